// Stands in for Play Services' exception that carries a failed Status.
package errors;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {

    private final Status status;

    public StatusException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.status = status;
    }

    public StatusException(int statusCode) {
        this(new Status(statusCode));
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
