/*
 * Pairs the dialog's root layout with its number field, looked up once and reached by field
 * afterwards.
 */
package widget;

import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The views of sos_dialog that the number dialog binds.
 */
public final class SosDialogBinding {
    public final LinearLayout root;
    public final TextInputEditText numberInput;

    public SosDialogBinding(LinearLayout root, TextInputEditText numberInput) {
        this.root = root;
        this.numberInput = numberInput;
    }
}
