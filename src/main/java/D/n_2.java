package D;

import android.app.Notification;
import android.media.AudioAttributes;
import android.net.Uri;

/** Notification.Builder calls that CallService makes one by one (androidx.core's notification helpers). */
public final class n_2 {
    private n_2() {
    }

    public static void b(Notification.Builder builder, String category) {
        builder.setCategory(category);
    }

    public static void c(Notification.Builder builder, int argb) {
        builder.setColor(argb);
    }

    public static void f(Notification.Builder builder, int visibility) {
        builder.setVisibility(visibility);
    }

    public static void d(Notification.Builder builder, Notification publicVersion) {
        builder.setPublicVersion(publicVersion);
    }

    public static void e(Notification.Builder builder, Uri sound, AudioAttributes attributes) {
        builder.setSound(sound, attributes);
    }

    public static void a(Notification.Builder builder, String person) {
        builder.addPerson(person);
    }
}
