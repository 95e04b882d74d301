// Stand-in for the DataDroid library (com.foxykeep.datadroid), which no registry serves: only the
// members this app calls. Unchecked here, so operations may let it pass without a throws clause.
package com.foxykeep.datadroid.exception;

/** A request that could not reach the server or got a non-2xx answer (status code, or -1). */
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
