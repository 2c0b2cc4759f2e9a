/*
 * Turns one StateListener call into an object applied later via invoke.
 */
package listeners;

/**
 * One event delivered to a state listener about a subject.
 */
public interface ListenerEvent {
    void invoke(StateListener listener, Subject subject);
}
