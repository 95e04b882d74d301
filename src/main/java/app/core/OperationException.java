package app.core;

import com.foxykeep.datadroid.exception.CustomRequestException;

/** An unusable answer; reported as a custom error. */
public class OperationException extends CustomRequestException {
    public OperationException(Throwable cause) {
        super(cause);
    }

    public OperationException(Exception cause, String rawBody) {
        super("Unusable response: " + rawBody, cause);
    }
}
