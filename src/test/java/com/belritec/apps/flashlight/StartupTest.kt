/*
 * Tests what MainActivity does when it starts and is destroyed: the review and update requests it
 * makes, the callbacks that handle their results, clearing its references, and leaving on back.
 * start() wires CallService binding, runs the full lifecycle on this instance's controller and
 * drains the main looper, so the startup requests have ended before any assertion. Play results
 * are faked by completing a ResultSource whose queued listeners wrap the activity, and outcomes
 * are read from the logs and the activity's shadow.
 */
package com.belritec.apps.flashlight

import adapters.SuccessListenerAdapter
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import callbacks.IndexedCallback
import com.belritec.apps.flashlight.ui.activity.MainActivity
import com.belritec.apps.flashlight.ui.fragments.HomeFragment
import errors.StatusException
import listeners.ActivityCallback
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import review.ReviewInfoData
import tasks.DefaultExecutors
import tasks.ListenerEntry
import tasks.ResultSource
import update.InstallState
import update.UpdateInfo

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    @After
    fun reset() {
        HomeFragment.sosActive = false
    }

    private fun start(): MainActivity {
        bindCallServiceLikeAndroid()
        controller.setup()
        idle()
        return controller.get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Log entries for one tag whose message matches exactly.
     */
    private fun logged(tag: String, msg: String) = ShadowLog.getLogsForTag(tag).filter { it.msg == msg }

    @Test
    fun startAsksForReviewAndUpdateWhichFailWithoutPlayStore() {
        val activity = start()
        // single() demands exactly one logged review failure, and its throwable carries the
        // status.
        val failure = logged("MainActivity", "Review request failed").single().throwable as StatusException
        assertEquals(-1, failure.statusCode)
        assertTrue(failure.message!!.contains("Review Error(-1): The Play Store app is not installed"))
        // With the review failed the activity keeps no review info, and no update flow is ever
        // started.
        assertNull(activity.appState)
        assertEquals(1, logged("PlayCore", "AppUpdateService: onError(-9)").size)
        assertNull(shadowOf(activity).lastIntentSenderRequest)
    }

    @Test
    fun playCallbacksDoTheirPartOnSuccess() {
        val activity = start()
        val review = ResultSource()
        // The listener is queued before the result is set, so setResult hands the info to
        // ActivityCallback for this activity.
        review.task.listeners.enqueue(ListenerEntry(DefaultExecutors.DEFAULT, ActivityCallback(activity)))
        val info = ReviewInfoData(null)
        review.setResult(info)
        idle()
        // assertSame: the activity keeps the very object the task produced.
        assertSame(info, activity.appState)

        val flow = PendingIntent.getActivity(activity, 0, Intent("update"), PendingIntent.FLAG_IMMUTABLE)
        val update = ResultSource()
        update.task.listeners.enqueue(ListenerEntry(DefaultExecutors.DEFAULT, SuccessListenerAdapter(IndexedCallback(3, activity))))
        update.setResult(UpdateInfo(UpdateInfo.UPDATE_AVAILABLE, true, 0, flow))
        idle()
        // The activity started the flow's intent sender, which the shadow records as the last
        // intent sender request.
        assertEquals(flow.intentSender, shadowOf(activity).lastIntentSenderRequest.intentSender)

        // Cleared so the onError entry logged at startup is not counted again.
        ShadowLog.clear()
        activity.appUpdateManager!!.notifyListeners(InstallState(InstallState.DOWNLOADED))
        assertEquals(1, logged("PlayCore", "AppUpdateService: onError(-9)").size)
    }

    @Test
    fun onDestroyDropsReferencesAndResetsSos() {
        val activity = start()
        activity.appState = ReviewInfoData(null)
        HomeFragment.sosActive = true
        // destroy() runs onDestroy, which must null the three references and clear the SOS flag
        // set just before.
        controller.destroy()
        assertNull(activity.appState)
        assertNull(activity.appUpdateManager)
        assertNull(activity.binding)
        assertFalse(HomeFragment.sosActive)
    }

    @Test
    fun backGoesHomeFromSettingsThenCloses() {
        val activity = start()
        val home = activity.navController.graph.startDestinationId
        activity.findViewById<android.view.View>(R.id.cvSignal).performClick()
        idle()
        assertNotEquals(home, activity.navController.currentDestination!!.id)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(home, activity.navController.currentDestination!!.id)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        // The second back has no destination to pop, so the activity finishes; isFinishing is set
        // at once, with no idle needed.
        assertTrue(activity.isFinishing)
    }
}
