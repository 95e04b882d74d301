// Stand-in for DataDroid (com.foxykeep.datadroid), which no registry serves: only the members this app calls.
package com.foxykeep.datadroid.exception;

public final class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }
}
