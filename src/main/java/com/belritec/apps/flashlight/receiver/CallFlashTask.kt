/*
 * Each run reposts itself on the receiver's main handler, and each run checks
 * CallReceiver.pendingTorchTask and torchTurnedOffByCall first. So replacing or clearing the
 * pending task, or setting that flag, stops the blinking at the next tick.
 */
package com.belritec.apps.flashlight.receiver

import android.content.Context
import kotlin.jvm.internal.Ref

/**
 * Flashes the torch during an incoming call: while it is still the receiver's pending task and the
 * call has not switched the torch off, it sets the torch to the shared state, flips the state and
 * runs again 300 ms later; otherwise it leaves the torch off and stops.
 */
class CallFlashTask(
    val receiver: CallReceiver,
    val context: Context,
    val torchState: Ref.BooleanRef,
) : Runnable {

    override fun run() {
        // !== compares identity, so a newer task stops this one.
        if (CallReceiver.pendingTorchTask !== this || receiver.torchTurnedOffByCall) {
            CallReceiver.setTorch(context, false)
            return
        }
        CallReceiver.setTorch(context, torchState.element)
        torchState.element = !torchState.element
        receiver.mainHandler.postDelayed(this, 300L)
    }
}
