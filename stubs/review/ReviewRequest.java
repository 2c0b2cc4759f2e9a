// Stands in for Play Core's review service requests. Kind 0 is the request itself; with no Play
// protocol here it fails with code -1. Kind 1 connects, runs the request and releases the connector.
package review;

import errors.StatusException;
import tasks.ResultSource;

public class ReviewRequest implements Runnable {

    private final Object owner;
    private final ResultSource source;
    private final Object target;
    private final int kind;

    /** Kind 0: owner the ReviewClient, target the source to answer. Kind 1: owner the
     *  ServiceConnector, target the request to run; source fails if the request throws. */
    public ReviewRequest(Object owner, ResultSource source, Object target, int kind) {
        this.owner = owner;
        this.source = source;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ReviewClient.LOGGER.e("onError(%d) for %s", -1, ((ReviewClient) owner).packageName);
            ((ResultSource) target).trySetException(new StatusException(-1));
            return;
        }
        try {
            ((Runnable) target).run();
        } catch (RuntimeException e) {
            source.trySetException(e);
        } finally {
            ((ServiceConnector) owner).connectionCount.decrementAndGet();
        }
    }
}
