// Stands in for Play Core's app update info.
package update;

import android.app.PendingIntent;

public class UpdateInfo {

    public static final int UPDATE_AVAILABLE = 2;
    /** The update type that downloads in the background while the app runs. */
    public static final int FLEXIBLE = 0;
    public final int availability;
    public final boolean flexibleAllowed;
    public final int installStatus;
    /** Starts the flexible update flow; null when none is allowed. */
    public final PendingIntent flexibleIntent;

    public UpdateInfo(int availability, boolean flexibleAllowed, int installStatus, PendingIntent flexibleIntent) {
        this.availability = availability;
        this.flexibleAllowed = flexibleAllowed;
        this.installStatus = installStatus;
        this.flexibleIntent = flexibleIntent;
    }
}
