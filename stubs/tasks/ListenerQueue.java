// Stands in for Play Core's task listener queue.
package tasks;

import java.util.ArrayDeque;

public class ListenerQueue {

    private final ArrayDeque<ListenerEntry> entries = new ArrayDeque<>();

    public synchronized void enqueue(ListenerEntry entry) {
        entries.add(entry);
    }

    /** Hands every queued entry the task, each one once, even when two threads drain together. */
    void drain(PendingResult task) {
        for (ListenerEntry entry = next(); entry != null; entry = next()) {
            entry.dispatch(task);
        }
    }

    private synchronized ListenerEntry next() {
        return entries.poll();
    }
}
