/*
 * The NavController is read from the activity at each press, so the activity must set it before
 * the first back press.
 */
package callbacks;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.belritec.apps.flashlight.ui.activity.MainActivity;

/**
 * Back: from the settings screen it returns to Home; on Home it closes the activity.
 */
public final class BackNavigationCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackNavigationCallback(MainActivity activity) {
        // true registers the callback enabled, so it takes every back press.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        NavController controller = this.activity.navController;
        NavDestination current = controller.getCurrentDestination();
        // A null destination counts as the start screen and finishes the activity.
        if (current != null && current.getId() != controller.getGraph().getStartDestinationId()) {
            controller.navigateUp();
        } else {
            this.activity.finish();
        }
    }
}
