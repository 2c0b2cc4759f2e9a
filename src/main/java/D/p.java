package D;

import android.app.Notification;
import android.widget.RemoteViews;

/** Notification.Builder calls that CallService makes one by one (androidx.core's notification helpers). */
public final class p {
    private p() {
    }

    public static void e(Notification.Builder builder, CharSequence[] history) {
        builder.setRemoteInputHistory(history);
    }

    public static void c(Notification.Builder builder, RemoteViews contentView) {
        builder.setCustomContentView(contentView);
    }

    public static void b(Notification.Builder builder, RemoteViews contentView) {
        builder.setCustomBigContentView(contentView);
    }
}
