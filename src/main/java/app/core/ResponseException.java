/*
 * Checked exception holding only a message; LocationListOperation wraps one when a response parses
 * to null.
 */
package app.core;

public final class ResponseException extends Exception {

    public ResponseException(String message) {
        super(message);
    }
}
