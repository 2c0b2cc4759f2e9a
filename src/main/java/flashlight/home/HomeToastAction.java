/*
 * Shows a short toast on the home screen, as a no-argument function that returns Unit, with the
 * text picked by a fixed variant number. The context shows the toast and the fragment only looks
 * up the string, so the fragment must still be attached when invoke runs.
 */
package flashlight.home;

import android.content.Context;
import android.widget.Toast;

import checks.NullChecks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.belritec.apps.flashlight.R;
import com.belritec.apps.flashlight.ui.fragments.HomeFragment;

public final class HomeToastAction extends Lambda implements Function0 {

    /**
     * Picks the message: 0 call permission denied, 1 no SOS number, 2 phone permission denied, 3
     * number saved; every other value, including negatives, gets the ten-digit number message.
     */
    public final int variant;

    public final Context context;

    public final HomeFragment fragment;

    public HomeToastAction(Context context, HomeFragment homeFragment, int i) {
        // super(0) declares the function's arity, so invoke takes no arguments.
        super(0);
        this.variant = i;
        this.context = context;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke() {
        String message;
        switch (this.variant) {
            case 0:
                message = this.fragment.getString(R.string.call_permission_denied);
                NullChecks.checkValue("getString(...)", message);
                // Duration 0 is Toast.LENGTH_SHORT; each branch checks the string is non-null
                // before it reaches the toast.
                Toast.makeText(this.context, message, 0).show();
                return Unit.INSTANCE;
            case 1:
                message = this.fragment.getString(R.string.no_sos_number);
                NullChecks.checkValue("getString(...)", message);
                Toast.makeText(this.context, message, 0).show();
                return Unit.INSTANCE;
            case 2:
                message = this.fragment.getString(R.string.phone_permission_denied);
                NullChecks.checkValue("getString(...)", message);
                Toast.makeText(this.context, message, 0).show();
                return Unit.INSTANCE;
            case 3:
                message = this.fragment.getString(R.string.sos_number_saved);
                NullChecks.checkValue("getString(...)", message);
                Toast.makeText(this.context, message, 0).show();
                return Unit.INSTANCE;
            default:
                message = this.fragment.getString(R.string.sos_number_ten_digits);
                NullChecks.checkValue("getString(...)", message);
                Toast.makeText(this.context, message, 0).show();
                return Unit.INSTANCE;
        }
    }
}
