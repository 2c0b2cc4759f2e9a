// Stands in for Play Core's in-app review manager.
package review;

import android.content.Context;

public class ReviewClient {

    public static final PlayLogger LOGGER = new PlayLogger("ReviewService");
    public final String packageName;
    /** Null when the Play Store app is not installed. */
    public final ServiceConnector connector;

    public ReviewClient(Context context) {
        packageName = context.getPackageName();
        connector = ServiceConnector.forPlayStore(context, "ReviewService");
    }
}
