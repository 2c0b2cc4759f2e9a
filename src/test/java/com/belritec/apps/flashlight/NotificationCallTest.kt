/*
 * Checks what runs outside Home: the notification channel, the service's foreground notification
 * and its torch button, the service's teardown, and CallReceiver's blinking on incoming calls.
 * torchOnAtStart sets flash_on_start, gives the device a flash, binds the service and starts
 * MainActivity, so the torch is on when a test begins. reset() clears the static flags and the
 * receiver's pending flash task after each test.
 */
package com.belritec.apps.flashlight

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.preference.PreferenceManager
import com.belritec.apps.flashlight.receiver.CallReceiver
import com.belritec.apps.flashlight.service.CallService
import com.belritec.apps.flashlight.ui.activity.MainActivity
import com.belritec.apps.flashlight.ui.fragments.HomeFragment
import com.belritec.apps.flashlight.util.FlashLightApp
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationCallTest {
    private val app = RuntimeEnvironment.getApplication()
    private val nm = app.getSystemService(NotificationManager::class.java)

    @After
    fun reset() {
        FlashLightApp.serviceActive = false; FlashLightApp.torchOn = false; FlashLightApp.flashExist = true
        HomeFragment.flashOnStart = false; HomeFragment.sosActive = false; CallReceiver.pendingTorchTask = null
    }

    private fun torchOnAtStart(): Pair<CameraManager, CallService> {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("flash_on_start", true).commit()
        val cameras = giveDeviceAFlash()
        val service = bindCallServiceLikeAndroid()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return cameras to service
    }

    private fun icon(): Int {
        // The foreground notification has id 3; single fails if it is missing or duplicated.
        val views = nm.activeNotifications.single { it.id == 3 }.notification.contentView
        assertEquals(R.layout.custom_notification, views.layoutId)
        // The RemoteViews are inflated into a throwaway FrameLayout to read the button's icon.
        return shadowOf((views.apply(app, FrameLayout(app)).findViewById(R.id.btn_Flashlight) as ImageView).drawable).createdFromResId
    }

    private fun clickButton() {
        val views = nm.activeNotifications.single().notification.contentView
        // The click fires the button's PendingIntent, which the test then reads as the next
        // started service.
        views.apply(app, FrameLayout(app)).findViewById<View>(R.id.btn_Flashlight).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun channelAndForegroundNotificationFollowTorch() {
        // The channel exists before any activity or service starts, since FlashLightApp.onCreate
        // creates it.
        assertNotNull(nm.getNotificationChannel("com.belritec.flashlight.FLASHLIGHT"))
        val (cameras, service) = torchOnAtStart()
        assertEquals(3, shadowOf(service).lastForegroundNotificationId)
        assertEquals(R.drawable.ic_notification_pause, icon())
        // Tapping the notification body must open MainActivity.
        val tap = shadowOf(nm.activeNotifications.single().notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        (service.fragment as HomeFragment).requireView().findViewById<View>(R.id.cvScreenLight).performClick()
        // The click above, on Home reached through the service's fragment field, must switch off
        // the torch and update the notification icon.
        assertFalse(torchIsOn(cameras))
        assertEquals(R.drawable.ic_notification_tourch_on, icon())
    }

    @Test
    fun notificationButtonSwitchesTorchThroughService() {
        val (cameras, service) = torchOnAtStart()
        assertTrue(torchIsOn(cameras))
        // Clearing earlier starts leaves only the intents that the clicks produce.
        shadowOf(app).clearStartedServices()
        for (on in listOf(false, true)) {
            clickButton()
            val intent = shadowOf(app).nextStartedService
            // The default !on makes a missing extra fail; the extra carries the new state, false
            // first since the torch is on, then true.
            assertEquals(on, intent.getBooleanExtra("action_name", !on))
            // The intent is handed to onStartCommand by hand, as the system would deliver it.
            service.onStartCommand(intent, 0, 1)
            assertEquals(on, torchIsOn(cameras))
        }
        // With serviceActive false the button must start nothing.
        FlashLightApp.serviceActive = false
        clickButton()
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun onDestroyRemovesNotification() {
        val service = torchOnAtStart().second
        assertEquals(1, nm.activeNotifications.size)
        // onDestroy must drop the notification, stop foreground with removal and clear
        // serviceActive.
        service.onDestroy()
        assertTrue(nm.activeNotifications.isEmpty())
        assertTrue(shadowOf(service).notificationShouldRemoved)
        assertFalse(FlashLightApp.serviceActive)
    }

    private fun phone(state: String) {
        // Idling after the broadcast lets the receiver handle it before the next step.
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun after300ms() = ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

    @Test
    fun ringingBlinksTorchUntilAnsweredAndNoFlashToasts() {
        val cameras = giveDeviceAFlash()
        phone(TelephonyManager.EXTRA_STATE_RINGING)
        // Ringing blinks on a 300 ms period: on, off, on.
        after300ms(); assertTrue(torchIsOn(cameras))
        after300ms(); assertFalse(torchIsOn(cameras))
        after300ms(); assertTrue(torchIsOn(cameras))
        // Answering turns the torch off at once, and no blink follows.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK)
        assertFalse(torchIsOn(cameras))
        repeat(4) { after300ms(); assertFalse(torchIsOn(cameras)) }
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // With call_notification false a ringing call does not blink.
        prefs.edit().putBoolean("call_notification", false).commit()
        phone(TelephonyManager.EXTRA_STATE_RINGING)
        after300ms(); assertFalse(torchIsOn(cameras))
        prefs.edit().putBoolean("call_notification", true).commit()

        // Without FEATURE_CAMERA_FLASH a ringing call shows the no_flash toast and leaves the
        // torch off.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false)
        phone(TelephonyManager.EXTRA_STATE_RINGING)
        after300ms()
        assertEquals(app.getString(R.string.no_flash), ShadowToast.getTextOfLatestToast())
        assertFalse(torchIsOn(cameras))
    }
}
