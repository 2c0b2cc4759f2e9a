/*
 * Forwards one event to a StateListener. The caseId fixed at construction chooses the callback: 3
 * runs onAdded, 4 onChanged, 5 onRemoved and 6 onCleared.
 */
package flashlight.home;

import callbacks.TaskCallback;
import handlers.ResultHandler;
import listeners.ListenerEvent;
import listeners.StateListener;
import listeners.Subject;

public final class ActionDispatcher implements TaskCallback, ResultHandler, ListenerEvent {
    public final int caseId;

    public ActionDispatcher(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public void invoke(StateListener listener, Subject subject) {
        switch (this.caseId) {
            case 3:
                listener.onAdded(subject);
                return;
            case 4:
                listener.onChanged(subject);
                return;
            case 5:
                listener.onRemoved(subject);
                return;
            case 6:
                listener.onCleared();
                return;
            // Any other id, such as 0 or 7, calls onReset. The subject is passed on only for
            // added, changed and removed.
            default:
                listener.onReset();
                return;
        }
    }
}
