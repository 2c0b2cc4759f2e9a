/*
 * Carries a CallService inside a Binder, so a client bound to the service reaches it straight
 * through the final field.
 */
package binder;

import android.os.Binder;

import com.belritec.apps.flashlight.service.CallService;

/**
 * Hands the bound CallService to HomeFragment.
 */
public final class CallBinder extends Binder {
    public final CallService service;

    public CallBinder(CallService service) {
        this.service = service;
    }
}
