// Stands in for Play Core's default task executors.
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class DefaultExecutors {

    /** Runs each listener on the main looper. */
    public static final Executor DEFAULT = new Handler(Looper.getMainLooper())::post;

    private DefaultExecutors() {
    }
}
