/*
 * Shows the soft keyboard for a view when run. When the forced flag is set, it looks for a
 * WindowInsetsControllerCompat and asks it to show the IME insets type. On API 30 and above it
 * gets the controller from the view; below that, it builds one from the hosting activity's window.
 * If no controller is found, or the task is not forced, it falls back to
 * InputMethodManager.showSoftInput with SHOW_IMPLICIT.
 */
package app.keyboard;

import androidx.core.content.ContextCompat;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.util.WeakHashMap;

public final class ShowKeyboardTask implements Runnable {
    public final View view;
    public final boolean forced;

    public ShowKeyboardTask(View view) {
        this.view = view;
        this.forced = false;
    }

    @Override
    public final void run() {
        View view = this.view;
        if (this.forced) {
            WindowInsetsControllerCompat controller = null;
            // From API 30 the controller can come from the view itself; older levels need the
            // activity's window to build a compat controller.
            if (Build.VERSION.SDK_INT >= 30) {
                controller = ViewCompat.getWindowInsetsController(view);
            } else {
                // Walk the context chain up to the hosting activity's window
                Context context;
                for (context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                    if (context instanceof Activity) {
                        Window window = ((Activity) context).getWindow();
                        // A null window ends the search with no controller, so control reaches the
                        // InputMethodManager fallback.
                        if (window == null) {
                            break;
                        }
                        controller = new WindowInsetsControllerCompat(window, view);
                        break;
                    }
                }
            }

            // Returning here skips the fallback, so the keyboard is requested only once per run.
            if (controller != null) {
                controller.show(WindowInsetsCompat.Type.ime());
                return;
            }
        }

        // SHOW_IMPLICIT marks the request as not explicitly made by the user, and the view
        // normally has to hold focus for the keyboard to appear.
        ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
