// Stands in for Play Core's connector to a Play Store service. It exists only when the Play Store
// app is installed; with no Play protocol here, its requests just run on its own handler thread.
package review;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.ResultSource;

public class ServiceConnector {

    public final Object lock = new Object();
    public final List<ResultSource> pendingSources = new ArrayList<>();
    /** Requests in flight: raised before one is posted, lowered when it has run. */
    public final AtomicInteger connectionCount = new AtomicInteger();
    public final PlayLogger logger;
    private Handler handler;

    public ServiceConnector(String name) {
        logger = new PlayLogger(name);
    }

    /** A connector for the named service, or null when the Play Store app is not installed. */
    public static ServiceConnector forPlayStore(Context context, String name) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return new ServiceConnector(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The handler of the connector's background thread, started on first use. */
    public Handler handler() {
        synchronized (lock) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("PlayCore-" + logger.name, Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }
    }
}
