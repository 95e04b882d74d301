/*
 * Mutable holder for a single Uri, read and written through its public field.
 */
package app.core;

import android.net.Uri;

public final class UriHolder {
    public Uri uri;
}
