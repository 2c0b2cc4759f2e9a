/*
 * The manager is fetched at each event instead of held, so once the activity has none, events are
 * skipped; every status other than DOWNLOADED is ignored.
 */
package listeners;

import com.belritec.apps.flashlight.ui.activity.MainActivity;

import update.InstallState;
import update.InstallStateUpdatedListener;
import update.UpdateManager;

/** Installs a flexible update as soon as it has downloaded. */
public final class InstallStateListener implements InstallStateUpdatedListener {
    private final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        UpdateManager manager = activity.getAppUpdateManager();
        if (state.installStatus == InstallState.DOWNLOADED && manager != null) {
            manager.completeUpdate();
        }
    }
}
