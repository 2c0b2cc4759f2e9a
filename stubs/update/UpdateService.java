// Stands in for Play Core's app update service client.
package update;

import android.content.Context;

import common.CommonUtils;
import errors.StatusException;
import review.PlayLogger;
import review.ServiceConnector;
import tasks.PendingResult;
import tasks.ResultSource;

public class UpdateService {

    public static final PlayLogger LOGGER = new PlayLogger("AppUpdateService");
    /** Null when the Play Store app is not installed. */
    public final ServiceConnector connection;

    public UpdateService(Context context) {
        connection = ServiceConnector.forPlayStore(context, "AppUpdateService");
    }

    /** Asks the Play service to install packageName's downloaded update. */
    public PendingResult completeUpdate(String packageName) {
        if (connection == null) {
            LOGGER.e("onError(%d)", -9);
            return CommonUtils.forException(new StatusException(-9));
        }
        LOGGER.e("completeUpdate(%s)", packageName);
        ResultSource source = new ResultSource();
        UpdateRequest request = new UpdateRequest(this, source, packageName, source);
        connection.handler().post(new UpdateRequest(connection, source, source, request, 2));
        return source.task;
    }
}
