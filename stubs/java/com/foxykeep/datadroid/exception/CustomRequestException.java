// Stand-in for the DataDroid library (com.foxykeep.datadroid), which no registry serves: only the
// members this app calls.
package com.foxykeep.datadroid.exception;

/** Base of app-defined failures; RequestService reports them as custom errors. */
public class CustomRequestException extends Exception {
    public CustomRequestException(String message) {
        super(message);
    }

    public CustomRequestException(Throwable cause) {
        super(cause);
    }

    public CustomRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
