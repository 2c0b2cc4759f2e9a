/*
 * Checks an entered SOS number and, if it passes, stores it in HomeFragment.sosNumber, in the
 * preference text and in the SETTING_DATA shared preferences. Otherwise it posts a toast action
 * with code 0 for a pattern mismatch and code 1 for a wrong length. onCancel instead treats target
 * as an Animator and ends it.
 */
package flashlight.home

import android.animation.Animator
import android.util.Log
import androidx.core.os.CancellationSignal
import util.Helpers
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.belritec.apps.flashlight.ui.fragments.HomeFragment
import com.belritec.apps.flashlight.ui.fragments.SettingsFragment
import java.util.regex.Pattern

class SosNumberListener(val target: Any, val owner: Any) :
    Preference.OnPreferenceChangeListener,
    CancellationSignal.OnCancelListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val target = target as EditTextPreference
        val owner = owner as SettingsFragment
        try {
            val compile: Pattern = Pattern.compile(
                "^\\s*(?:\\+?(\\d{1,3}))?[-. (]*(\\d{3})[-. )]*(\\d{3})[-. ]*(\\d{4})(?: *x(\\d+))?\\s*$"
            )
            val number = newValue as String
            // With exactly 10 characters, the pattern's three required digit groups use up all
            // ten, so only bare digits such as 5551234567 pass.
            if (number.isNotEmpty() && number.length == 10) {
                if (compile.matcher(number.trim()).find()) {
                    HomeFragment.sosNumber = number
                    target.text = HomeFragment.sosNumber
                    val sharedPref = owner.requireActivity()
                        .getSharedPreferences("SETTING_DATA", 0)
                        .edit()
                    sharedPref.putString("sos_number", HomeFragment.sosNumber)
                    sharedPref.apply()
                } else {
                    // If the fragment has no context, the listener returns false without posting
                    // anything.
                    Helpers.post(
                        SettingsToastAction(
                            owner.context ?: return false,
                            owner,
                            0
                        )
                    )
                }
            } else {
                Helpers.post(SettingsToastAction(owner.context ?: return false, owner, 1))
            }
        } catch (e: Exception) {
            // Any failure here, such as a non-String newValue, is only printed.
            e.printStackTrace()
        }
        // The valid number is already stored and shown through target.text above.
        return false
    }

    override fun onCancel() {
        val target = target as Animator
        target.end()
        // Level 2 is Log.VERBOSE.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v(
                "FragmentManager",
                "Animator from operation " + owner + " has been canceled."
            )
        }
    }
}
