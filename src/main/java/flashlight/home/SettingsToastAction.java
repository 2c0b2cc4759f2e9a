package flashlight.home;

import android.content.Context;
import android.widget.Toast;

import com.belritec.apps.flashlight.ui.fragments.SettingsFragment;

/**
 * Shows a short toast from the settings screen.
 */
public final class SettingsToastAction extends J1.i_2 implements I1.a_2 {

    public final int variant;

    public final Context context;

    public final SettingsFragment fragment;

    public SettingsToastAction(Context context, SettingsFragment settingsFragment, int i) {
        super(0);
        this.variant = i;
        this.context = context;
        this.fragment = settingsFragment;
    }

    @Override
    public final Object a() {
        String message;
        // Both branches show the same string resource, so every variant produces the same toast.
        switch (this.variant) {
            case 0:
                message = this.fragment.p(2131886303);
                J1.h_2.d("getString(...)", message);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.context, message, 0).show();
                return y1.i_2.a;
            default:
                message = this.fragment.p(2131886303);
                J1.h_2.d("getString(...)", message);
                Toast.makeText(this.context, message, 0).show();
                return y1.i_2.a;
        }
    }
}
