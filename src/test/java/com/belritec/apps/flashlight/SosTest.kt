/*
 * Tests the SOS feature of HomeFragment through MainActivity: the permission requests behind the
 * SOS button, the number dialog, the call, the blinking torch pattern, and stopping it from
 * another button. start() saves a number, grants permissions, wires CallService binding and
 * launches the activity, after which answer() replies to whatever permission request the fragment
 * made. Time is driven by hand: idle(ms) moves the main looper's clock forward, so the torch can
 * be checked at exact moments. Companion fields of HomeFragment are reset after each test because
 * they outlive the activity.
 */
package com.belritec.apps.flashlight

import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_PHONE_STATE
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import com.belritec.apps.flashlight.ui.activity.MainActivity
import com.belritec.apps.flashlight.ui.fragments.HomeFragment
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class SosTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cameras = giveDeviceAFlash()
    private val saved = app.getSharedPreferences("SETTING_DATA", 0)
    private lateinit var activity: MainActivity
    private lateinit var home: HomeFragment

    @After
    fun reset() {
        HomeFragment.sosNumber = null
        HomeFragment.sosActive = false
        HomeFragment.flashOnStart = false
    }

    private fun start(number: String?, vararg granted: String) {
        // putString with null removes the key, so start(null) leaves no number saved at all.
        saved.edit().putBoolean("first_time", true).putString("sos_number", number).commit()
        // POST_NOTIFICATIONS is always granted; others, such as CALL_PHONE, only when passed in.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS, *granted)
        bindCallServiceLikeAndroid()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
    }

    /**
     * Advances the main looper's clock by ms and runs every task due by then; with 0, only tasks
     * already due run.
     */
    private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, MILLISECONDS)

    private fun clickSos() {
        home.binding.ivFlashlightSos.performClick()
        idle()
    }

    /** Answers the pending permission request as the system's permission screen would. */
    private fun answer(vararg permissions: String, grant: Boolean) {
        // The fragment's permission request is recorded as an activity started for result; reading
        // it here also takes it off the queue.
        val request = shadowOf(activity).nextStartedActivityForResult
        // The shadow's permission state changes too, so later permission checks agree with the
        // answer in the result.
        if (grant) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
        // Results 0 and -1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED, one per
        // name.
        val data = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { if (grant) 0 else -1 })
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        idle()
    }

    /**
     * The resource id the SOS image was last set from, so icons compare as drawable ids.
     */
    private fun sosIcon() = shadowOf(home.binding.ivFlashlightSos.drawable).createdFromResId
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Null when the latest dialog is no longer showing.
     */
    private fun numberDialog() = (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it.isShowing }

    @Test
    fun sosButtonAsksForCallPermission() {
        start(null)
        clickSos()
        // Refused: the denial toast appears and no dialog was ever created.
        answer(CALL_PHONE, grant = false)
        assertEquals(activity.getString(R.string.call_permission_denied), toast())
        assertNull(ShadowDialog.getLatestDialog())
        clickSos()
        // Granted on the second try: with no number saved, the number dialog opens.
        answer(CALL_PHONE, grant = true)
        assertTrue(numberDialog()!!.isShowing)
    }

    @Test
    fun sosButtonWithANumberBlinksSosAndCalls() {
        // sos_call lives in the default preferences, unlike the number in SETTING_DATA; with it
        // on, the click places a call.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sos_call", true).commit()
        start("0123456789", CALL_PHONE)
        clickSos()
        assertEquals(R.drawable.ic_sos_active, sosIcon())
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals(Uri.parse("tel:0123456789"), call.data)
        // 300 ms steps: on, off, on, off, on, off; then a 2 s pause after the sixth step.
        val expected = listOf(300 to false, 300 to true, 900 to false, 2200 to false, 100 to true, 300 to false)
        // On at once, at 0 ms; the idle times below add up, so the checks fall at 300, 600, 1500,
        // 3700, 3800 and 4100 ms: off, on, off, still off inside the pause, on again at 3800 as a
        // new round starts, and off at 4100.
        assertTrue(torchIsOn(cameras))
        for ((ms, on) in expected) {
            idle(ms.toLong())
            assertEquals(on, torchIsOn(cameras))
        }
    }

    @Test
    fun startSosAlertWithoutNumberOnlyToasts() {
        start(null, CALL_PHONE)
        clickSos()
        assertEquals(activity.getString(R.string.no_sos_number), toast())
        assertEquals(R.drawable.ic_sos_idle, sosIcon())
        // No blinking job was started and no call placed.
        assertNull(home.sosJob)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun numberDialogSavesExactlyTenCharacters() {
        start(null, CALL_PHONE)
        // Empty, five and eleven characters are each refused with the ten-digits toast and nothing
        // stored; every round reopens the dialog with a click.
        for (wrong in listOf("", "12345", "01234567890")) {
            clickSos()
            numberDialog()!!.findViewById<EditText>(R.id.et_sos_number)!!.setText(wrong)
            numberDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            assertEquals(activity.getString(R.string.sos_number_ten_digits), toast())
            assertFalse(saved.contains("sos_number"))
        }
        clickSos()
        numberDialog()!!.findViewById<EditText>(R.id.et_sos_number)!!.setText("0123456789")
        numberDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("0123456789", saved.getString("sos_number", null))
        assertEquals(activity.getString(R.string.sos_number_saved), toast())
        // Saving a number also switches the SOS icon to active at once.
        assertEquals(R.drawable.ic_sos_active, sosIcon())
        // The phone permissions are requested; a refusal shows its toast (PermissionResultCallback 2).
        answer(READ_PHONE_STATE, CALL_PHONE, grant = false)
        assertEquals(activity.getString(R.string.phone_permission_denied), toast())
    }

    @Test
    fun torchButtonStopsSos() {
        start("0123456789", CALL_PHONE)
        clickSos()
        // 600 ms falls on the third step of the pattern, when the torch is on.
        idle(600)
        assertTrue(torchIsOn(cameras))
        home.binding.cvScreenLight.performClick()
        assertFalse(torchIsOn(cameras))
        // Ten 500 ms steps cover 5000 ms, more than one full 3800 ms round of the pattern, so any
        // surviving blink would show.
        for (step in 1..10) {
            idle(500)
            assertFalse(torchIsOn(cameras))
        }
    }

    @Test
    fun phonePermissionsGrantedSetTheSosIconFromTheSavedNumber() {
        start("0123456789")
        // The launcher is called directly, without the SOS button, and answer() supplies its
        // result.
        home.smsPermissionLauncher.launch(arrayOf(READ_PHONE_STATE, CALL_PHONE))
        answer(READ_PHONE_STATE, CALL_PHONE, grant = true)
        assertEquals(R.drawable.ic_sos_active, sosIcon())
        saved.edit().remove("sos_number").commit()
        // Both permissions are already granted, so the androidx contract posts its result without
        // any permission screen; idling delivers it, and with no saved number the icon returns to
        // idle.
        home.smsPermissionLauncher.launch(arrayOf(READ_PHONE_STATE, CALL_PHONE))
        idle()
        assertEquals(R.drawable.ic_sos_idle, sosIcon())
    }
}
