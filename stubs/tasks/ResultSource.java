// Stands in for Play Core's task completion source: the side that completes a task.
package tasks;

import java.util.Objects;

public class ResultSource {

    public final PendingResult task = new PendingResult();

    public void setResult(Object result) {
        if (!task.complete(result, null)) {
            throw new IllegalStateException("The task is already complete");
        }
        task.flushListeners();
    }

    /** Fails the task unless it is already complete; returns whether it did. */
    public boolean trySetException(Exception exception) {
        if (!task.complete(null, Objects.requireNonNull(exception))) {
            return false;
        }
        task.flushListeners();
        return true;
    }
}
