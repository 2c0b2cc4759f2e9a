/*
 * Holds the activity layout's inflated LinearLayout root in one final field.
 */
package core;

import android.widget.LinearLayout;

/**
 * The root view of activity_main.
 */
public final class ViewRootBinding {
    public final LinearLayout root;

    public ViewRootBinding(LinearLayout root) {
        this.root = root;
    }
}
