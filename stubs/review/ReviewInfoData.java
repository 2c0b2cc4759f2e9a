// Stands in for Play Core's review info: what a successful review request yields.
package review;

import android.app.PendingIntent;

public class ReviewInfoData {

    /** Starts the review flow. */
    public final PendingIntent pendingIntent;

    public ReviewInfoData(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}
