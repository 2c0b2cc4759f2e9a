package app.keyboard;

import O.E_2;
import O.S_2;

import android.view.View;

import java.util.WeakHashMap;

public final class AttachListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        // Removing itself first means the rest runs only on the first attach after registration.
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap viewMap = S_2.a;
        E_2.c(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
