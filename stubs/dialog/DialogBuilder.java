// Stands in for the colour-picker library's dialog builder: collects DialogParams and hands them
// on to appcompat's AlertDialog.Builder.
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.DialogParams;

public final class DialogBuilder {

    public final DialogParams params;
    private final AlertDialog.Builder builder;

    /** Theme 0 means the context's default alert dialog theme. */
    public DialogBuilder(Context context, int theme) {
        builder = new AlertDialog.Builder(context, theme);
        params = new DialogParams(builder.getContext());
    }

    public AlertDialog create() {
        return builder.setTitle(params.title)
                .setView(params.view)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .create();
    }
}
