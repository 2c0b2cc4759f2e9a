package callbacks;

import listeners.ListenerEvent;

/**
 * A listener event run as a task callback.
 */
public interface TaskCallback extends ListenerEvent {
}
