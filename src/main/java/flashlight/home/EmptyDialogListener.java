/*
 * A dialog click listener that does nothing, set as the color picker's positive button action.
 */
package flashlight.home;

import android.content.DialogInterface;

public final class EmptyDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
