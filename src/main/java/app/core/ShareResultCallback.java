/*
 * Logs each outcome of a Facebook share under one tag: the post id on success, a note on cancel,
 * and a warning with the exception on failure. It keeps no state and reports nothing back to the
 * caller.
 */
package app.core;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/** Result of a direct Graph API share (FacebookShareHelper.share without the dialog). */
final class ShareResultCallback implements FacebookCallback<Sharer.Result> {
    private static final String TAG = "FacebookShare";

    ShareResultCallback(FacebookShareHelper helper) {
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        Log.i(TAG, "shared, post id " + result.getPostId());
    }

    @Override
    public void onCancel() {
        Log.i(TAG, "share cancelled");
    }

    @Override
    public void onError(FacebookException error) {
        Log.w(TAG, "share failed", error);
    }
}
