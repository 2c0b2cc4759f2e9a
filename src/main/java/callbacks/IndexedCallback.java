/*
 * Acts as a SuccessListener for the update-info request. It checks availability and whether a
 * flexible update is allowed, and only then asks the activity's update manager to start the flow
 * through the activity's result launcher.
 */
package callbacks;

import com.belritec.apps.flashlight.ui.activity.MainActivity;

import tasks.SuccessListener;
import update.UpdateInfo;
import update.UpdateManager;

/** Kind 3, the only kind: with the update info, starts a flexible update when one is available. */
public final class IndexedCallback implements SuccessListener {
    private final MainActivity activity;

    public IndexedCallback(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the task yields an UpdateInfo.
        UpdateInfo info = (UpdateInfo) result;
        UpdateManager manager = activity.getAppUpdateManager();
        // The manager is gone once the activity is destroyed.
        if (manager != null && info.availability == UpdateInfo.UPDATE_AVAILABLE && info.flexibleAllowed) {
            manager.startUpdateFlowForResult(info, activity.getUpdateResultLauncher(), UpdateInfo.FLEXIBLE);
        }
    }
}
