/*
 * Static helpers over one main-looper Handler created when the class loads, a navigation wrapper
 * and a renderer factory.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function0;
import navigation.NavigationController;
import renderer.WheelRenderer;

/**
 * Small helpers shared by the Home and settings code.
 */
public final class Helpers {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Helpers() {
    }

    /** Runs the task on the main looper. */
    public static void post(Function0<?> task) {
        // The function is adapted to a Runnable; its return value is dropped and post returns
        // before the task runs.
        MAIN.post(task::invoke);
    }

    public static NavigationController findNavController(Fragment fragment) {
        return new NavigationController(NavHostFragment.findNavController(fragment));
    }

    public static WheelRenderer createRenderer(int kind) {
        return new WheelRenderer(kind);
    }
}
