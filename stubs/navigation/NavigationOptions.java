// Stands in for androidx.navigation.NavOptions under the name the app uses; wraps the real one.
package navigation;

import androidx.navigation.NavOptions;

public final class NavigationOptions {

    public final NavOptions navOptions;
    /** The destination to pop up to before navigating, -1 when none. */
    public final int popUpToId;
    public final boolean popUpToInclusive;

    public NavigationOptions(NavOptions navOptions) {
        this.navOptions = navOptions;
        this.popUpToId = navOptions.getPopUpToId();
        this.popUpToInclusive = navOptions.isPopUpToInclusive();
    }
}
