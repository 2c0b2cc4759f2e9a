// Stands in for Play Core's app-update manager factory.
package common;

import android.content.Context;

import update.UpdateManager;
import update.UpdateService;

public final class PlatformUtils {

    private PlatformUtils() {
    }

    public static UpdateManager createUpdateManager(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new UpdateManager(app, new UpdateService(app));
    }
}
