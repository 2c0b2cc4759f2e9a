// Stands in for androidx.navigation.NavController under the name the app uses; hands every call
// on to the real controller it wraps.
package navigation;

import android.content.Context;
import android.os.Bundle;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import collections.DequeList;

public final class NavigationController {

    public final Context context;
    /** The controller's graph, or null while none is set. */
    public final Destination graph;
    /** The controller's back stack, oldest entry first; kept current by the methods below. */
    public final DequeList<BackStackEntry> backQueue = new DequeList<>();
    private final NavController controller;

    /**
     * The graph is read only once, here, so a graph set on the controller later never shows in it;
     * NavController.getGraph always gives the current graph.
     */
    public NavigationController(NavController controller) {
        this.controller = controller;
        this.context = controller.getContext();
        Destination graph;
        try {
            graph = new Destination(controller.getGraph());
        } catch (IllegalStateException noGraph) {
            graph = null;
        }
        this.graph = graph;
        dispatchDestinationChanged();
    }

    public Destination getCurrentDestination() {
        return Destination.of(controller.getCurrentDestination());
    }

    /** Searches the current destination's graph first, then the whole graph; null if absent. */
    public Destination findDestination(int destinationId) {
        return Destination.of(controller.findDestination(destinationId));
    }

    /** Pops up to destinationId; the real controller tells its listeners when it pops. */
    public boolean popBackStack(int destinationId, boolean inclusive, boolean saveState) {
        // This leaves backQueue holding the popped entries until dispatchDestinationChanged or
        // navigate runs; NavController's own back stack drops them at once.
        return controller.popBackStack(destinationId, inclusive, saveState);
    }

    /**
     * Brings backQueue up to date after the destination changed (the real controller has already
     * told its own listeners) and tells whether there is a current destination now.
     */
    public boolean dispatchDestinationChanged() {
        backQueue.clear();
        for (NavBackStackEntry entry : controller.getCurrentBackStack().getValue()) {
            backQueue.add(new BackStackEntry(entry));
        }
        return controller.getCurrentDestination() != null;
    }

    public void navigate(Destination destination, Bundle args, NavigationOptions navOptions) {
        controller.navigate(destination.id, args, navOptions == null ? null : navOptions.navOptions);
        dispatchDestinationChanged();
    }

    @Override
    public String toString() {
        return controller.toString();
    }
}
