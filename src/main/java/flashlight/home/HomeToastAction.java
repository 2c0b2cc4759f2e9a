package flashlight.home;

import android.content.Context;
import android.widget.Toast;

import com.belritec.apps.flashlight.ui.fragments.HomeFragment;

/**
 * Shows one short toast per variant. Each variant selects its own string resource.
 */
public final class HomeToastAction extends J1.i_2 implements I1.a_2 {

    public final int variant;

    public final Context context;

    public final HomeFragment fragment;

    /**
     * i selects the message. Values other than 0 to 3 use the default string.
     */
    public HomeToastAction(Context context, HomeFragment homeFragment, int i) {
        super(0);
        this.variant = i;
        this.context = context;
        this.fragment = homeFragment;
    }

    @Override
    public final Object a() {
        String message;
        switch (this.variant) {
            case 0:
                message = this.fragment.p(2131886280);
                J1.h_2.d("getString(...)", message);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.context, message, 0).show();
                return y1.i_2.a;
            case 1:
                message = this.fragment.p(2131886303);
                J1.h_2.d("getString(...)", message);
                Toast.makeText(this.context, message, 0).show();
                return y1.i_2.a;
            case 2:
                message = this.fragment.p(2131886313);
                J1.h_2.d("getString(...)", message);
                Toast.makeText(this.context, message, 0).show();
                return y1.i_2.a;
            case 3:
                message = this.fragment.p(2131886137);
                J1.h_2.d("getString(...)", message);
                Toast.makeText(this.context, message, 0).show();
                return y1.i_2.a;
            default:
                message = this.fragment.p(2131886283);
                J1.h_2.d("getString(...)", message);
                Toast.makeText(this.context, message, 0).show();
                return y1.i_2.a;
        }
    }
}
