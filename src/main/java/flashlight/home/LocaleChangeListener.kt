/*
 * Applies a language chosen in a preference as the app locale, through LocaleManager on API 33 and
 * up and through AppCompatDelegate below that. The untyped owner is cast to a different type in
 * each callback: SettingsFragment for preference changes, CancellationSignal for onCancel and View
 * for commitContent. Each method therefore works only when owner is of the type it expects.
 */
package flashlight.home

import androidx.core.view.ViewCompat
import android.app.LocaleManager
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.CancellationSignal
import androidx.core.os.LocaleListCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.preference.Preference
import com.belritec.apps.flashlight.ui.fragments.SettingsFragment
import java.util.Locale

class LocaleChangeListener(val owner: Any) :
    Preference.OnPreferenceChangeListener,
    CancellationSignal.OnCancelListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val owner = owner as SettingsFragment
        // newValue must be a String tag, and it is kept in the static
        // SettingsFragment.languageCode before being applied.
        SettingsFragment.languageCode = newValue as String
        val context = owner.requireContext()
        val languageTag = SettingsFragment.languageCode
        if (Build.VERSION.SDK_INT >= 33) {
            context.getSystemService(LocaleManager::class.java)
                .setApplicationLocales(
                    LocaleList(
                        Locale.forLanguageTag(
                            languageTag
                        )
                    )
                )
            // Returning true tells the preference to store the new value.
            return true
        }
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageTag))
        return true
    }

    override fun onCancel() {
        (owner as CancellationSignal).cancel()
    }


    fun commitContent(info: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        var opts = opts
        // On API 25 and up, a set low flag bit asks for permission on the content URI before
        // anything else, and if that request throws, the commit is refused with false.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                info.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // The caller's opts Bundle is copied rather than modified, and the copy carries the
            // wrapped info under the extra key.
            val parcelable = info.unwrap() as Parcelable
            opts = if (opts == null) {
                Bundle()
            } else {
                Bundle(opts)
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val data = ClipData(info.description, ClipData.Item(info.contentUri))
        val builder: ContentInfoCompat.Builder
        if (Build.VERSION.SDK_INT >= 31) {
            builder = ContentInfoCompat.Builder(data, ContentInfoCompat.SOURCE_INPUT_METHOD)
        } else {
            val compatBuilder = ContentInfoCompat.Builder(data, ContentInfoCompat.SOURCE_INPUT_METHOD)
            builder = compatBuilder
        }
        builder.setLinkUri(info.linkUri)
        builder.setExtras(opts)
        // performReceiveContent returns whatever the view did not consume, so true means the owner
        // view took all of the content.
        return ViewCompat.performReceiveContent(owner as View, builder.build()) == null
    }
}
