/*
 * Tests small app classes one at a time under Robolectric, each against a fresh activity, view or
 * platform object instead of through the app's screens. Each test builds the platform objects a
 * piece works on, calls the piece directly, and reads the platform state back through Robolectric
 * shadows: the soft keyboard, started services, registered receivers, channel fields, canvas
 * clips, received content, animators and Snackbars. The tests share no state; app gives the
 * current test's application and activity() a freshly started AppCompatActivity.
 */
package com.belritec.apps.flashlight

import android.animation.ValueAnimator
import android.content.ClipDescription
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.os.Parcelable
import android.os.RemoteException
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.CancellationSignal
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.keyboard.AttachListener
import app.keyboard.ShowKeyboardTask
import com.belritec.apps.flashlight.receiver.CallReceiver
import com.belritec.apps.flashlight.service.CallService
import com.google.android.material.snackbar.Snackbar
import flashlight.home.ActionDispatcher
import flashlight.home.LocaleChangeListener
import flashlight.home.NotificationHelper
import flashlight.home.SosNumberListener
import flashlight.home.TaggedClickListener
import listeners.StateListener
import listeners.Subject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PiecesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * setup() runs the whole create, start, resume and visible sequence, so views set as content
     * are attached to a window.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun keyboardTaskShowsKeyboardAndAttachListenerRequestsInsetsOnce() {
        val activity = activity()
        val edit = EditText(activity)
        activity.setContentView(edit)
        ShowKeyboardTask(edit).run()
        // The keyboard state comes from the shadow InputMethodManager, which tracks show and hide
        // requests rather than a real keyboard.
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)

        var requests = 0
        // Counts every requestApplyInsets call on this view, whether from the listener or from the
        // framework, while still running the real method.
        val view = object : View(activity) {
            override fun requestApplyInsets() { requests++; super.requestApplyInsets() }
        }
        val listener = AttachListener()
        view.addOnAttachStateChangeListener(listener)
        val root = FrameLayout(activity)
        activity.setContentView(root)
        // Attach, detach, attach again: the listener sees two attaches, yet the count must end at
        // 1, so the second attach must not request insets again.
        root.addView(view)
        root.removeView(view)
        root.addView(view)
        assertEquals(1, requests)
    }

    @Test
    fun actionDispatcherCallsTheMethodItsCaseNames() {
        val calls = mutableListOf<String>()
        val subject = object : Subject {}
        val listener = object : StateListener {
            override fun onAdded(s: Subject) { calls += "added" + (s === subject) }
            override fun onChanged(s: Subject) { calls += "changed" + (s === subject) }
            override fun onRemoved(s: Subject) { calls += "removed" + (s === subject) }
            override fun onCleared() { calls += "cleared" }
            override fun onReset() { calls += "reset" }
        }
        // Each id picks one callback: 3 onAdded, 4 onChanged, 5 onRemoved, 6 onCleared, 0 onReset;
        // for example ActionDispatcher(4).invoke(listener, subject) calls onChanged(subject),
        // which records "changedtrue" because the same subject arrives.
        for (id in intArrayOf(3, 4, 5, 6, 0)) ActionDispatcher(id).invoke(listener, subject)
        assertEquals(listOf("addedtrue", "changedtrue", "removedtrue", "cleared", "reset"), calls)
    }

    /**
     * Native graphics makes the Canvas really apply clips, so clipBounds can be checked at the
     * end.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun notificationHelperStaticCalls() {
        val intent = Intent(app, CallService::class.java)
        NotificationHelper.startFlashService(app, intent)
        assertEquals(intent.component, shadowOf(app).nextStartedService.component)
        // nextStartedService removes the entry it returns, so this second read sees only the start
        // made through the service's context.
        NotificationHelper.startFlashServiceCompat(Robolectric.buildService(CallService::class.java).get(), intent)
        assertEquals(intent.component, shadowOf(app).nextStartedService.component)

        val receiver = CallReceiver()
        val filter = IntentFilter("pieces.ACTION")
        NotificationHelper.registerFlashReceiver(app, receiver, filter)
        // Identity checks: the receiver and filter passed in must be the very objects that were
        // registered.
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver === receiver && it.intentFilter === filter })

        val channel = NotificationHelper.createFlashlightChannel()
        // setChannelDescription works on the channel createFlashlightChannel returned; id, name
        // and description are then all read from that one object.
        NotificationHelper.setChannelDescription(channel)
        assertEquals("com.belritec.flashlight.FLASHLIGHT", channel.id)
        assertEquals("Flashlight Channel", channel.name)
        assertEquals("Flashlight channel", channel.description)

        val config = Configuration()
        NotificationHelper.setColorMode(config, Configuration.COLOR_MODE_HDR_YES)
        assertEquals(Configuration.COLOR_MODE_HDR_YES, config.colorMode)

        val canvas = Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        NotificationHelper.clipOutRect(canvas, RectF(0f, 0f, 5f, 10f))
        // Clipping out the left half of a 10 by 10 bitmap, x from 0 to 5, leaves x from 5 to 10
        // over the full height, so the bounds are Rect(5, 0, 10, 10).
        assertEquals(Rect(5, 0, 10, 10), canvas.clipBounds)
    }

    @Test
    fun commitContentReachesTheViewOrFailsOnPermission() {
        val view = View(app)
        var got: ContentInfoCompat? = null
        // Takes image types, keeps the payload for the checks and returns null, meaning nothing is
        // left over.
        ViewCompat.setOnReceiveContentListener(view, arrayOf("image/*")) { _, payload -> got = payload; null }
        val uri = Uri.parse("content://pieces/img.png")
        val description = ClipDescription("img", arrayOf("image/png"))
        // Flag 1 is InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, the flag under
        // which the URI permission is requested, which the failing case below relies on.
        assertTrue(LocaleChangeListener(view).commitContent(InputContentInfoCompat(uri, description, null), 1, null))
        assertEquals(uri, got!!.clip.getItemAt(0).uri)
        // The platform InputContentInfo travels in the payload extras under the androidx key.
        assertTrue(got!!.extras!!.getParcelable<Parcelable>("androidx.core.view.extra.INPUT_CONTENT_INFO") is InputContentInfo)

        // A URI token whose take() fails makes requestPermission throw.
        val failing = InputContentInfoCompat(uri, description, null)
        val tokenType = Class.forName("com.android.internal.inputmethod.IInputContentUriToken")
        // A proxy for the hidden token interface whose every method throws RemoteException.
        val token = Proxy.newProxyInstance(tokenType.classLoader, arrayOf(tokenType)) { _, _, _ -> throw RemoteException() }
        // Swaps the token inside the platform object the compat wrapper holds, by reflection
        // because the field is private.
        InputContentInfo::class.java.getDeclaredField("mUriToken").apply { isAccessible = true }.set(failing.unwrap(), token)
        got = null
        // got was reset to null first, so the null afterwards proves nothing reached the view when
        // the permission request failed.
        assertFalse(LocaleChangeListener(view).commitContent(failing, 1, null))
        assertNull(got)
    }

    @Test
    fun onCancelCancelsTheSignalAndEndsTheAnimator() {
        val signal = CancellationSignal()
        LocaleChangeListener(signal).onCancel()
        assertTrue(signal.isCanceled)

        // The long duration keeps the animator running when onCancel is called.
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(10_000)
        animator.start()
        SosNumberListener(animator, "op").onCancel()
        assertFalse(animator.isRunning)
        // The value is the end value 1, as ValueAnimator.end() jumps to the end, whereas cancel()
        // would leave it where it stopped.
        assertEquals(1f, animator.animatedValue)
    }

    @Test
    fun taggedClickForwardsTheClickThenDismissesTheBar() {
        val activity = activity()
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val bar = Snackbar.make(root, "pieces", Snackbar.LENGTH_INDEFINITE)
        bar.show()
        // Showing and dismissing the Snackbar go through the main looper, so it is idled before
        // each check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bar.isShown)
        var clicked: View? = null
        TaggedClickListener(bar, 1, View.OnClickListener { clicked = it }).onClick(root)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(clicked === root)
        // isShownOrQueued is false only once the bar is neither showing nor waiting to show, so
        // the dismissal has finished.
        assertFalse(bar.isShownOrQueued)
    }
}
