// Stand-in for DataDroid (com.foxykeep.datadroid), which no registry serves: only the members this app calls.
package com.foxykeep.datadroid.exception;

/** Server not reached (status -1) or a non-2xx answer. Unchecked: operations need no throws clause. */
public final class ConnectionException extends RuntimeException {
    private final int statusCode;

    public ConnectionException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public ConnectionException(Throwable cause) {
        super(cause);
        this.statusCode = -1;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
