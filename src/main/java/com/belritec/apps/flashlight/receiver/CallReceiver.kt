/*
 * Listens for broadcasts, forwarding "Pause" or "Play" actions to CallService and flashing the
 * camera torch as the phone's call state changes. Both kinds of intent pass through the same
 * onReceive. A media action is forwarded first, then the call-state extra is checked. Ringing,
 * off-hook and idle states schedule a CallFlashTask on the main thread 300 ms later, but only when
 * two preference flags are both on. The companion's setTorch drives the torch directly through
 * CameraManager, and the static pendingTorchTask keeps the last scheduled task.
 */
package com.belritec.apps.flashlight.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import flashlight.callservice.FlashErrorNotice as ContextTask
import com.belritec.apps.flashlight.service.CallService
import com.belritec.apps.flashlight.util.FlashLightApp
import util.Helpers
import kotlin.jvm.internal.Ref
import prefs.PreferenceNames

class CallReceiver : BroadcastReceiver() {
    /**
     * Bound to the main looper, so the delayed task runs on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set only in the off-hook/idle branch, after the torch has been switched off; nothing here
     * resets it to false.
     */
    var torchTurnedOffByCall: Boolean = false

    fun postDelayedTorch(context: Context) {
        val torchState = Ref.BooleanRef().apply { element = true }
        // Each call replaces the static reference with a new task. A task posted earlier stays
        // queued, because nothing here removes it from the handler.
        pendingTorchTask = CallFlashTask(this, context, torchState)
        mainHandler.postDelayed(pendingTorchTask!!, 300L) // 0.3 giây
    }

    override fun onReceive(context: Context, intent: Intent) {
        val callServiceIntent = Intent(context, CallService::class.java)
        if (intent.action != null) {
            // Media actions are forwarded only while the app's service flag is set. Any other
            // action sends nothing, and execution still falls through to the call-state check
            // below.
            if (FlashLightApp.serviceActive) {
                if (intent.action == "Pause") {
                    callServiceIntent.putExtra("action_name", false)
                    context.startService(callServiceIntent)
                } else if (intent.action == "Play") {
                    callServiceIntent.putExtra("action_name", true)
                    context.startService(callServiceIntent)
                }
            }
        }

        // Lấy SharedPreferences mặc định của ứng dụng
        val mPrefCall = PreferenceNames.defaultName(context)
        val shared = context.getSharedPreferences(mPrefCall, Context.MODE_PRIVATE)
        // Both flags default to true, so flashing is on until a preference turns it off.
        val callReflash = shared.getBoolean("call_notification", true)
        val showNoti = shared.getBoolean("show_notification", true)

        // Intents without this extra, such as "Play" or "Pause", give null and match no branch.
        when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
            TelephonyManager.EXTRA_STATE_RINGING -> {
                // Đang đổ chuông: lên lịch nhấp nháy nếu cuộc gọi nhấp nháy được bật và thông báo được bật
                if (callReflash && showNoti) {
                    postDelayedTorch(context)
                }
            }
            TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE -> {
                // Nhấc máy hoặc cuộc gọi kết thúc: tắt đèn rồi lên lịch lại nếu cuộc gọi nhấp nháy được bật và thông báo được bật
                if (callReflash && showNoti) {
                    // Switches the torch off at once; a new flash task is still scheduled 300 ms
                    // later.
                    setTorch(context, false)
                    torchTurnedOffByCall = true
                    postDelayedTorch(context)
                }
            }
        }
    }

    companion object {
        @JvmField
        var pendingTorchTask: CallFlashTask? = null

        @JvmStatic
        fun setTorch(context: Context, torchOn: Boolean) {
            // Without a flash unit, a ContextTask is posted and CameraManager is never touched.
            if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Helpers.post(ContextTask(context, context, 0))
                return
            }

            val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            try {
                // Uses the first listed camera id; with an empty list, nothing happens.
                val cameraId = if (cameraManager.cameraIdList.isNotEmpty()) cameraManager.cameraIdList[0] else null
                if (cameraId != null) {
                    cameraManager.setTorchMode(cameraId, torchOn)
                }
            } catch (e: Exception) {
                // Lỗi khi cố gắng truy cập camera
            }
        }
    }
}
