// Stands in for Play Core's task: completes once, with a result or an exception, and then runs
// its queued listeners.
package tasks;

public class PendingResult {

    public final ListenerQueue listeners = new ListenerQueue();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** Completes the task unless it already is; returns whether it did. */
    synchronized boolean complete(Object result, Exception exception) {
        if (complete) {
            return false;
        }
        complete = true;
        this.result = result;
        this.exception = exception;
        return true;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        if (!isSuccessful()) {
            // A failed task also throws IllegalStateException here, unlike Play Core, whose
            // getResult wraps the failure in a RuntimeExecutionException.
            throw new IllegalStateException("The task has no result", exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Once the task is complete, runs every queued listener on its executor. */
    public void flushListeners() {
        if (isComplete()) {
            listeners.drain(this);
        }
    }
}
