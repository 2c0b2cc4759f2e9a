/*
 * Android calls onCreate before any activity, service or receiver of the process starts, so
 * appContext and the channel are ready for them; the flags are plain static fields that other code
 * reads and writes.
 */
package com.belritec.apps.flashlight.util

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import flashlight.home.NotificationHelper

/**
 * The application: keeps the state that the service, the receiver and the Home screen share, and
 * creates the notification channel at start.
 */
class FlashLightApp : Application() {

    companion object {
        @JvmField
        var serviceActive: Boolean = false
        @JvmField
        var torchOn: Boolean = false
        @JvmField
        var flashExist: Boolean = true
        /**
         * lateinit: reading it before onCreate throws.
         */
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        val channel = NotificationHelper.createFlashlightChannel()
        NotificationHelper.setChannelDescription(channel)
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }
}
