// Stands in for Play Core's app update service requests. The request itself fails with code -9,
// as there is no Play protocol here; kind 2 connects and runs a request.
package update;

import errors.StatusException;
import review.ServiceConnector;
import tasks.ResultSource;

public class UpdateRequest implements Runnable {

    private final ResultSource source;
    private final Runnable action;

    /** The request for packageName; its answer goes to target. */
    public UpdateRequest(UpdateService service, ResultSource source, String packageName, ResultSource target) {
        this.source = source;
        this.action = () -> {
            UpdateService.LOGGER.e("onError(%d) for %s", -9, packageName);
            target.trySetException(new StatusException(-9));
        };
    }

    /** Kind 2: runs request over the connection; source fails if the request throws. */
    public UpdateRequest(ServiceConnector connection, ResultSource source, ResultSource target, Runnable request, int kind) {
        this.source = source;
        this.action = request;
    }

    @Override
    public void run() {
        try {
            action.run();
        } catch (RuntimeException e) {
            source.trySetException(e);
        }
    }
}
