package flashlight.home

import android.animation.Animator
import android.util.Log
import androidx.core.os.CancellationSignal
import androidx.fragment.app.Z_2
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.belritec.apps.flashlight.ui.fragments.HomeFragment
import com.belritec.apps.flashlight.ui.fragments.SettingsFragment
import java.util.regex.Pattern

class SosNumberListener(val target: Any, val owner: Any) :
    i0.j_2,
    CancellationSignal.OnCancelListener {

    override fun a(preference: Preference, newValue: Any?) {
        val target = target as EditTextPreference
        val owner = owner as SettingsFragment
        try {
            val compile: Pattern = Pattern.compile(
                "^\\s*(?:\\+?(\\d{1,3}))?[-. (]*(\\d{3})[-. )]*(\\d{3})[-. ]*(\\d{4})(?: *x(\\d+))?\\s*$"
            )
            val number = newValue as String
            // Only input of exactly 10 characters reaches the pattern, so a leading + or
            // separators are rejected here.
            if (number.isNotEmpty() && number.length == 10) {
                // The pattern is tested on the trimmed text, but the untrimmed input is what gets
                // stored.
                if (compile.matcher(number.trim()).find()) {
                    HomeFragment.sosNumber = number
                    target.w(HomeFragment.sosNumber)
                    // apply() writes asynchronously, and the value is read back under the key
                    // "sos_number".
                    val sharedPref = owner.P()
                        .getSharedPreferences("SETTING_DATA", 0)
                        .edit()
                    sharedPref.putString("sos_number", HomeFragment.sosNumber)
                    sharedPref.apply()
                } else {
                    // Code 0 is used for a pattern mismatch and 1 for a wrong length.
                    a.b_2.R(
                        SettingsToastAction(
                            owner.k() ?: return,
                            owner,
                            0
                        )
                    )
                }
            } else {
                a.b_2.R(SettingsToastAction(owner.k() ?: return, owner, 1))
            }
        } catch (e: Exception) {
            // A failed cast of newValue is also caught here.
            e.printStackTrace()
        }
    }

    override fun onCancel() {
        val owner = owner as Z_2
        val target = target as Animator
        // Ending the animator, rather than cancelling it, leaves it in its final state.
        target.end()
        // The message is logged only when VERBOSE (2) logging is enabled.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v(
                "FragmentManager",
                "Animator from operation " + owner + " has been canceled."
            )
        }
    }
}
