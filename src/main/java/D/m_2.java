package D;

import android.app.Notification;

/** Notification.Builder calls that CallService makes one by one (androidx.core's notification helpers). */
public final class m_2 {
    private m_2() {
    }

    public static void i(Notification.Builder builder, boolean localOnly) {
        builder.setLocalOnly(localOnly);
    }

    public static void g(Notification.Builder builder, String groupKey) {
        builder.setGroup(groupKey);
    }

    public static void j(Notification.Builder builder, String sortKey) {
        builder.setSortKey(sortKey);
    }

    public static void h(Notification.Builder builder, boolean isGroupSummary) {
        builder.setGroupSummary(isGroupSummary);
    }
}
