/*
 * Shows a short toast on the settings screen, as a no-argument function that returns Unit, using
 * the context for the toast and the fragment to look up the string. Every variant, 0 or any other
 * value, shows the same no-SOS-number message, so the variant does not change the result.
 */
package flashlight.home;

import android.content.Context;
import android.widget.Toast;

import checks.NullChecks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.belritec.apps.flashlight.R;
import com.belritec.apps.flashlight.ui.fragments.SettingsFragment;

public final class SettingsToastAction extends Lambda implements Function0 {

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
    public final Object invoke() {
        String message;
        switch (this.variant) {
            case 0:
                message = this.fragment.getString(R.string.no_sos_number);
                NullChecks.checkValue("getString(...)", message);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.context, message, 0).show();
                return Unit.INSTANCE;
            default:
                message = this.fragment.getString(R.string.no_sos_number);
                NullChecks.checkValue("getString(...)", message);
                Toast.makeText(this.context, message, 0).show();
                return Unit.INSTANCE;
        }
    }
}
