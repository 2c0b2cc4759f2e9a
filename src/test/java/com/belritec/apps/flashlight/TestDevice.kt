/*
 * Prepares the Robolectric device before MainActivity starts: binding to CallService is made to
 * deliver the service's real binder, and a camera with a flash is added, whose torch torchIsOn
 * reads back. The tests call these before building the activity.
 */
package com.belritec.apps.flashlight

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.belritec.apps.flashlight.service.CallService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** Lets a bindService call to CallService connect with the service's own binder, as Android does. */
fun bindCallServiceLikeAndroid(): CallService {
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(CallService::class.java).create().get()
    // The service is created once and its onBind result registered for the component, so every
    // bind to CallService gets this one binder.
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CallService::class.java), service.onBind(Intent()))
    return service
}

/** Gives the device a camera "0" with a flash; returns its CameraManager. */
fun giveDeviceAFlash(): CameraManager {
    val app = RuntimeEnvironment.getApplication()
    // Both the feature flag and a camera reporting an available flash are set, so either kind of
    // check finds a flash.
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
    val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
    shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
    val cameras = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    shadowOf(cameras).addCamera("0", characteristics)
    return cameras
}

/** The torch mode of camera "0"; never switched (the shadow then throws) counts as off. */
fun torchIsOn(cameras: CameraManager): Boolean =
    try { shadowOf(cameras).getTorchMode("0") } catch (e: NullPointerException) { false }
