// Stands in for androidx.navigation.NavBackStackEntry under the name the app uses; wraps the real one.
package navigation;

import androidx.navigation.NavBackStackEntry;

public final class BackStackEntry {

    public final Destination destination;

    public BackStackEntry(NavBackStackEntry entry) {
        this.destination = new Destination(entry.getDestination());
    }
}
