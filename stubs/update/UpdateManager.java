// Stands in for Play Core's app update manager.
package update;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import tasks.PendingResult;

public class UpdateManager {

    public final Context context;
    public final UpdateService service;
    private final Set<InstallStateUpdatedListener> listeners = new CopyOnWriteArraySet<>();

    public UpdateManager(Context context, UpdateService service) {
        this.context = context;
        this.service = service;
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** The service side reports a new install state to every registered listener. */
    public void notifyListeners(InstallState state) {
        for (InstallStateUpdatedListener listener : listeners) {
            listener.onStateUpdate(state);
        }
    }

    /** Launches the update flow when info allows updateType; returns whether it did. */
    public boolean startUpdateFlowForResult(UpdateInfo info, ActivityResultLauncher<IntentSenderRequest> launcher, int updateType) {
        // Any type but FLEXIBLE gives false in this stub, unlike Play Core, which can also launch
        // the immediate update flow when the info allows it.
        if (updateType != UpdateInfo.FLEXIBLE || !info.flexibleAllowed || info.flexibleIntent == null) {
            return false;
        }
        launcher.launch(new IntentSenderRequest.Builder(info.flexibleIntent.getIntentSender()).build());
        return true;
    }

    public PendingResult completeUpdate() {
        return service.completeUpdate(context.getPackageName());
    }
}
