package D;

import android.app.Notification;
import android.graphics.drawable.Icon;

/** Notification.Builder calls that CallService makes one by one (androidx.core's notification helpers). */
public final class o_2 {
    private o_2() {
    }

    public static void b(Notification.Builder builder, Icon icon) {
        builder.setLargeIcon(icon);
    }
}
