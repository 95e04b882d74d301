package app.core;

import com.foxykeep.datadroid.exception.CustomRequestException;

/** An operation whose answer could not be used; reported to the listener as a custom error. */
public class OperationException extends CustomRequestException {
    public OperationException(Throwable cause) {
        super(cause);
    }

    /** rawBody: the answer that could not be used, kept in the message. */
    public OperationException(Exception cause, String rawBody) {
        super("Unusable response: " + rawBody, cause);
    }
}
