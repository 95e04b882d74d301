// Stand-in for DataDroid (com.foxykeep.datadroid), which no registry serves: only the members this app calls.
package com.foxykeep.datadroid.exception;

public class CustomRequestException extends Exception {
    public CustomRequestException(Throwable cause) {
        super(cause);
    }

    public CustomRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
