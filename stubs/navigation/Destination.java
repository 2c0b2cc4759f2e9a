// Stands in for androidx.navigation.NavDestination under the name the app uses; wraps the real one.
package navigation;

import androidx.navigation.NavAction;
import androidx.navigation.NavDestination;

public final class Destination {

    /**
     * The first app-resource id (package 0x7f). The app only reads it; ids below it are not
     * resources, so an error message shows them as numbers.
     */
    public static final int baseId = 0x7f000000;

    public final int id;
    final NavDestination destination;

    public Destination(NavDestination destination) {
        this.destination = destination;
        this.id = destination.getId();
    }

    /** Wraps destination, or gives null for null. */
    static Destination of(NavDestination destination) {
        return destination == null ? null : new Destination(destination);
    }

    /** The action with this id on this destination or its parent graphs, or null. */
    public Action getAction(int actionId) {
        NavAction action = destination.getAction(actionId);
        return action == null ? null : new Action(action);
    }

    @Override
    public String toString() {
        return destination.toString();
    }
}
