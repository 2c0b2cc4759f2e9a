// Stands in for Play Core's install state listener.
package update;

public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
