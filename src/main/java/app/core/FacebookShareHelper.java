/*
 * Shares a link through the Facebook SDK and decides when to ask the user to rate the app. A
 * caller fills contentBuilder and then calls share(), which prefers the share dialog and falls
 * back to posting through the API. showRatingDialog counts launches in shared preferences and
 * shows a three-button prompt once enough launches have passed. All three button listeners receive
 * the same editor so they can record the user's choice.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class FacebookShareHelper {

	private ShareDialog shareDialog;
	private ShareResultCallback callback;
	public ShareLinkContent.Builder contentBuilder;

	public FacebookShareHelper() {}

	public FacebookShareHelper(Activity activity) {
		this.callback = new ShareResultCallback(this);
		this.shareDialog = new ShareDialog(activity);
		this.contentBuilder = new ShareLinkContent.Builder();
	}

	public FacebookShareHelper(TorlanixFragment fragment) {
		this.callback = new ShareResultCallback(this);
		this.shareDialog = new ShareDialog(fragment);
		this.contentBuilder = new ShareLinkContent.Builder();
	}

	/**
	 * The content is built first, so the builder must be filled before this call. The API path
	 * runs only when the dialog can't show, a profile is logged in and the token grants
	 * publish_actions; in any other case nothing is shared.
	 */
	public final void share() {
		Profile profile = Profile.getCurrentProfile();
		ShareLinkContent shareLinkContent = contentBuilder.build();
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			this.shareDialog.show(shareLinkContent);
		} else if (profile != null) {
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			boolean hasPermission = accessToken != null && accessToken.getPermissions().contains("publish_actions");
			if (hasPermission) {
				ShareApi.share(shareLinkContent, this.callback);
			}
		}
	}

	public static void showRatingDialog(final BaseActivity activity) {
		// With minDays at 0 the day threshold adds nothing, so the launch count is the main gate:
		// the prompt first appears on the 20th counted launch.
		long minLaunches = 20L;
		long minDays = 0L;

		SharedPreferences preferences = activity.getSharedPreferences("com.torlanix.utils.appRater", 0);
		boolean dontshow = preferences.getBoolean("dontShowAgain", false);
		if (dontshow) {
			return;
		}

		SharedPreferences.Editor preferencesEditor = preferences.edit();

		long launch_count = preferences.getLong("launchCount", 0L) + 1L;
		preferencesEditor.putLong("launchCount", launch_count);

		// Zero means no first-launch time is stored yet, so the current time is recorded once.
		Long date_firstLaunch = preferences.getLong("dateFirstLaunch", 0L);
		if (date_firstLaunch == 0L) {
			date_firstLaunch = System.currentTimeMillis();
			preferencesEditor.putLong("dateFirstLaunch", date_firstLaunch);
		}

		if (launch_count >= minLaunches &&
				System.currentTimeMillis() > date_firstLaunch + (minDays * 24 * 60 * 60 * 1000)) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			alertDialogBuilder.setTitle(R.string.rating_dialog_strings_title);
			alertDialogBuilder.setMessage(activity.getString(R.string.rating_dialog_strings_messagenew, activity.getString(R.string.android_app_name)));
			alertDialogBuilder.setPositiveButton(R.string.rating_dialog_strings_rate, new RatingPositiveListener(activity, preferencesEditor));
			alertDialogBuilder.setNeutralButton(R.string.rating_dialog_strings_ratelater, new RatingNeutralListener(preferencesEditor));
			alertDialogBuilder.setNegativeButton(R.string.rating_dialog_strings_rateno, new RatingNegativeListener(preferencesEditor));
			alertDialogBuilder.show();
		}
		// The incremented count and the first-launch time are committed on every call that gets
		// this far, whether or not the dialog was shown.
		preferencesEditor.commit();
	}

	public static Intent getMarketIntent(Activity activity) {
		String location = "market://details?id=" + activity.getPackageName().toString();
		return new Intent(Intent.ACTION_VIEW, Uri.parse(location));
	}
}
