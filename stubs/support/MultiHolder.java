// Stands in for a shared holder class with three uses: the review manager (one argument), the
// top-level destination ids (kind 10), and the listener that drops a finished source (kind 21).
package support;

import review.ServiceConnector;
import tasks.CompletionListener;
import tasks.PendingResult;

public class MultiHolder implements CompletionListener {

    public final Object value;
    public final int kind;
    private final Object extra;

    public MultiHolder(Object value) {
        this(value, 0, null);
    }

    /** Kind 10: value is the Set of top-level destination ids. */
    public MultiHolder(Object value, int kind) {
        this(value, kind, null);
    }

    /** Kind 21: value is a ServiceConnector, extra the source to drop from it once complete. */
    public MultiHolder(Object value, int kind, Object extra) {
        this.value = value;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onComplete(PendingResult task) {
        if (kind != 21) {
            throw new IllegalStateException("Kind " + kind + " holds no listener");
        }
        ServiceConnector connector = (ServiceConnector) value;
        synchronized (connector.lock) {
            connector.pendingSources.remove(extra);
        }
    }
}
