// Stands in for Play Core's logger: messages under the tag "PlayCore", prefixed with the
// service's name.
package review;

import android.util.Log;

import java.util.Locale;

public class PlayLogger {

    final String name;

    public PlayLogger(String name) {
        this.name = name;
    }

    public void e(String fmt, Object... args) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            Log.e("PlayCore", format(fmt, args));
        }
    }

    /** The prefixed message; fmt is only formatted when there are args. */
    public String format(String fmt, Object[] args) {
        return name + ": " + (args.length > 0 ? String.format(Locale.US, fmt, args) : fmt);
    }
}
