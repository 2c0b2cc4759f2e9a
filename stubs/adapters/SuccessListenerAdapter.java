// Stands in for Play Core's success-listener wrapper: a completion listener that hands only a
// successful result on.
package adapters;

import tasks.CompletionListener;
import tasks.PendingResult;
import tasks.SuccessListener;

public class SuccessListenerAdapter implements CompletionListener {

    private final SuccessListener listener;

    public SuccessListenerAdapter(SuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(PendingResult task) {
        if (task.isSuccessful()) {
            listener.onSuccess(task.getResult());
        }
    }
}
