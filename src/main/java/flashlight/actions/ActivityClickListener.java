/*
 * Uri.fromParts with scheme package and a null fragment yields package:<name> for the activity's
 * own package, which the details intent needs. The activity starts the intent itself, so the
 * settings page opens on top of it.
 */
package flashlight.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The notification-permission snackbar's action: opens the app's page in the system settings.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int variant;
    public final Activity activity;

    public ActivityClickListener(int variant, Activity activity) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivity(intent);
    }
}
