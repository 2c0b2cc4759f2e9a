// Stands in for navigation-ui's action-bar listener: the title comes from the destination's label
// and the up arrow shows everywhere but on the top-level destinations.
package navigationui;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import java.util.Set;

import support.MultiHolder;

public final class ActionBarDestinationListener implements NavController.OnDestinationChangedListener {

    private final AppCompatActivity activity;
    private final Set<?> topLevelIds;

    /** configuration.value holds the Set of top-level destination ids. */
    public ActionBarDestinationListener(AppCompatActivity activity, MultiHolder configuration) {
        this.activity = activity;
        this.topLevelIds = (Set<?>) configuration.value;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // navigation-ui throws when there is no action bar and skips floating destinations such as
        // dialogs; this stub returns quietly and retitles for every destination.
        ActionBar bar = activity.getSupportActionBar();
        if (bar == null) {
            return;
        }
        // fillInLabel replaces {name} placeholders with the arguments; null when there is no label.
        String title = destination.fillInLabel(activity, arguments);
        if (title != null) {
            bar.setTitle(title);
        }
        bar.setDisplayHomeAsUpEnabled(!topLevelIds.contains(destination.getId()));
    }
}
