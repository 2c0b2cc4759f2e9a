// Stands in for Play Core's install state of an app update.
package update;

public class InstallState {

    /** The update is downloaded and waits for completeUpdate(). */
    public static final int DOWNLOADED = 11;
    public final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }
}
