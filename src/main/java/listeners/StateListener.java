/*
 * Per-subject calls cover single changes; onCleared and onReset take no subject because they
 * concern every subject.
 */
package listeners;

/**
 * Told when a subject is added, changed or removed, or when all are cleared or reset.
 */
public interface StateListener {
    void onAdded(Subject subject);

    void onChanged(Subject subject);

    void onRemoved(Subject subject);

    void onCleared();

    void onReset();
}
