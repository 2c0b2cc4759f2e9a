package D;

import android.app.Notification;

/** Notification.Builder calls that CallService makes one by one (androidx.core's notification helpers). */
public final class r_2 {
    private r_2() {
    }

    public static void a(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void b(Notification.Builder builder, Notification.BubbleMetadata data) {
        builder.setBubbleMetadata(data);
    }
}
