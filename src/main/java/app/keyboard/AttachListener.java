/*
 * Requests a fresh window-insets dispatch for a view once it is attached to a window, removing
 * itself first so this happens a single time.
 */
package app.keyboard;

import androidx.core.view.ViewCompat;

import android.view.View;

import java.util.WeakHashMap;

public final class AttachListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
