package handlers;

import listeners.ListenerEvent;

/**
 * A listener event run as a result handler.
 */
public interface ResultHandler extends ListenerEvent {
}
