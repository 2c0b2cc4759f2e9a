/*
 * Drives the settings screen of MainActivity: the Home screen's signal card opens
 * SettingsFragment, and the tests check navigation back, the preference defaults, the language and
 * SOS number change listeners, and that the big-flash switch changes what the torch button does on
 * Home. Each test instance gives the device a flash camera and starts the activity lazily on first
 * use, after marking first_time in SETTING_DATA, granting notification permission and wiring
 * CallService binding. Companion fields of HomeFragment and SettingsFragment are reset after every
 * test because they outlive the test's activity.
 */
package com.belritec.apps.flashlight

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.LocaleManager
import android.os.LocaleList
import android.os.Looper
import androidx.appcompat.app.ActionBar
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import com.belritec.apps.flashlight.ui.activity.MainActivity
import com.belritec.apps.flashlight.ui.fragments.HomeFragment
import com.belritec.apps.flashlight.ui.fragments.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cameras = giveDeviceAFlash()
    private val activity: MainActivity by lazy {
        app.getSharedPreferences("SETTING_DATA", 0).edit().putBoolean("first_time", true).commit()
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        // Done before the activity is built, so any binding the activity makes while starting
        // receives CallService's binder.
        bindCallServiceLikeAndroid()
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    @After
    fun reset() {
        // Companion fields survive the test's activity, so they are cleared to keep one test's SOS
        // or language state out of the next.
        HomeFragment.sosNumber = null
        HomeFragment.sosActive = false
        SettingsFragment.languageCode = ""
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The primary navigation fragment of the nav host's child manager is the fragment currently
     * shown.
     */
    private fun shown() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    private fun openSettings(): SettingsFragment {
        (shown() as HomeFragment).binding.cvSignal.performClick()
        // The navigation transaction runs on the main looper, so it is idled before the new
        // fragment is read.
        idle()
        return shown() as SettingsFragment
    }

    @Test
    fun signalCardOpensSettingsAndUpAndBackReturnHome() {
        openSettings()
        val bar = activity.supportActionBar!!
        assertEquals(activity.getString(R.string.settings), bar.title)
        assertTrue(bar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        // clickMenuItem returns true only when the activity handled the up item.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home))
        idle()
        assertTrue(shown() is HomeFragment)
        openSettings()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(shown() is HomeFragment)
        // Back popped Settings instead of finishing the activity.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun settingsShowEveryPreferenceWithTheReadersDefaults() {
        val settings = openSettings()
        val switches = mapOf("show_notification" to true, "haptic_feedback" to true, "sound_feedback" to false,
            "flash_on_start" to false, "big_flash_as_switch" to false, "shake_to_light" to false,
            "call_notification" to true, "sos_call" to false)
        // The key is the assertion message, so a failure names the switch.
        for ((key, on) in switches) assertEquals(key, on, settings.findPreference<SwitchPreferenceCompat>(key)!!.isChecked)
        // shake_sensitivity defaults to 15 and language to en; sos_number only has to exist, which
        // the !! below enforces.
        assertEquals(15, settings.findPreference<SeekBarPreference>("shake_sensitivity")!!.value)
        assertEquals("en", settings.findPreference<ListPreference>("language")!!.value)
        settings.findPreference<EditTextPreference>("sos_number")!!
    }

    @Test
    fun languageChoiceSetsTheAppLocales() {
        val language = openSettings().findPreference<ListPreference>("language")!!
        // true means the listener accepted the value; the app locales are then read back from
        // LocaleManager.
        assertTrue(language.callChangeListener("fr"))
        assertEquals(LocaleList.forLanguageTags("fr"), app.getSystemService(LocaleManager::class.java).applicationLocales)
    }

    @Test
    fun sosNumberSavesOnlyTenMatchingCharacters() {
        val number = openSettings().findPreference<EditTextPreference>("sos_number")!!
        val saved = app.getSharedPreferences("SETTING_DATA", 0)
        number.callChangeListener("0123456789")
        assertEquals("0123456789", saved.getString("sos_number", null))
        assertEquals("0123456789", number.text)
        // Rejected in turn: empty, five digits, twelve digits, and ten characters with letters;
        // each must toast no_sos_number and leave the saved ten digits unchanged.
        for (wrong in listOf("", "12345", "012345678901", "01234abcde")) {
            // Cleared so the toast checked belongs to this input alone.
            ShadowToast.reset()
            number.callChangeListener(wrong)
            idle()
            assertEquals(wrong, activity.getString(R.string.no_sos_number), ShadowToast.getTextOfLatestToast())
            assertEquals("0123456789", saved.getString("sos_number", null))
        }
    }

    @Test
    fun bigFlashSwitchTakesEffectOnHome() {
        val home = shown() as HomeFragment
        home.binding.torchBtn.performClick()
        // With the switch off by default, a click on the big torch button leaves camera 0's torch
        // off.
        assertFalse(torchIsOn(cameras))
        openSettings().findPreference<SwitchPreferenceCompat>("big_flash_as_switch")!!.performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        // Home's view, and with it its binding, is recreated on return from settings, so the
        // fragment is looked up again before the second click.
        idle()
        (shown() as HomeFragment).binding.torchBtn.performClick()
        assertTrue(torchIsOn(cameras))
    }
}
