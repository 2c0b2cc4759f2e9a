package D;

import android.app.Notification;
import android.content.Context;

/** Notification.Builder calls that CallService makes one by one (androidx.core's notification helpers). */
public final class q_2 {
    private q_2() {
    }

    public static Notification.Builder a(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static void b(Notification.Builder builder, int iconType) {
        builder.setBadgeIconType(iconType);
    }

    public static void e(Notification.Builder builder, CharSequence text) {
        builder.setSettingsText(text);
    }

    public static void f(Notification.Builder builder, String shortcutId) {
        builder.setShortcutId(shortcutId);
    }

    public static void g(Notification.Builder builder, long durationMs) {
        builder.setTimeoutAfter(durationMs);
    }

    public static void d(Notification.Builder builder, int behavior) {
        builder.setGroupAlertBehavior(behavior);
    }
}
