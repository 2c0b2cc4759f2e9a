/*
 * Inflates the preference hierarchy for rootKey and attaches change listeners to the language and
 * sos_number entries; the safe calls mean a key missing from the XML just gets no listener.
 */
package com.belritec.apps.flashlight.ui.fragments

import android.os.Bundle
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import com.belritec.apps.flashlight.R
import flashlight.home.LocaleChangeListener
import flashlight.home.SosNumberListener

/**
 * The settings screen over the preferences that Home, CallService and CallReceiver read.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    companion object {
        var languageCode: String = ""
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        findPreference<ListPreference>("language")?.onPreferenceChangeListener = LocaleChangeListener(this)
        findPreference<EditTextPreference>("sos_number")?.let {
            // The SOS listener gets the preference as well as the fragment.
            it.onPreferenceChangeListener = SosNumberListener(it, this)
        }
    }
}
