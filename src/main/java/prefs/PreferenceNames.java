/*
 * Derives preference file names from the package name.
 */
package prefs;

import android.content.Context;

/**
 * Names of the app's preference files.
 */
public final class PreferenceNames {
    private PreferenceNames() {
    }

    /** The file that the settings screen (androidx.preference) writes to. */
    public static String defaultName(Context context) {
        // For package a.b this gives a.b_preferences, the file getDefaultSharedPreferences opens.
        return context.getPackageName() + "_preferences";
    }
}
