package com.belritec.apps.flashlight

import android.content.ComponentName
import android.content.Intent
import com.belritec.apps.flashlight.service.CallService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Lets a bindService call to CallService connect with the service's own binder, as Android does. */
fun bindCallServiceLikeAndroid(): CallService {
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(CallService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CallService::class.java), service.onBind(Intent()))
    return service
}
