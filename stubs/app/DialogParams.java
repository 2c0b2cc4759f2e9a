// Stands in for the colour-picker library's dialog parameters, which DialogBuilder hands on to
// appcompat's AlertDialog.Builder.
package app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class DialogParams {

    /** The dialog's themed context, for views put into the dialog. */
    public final Context context;
    public View view;
    public CharSequence title;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
