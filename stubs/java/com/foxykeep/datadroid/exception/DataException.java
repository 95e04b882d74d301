// Stand-in for the DataDroid library (com.foxykeep.datadroid), which no registry serves: only the
// members this app calls.
package com.foxykeep.datadroid.exception;

/** An answer whose data could not be used; reported as a data error. */
public final class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }

    public DataException(Throwable cause) {
        super(cause);
    }
}
