package flashlight.home

import O.S_2
import android.app.LocaleManager
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.CancellationSignal
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.Z_2
import androidx.preference.Preference
import com.belritec.apps.flashlight.ui.fragments.SettingsFragment
import java.util.Locale

class LocaleChangeListener(val owner: Any) :
    i0.j_2,
    CancellationSignal.OnCancelListener {

    override fun a(preference: Preference, newValue: Any?) {
        val owner = owner as SettingsFragment
        // The static code is updated before the locale is applied, so it stays set even if
        // applying fails.
        SettingsFragment.languageCode = newValue as String
        val context = owner.Q()
        val languageTag = SettingsFragment.languageCode
        // API 33 and above use the framework LocaleManager. Older versions go through
        // AppCompatDelegate.
        if (Build.VERSION.SDK_INT >= 33) {
            context.getSystemService(LocaleManager::class.java)
                .setApplicationLocales(
                    LocaleList(
                        Locale.forLanguageTag(
                            languageTag
                        )
                    )
                )
            return
        }
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageTag))
    }

    override fun onCancel() {
        (owner as Z_2).a()
    }


    fun commitContent(info: B.b_2, flags: Int, opts: Bundle?): Boolean {
        var opts = opts
        // Flag bit 1 asks for read permission on the content. If that request fails, nothing is
        // inserted and false is returned.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                (info.c as T.g).d()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = (info.c as T.g).f() as Parcelable
            // The Bundle is copied so the caller's opts are not modified.
            opts = if (opts == null) {
                Bundle()
            } else {
                Bundle(opts)
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val content: T.g = info.c as T.g
        val data = ClipData(content.b(), ClipData.Item(content.g()))
        val builder: O.d
        if (Build.VERSION.SDK_INT >= 31) {
            // Both builder paths receive the same clip and source value 2.
            builder = B.b_2(data, 2)
        } else {
            val compatBuilder = O.e_2()
            builder = compatBuilder
            compatBuilder.c = data
            compatBuilder.d = 2
        }
        builder.c(content.e())
        builder.a(opts)
        return S_2.h(owner as View, builder.k()) == null
    }
}
