/*
 * Static wrappers that each make one platform call. They start foreground services, register the
 * receiver with the exported flag and build the flashlight notification channel. The rest set that
 * channel's description, set a configuration's color mode and clip a rectangle out of a canvas.
 * placeholder has an empty body.
 */
package flashlight.home;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.belritec.apps.flashlight.receiver.CallReceiver;
import com.belritec.apps.flashlight.service.CallService;

public abstract class NotificationHelper {
    public static void startFlashService(Context context, Intent intent) {
        // A service started this way must call startForeground soon after, or the system stops it.
        context.startForegroundService(intent);
    }

    public static void startFlashServiceCompat(CallService service, Intent intent) {
        service.startForegroundService(intent);
    }

    public static void registerFlashReceiver(Context context, CallReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts from other apps reach this receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static NotificationChannel createFlashlightChannel() {
        // Default importance lets the channel make sound without showing a heads-up popup.
        return new NotificationChannel(
                "com.belritec.flashlight.FLASHLIGHT",
                "Flashlight Channel",
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Flashlight channel");
    }

    public static void setColorMode(Configuration config, int mode) {
        config.colorMode = mode;
    }

    public static void placeholder() {
    }

    public static void clipOutRect(Canvas clipOutRect, RectF rect) {
        clipOutRect.clipOutRect(rect);
    }
}
