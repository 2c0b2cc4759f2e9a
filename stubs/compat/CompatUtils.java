// Stands in for the navigation library's display-name helper for ids in error messages.
package compat;

import android.content.Context;
import android.content.res.Resources;

public final class CompatUtils {

    private CompatUtils() {
    }

    /** The resource entry name of id when it is a resource, otherwise the number as text. */
    public static String displayName(Context context, int id) {
        try {
            // Navigation gives the full package:type/entry name here, not the entry alone.
            return context.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return Integer.toString(id);
        }
    }
}
