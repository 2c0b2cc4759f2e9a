/*
 * A no-argument Kotlin function object, so Kotlin code can call or pass it as () -> Unit; invoke
 * chooses a string by kind and shows it in a short toast.
 */
package flashlight.callservice;

import android.content.Context;
import android.widget.Toast;

import com.belritec.apps.flashlight.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Tells the user why the torch could not be switched: 0 no flash, 1 camera in use, 2 bad camera id.
 */
public final class FlashErrorNotice extends Lambda<Unit> implements Function0<Unit> {
    public final Context context;
    public final Context owner;
    public final int kind;

    public FlashErrorNotice(Context context, Context owner, int kind) {
        // Arity 0, matching Function0.
        super(0);
        this.context = context;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        int message;
        switch (this.kind) {
            case 0:
                message = R.string.no_flash;
                break;
            case 1:
                message = R.string.camera_in_use;
                break;
            // Any kind besides 0 and 1 lands here, so an unknown kind shows the invalid-id
            // message.
            default:
                message = R.string.camera_id_invalid;
                break;
        }
        // The text comes from owner and the toast from context.
        Toast.makeText(this.context, this.owner.getString(message), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
