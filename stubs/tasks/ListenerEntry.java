// Stands in for Play Core's queued task listener: a listener and the executor it runs on.
package tasks;

import java.util.concurrent.Executor;

public class ListenerEntry {

    private final Executor executor;
    private final CompletionListener listener;

    public ListenerEntry(Executor executor, CompletionListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void dispatch(PendingResult task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
