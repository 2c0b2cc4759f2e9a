// Stands in for Play Core's failed-task factory and navigation-ui's start-destination lookup.
package common;

import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import tasks.PendingResult;
import tasks.ResultSource;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** A task already failed with exception. */
    public static PendingResult forException(Exception exception) {
        ResultSource source = new ResultSource();
        source.trySetException(exception);
        return source.task;
    }

    /** The graph's start destination, followed through nested graphs to a plain destination. */
    public static NavDestination findStartDestination(NavGraph graph) {
        return NavGraph.findStartDestination(graph);
    }
}
