/*
 * Runs the welcome screen's startup sequence and moves on only when three readiness flags are all
 * true. onResume resets registered, cdnDomainReady and configReady, then sends request 709.
 * onRequestFinished dispatches on the request type. An online status sends request 710 for the CDN
 * domain and starts GCM registration. The registration result returns as a GCMRegEvent on the
 * event bus, which sends request 700 or 704. Replies to 700 and 704 set registered, the reply to
 * 710 sets cdnDomainReady, and configReady changes only through markConfigReady. Once all three
 * hold, trackAndLaunch records the traffic source and posts launchTask.
 */
package com.torlanix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.applinks.AppLinkData;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.freetrial.FreeTrialExpired;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.data.model.openapp.CDNDomainData;
import com.torlanix.event.GCMFailEvent;
import com.torlanix.event.GCMRegEvent;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.core.ActivityIntents;
import app.core.EventBus;
import app.core.Analytics;
import app.core.TrackingHelper;
import app.core.SessionManager;
import app.core.StorageUtil;
import app.core.AppPreferences;
import app.core.AppConfig;
import app.core.AppContext;
import app.core.CommonUtils;
import app.core.GcmRegistrar;
import app.core.CookieStore;
import app.core.LaunchRunnable;
import app.core.AppLinkCallback;
import app.core.OfflineRetryListener;
import app.core.ErrorDismissListener;
import app.core.ExpiredDismissListener;
import app.core.UriHolder;
import app.core.BaseActivity;
import app.core.ReturnCodes;
import app.core.UdidHelper;

/**
 * Relies on BaseActivity for executeRequest and for the pendingRequests collection that
 * onRequestFinished checks before it handles any reply.
 */
public class WelcomePageActivity extends BaseActivity {
	/** The shared preferences. */
	private SharedPreferences preferences;

	// Retrieving GCM Token or GUID
	/** The guid registered. */
	private boolean guidRegistered = false;

	/** The udid helper. */
	private UdidHelper udidHelper;

	// ---- CDN Domain ----//
	/** The cdn domain ready. */
	private boolean cdnDomainReady;

	// ---- GUID/GCM Reg ----//
	/** The registered. */
	private boolean registered;

	// ---- Configure ----
	private boolean configReady;

	/**
	 * Holds the activity reference that the 709 branch uses to build the offline dialog and its
	 * retry listener.
	 */
	private CommonUtils offlineHelper;
	private UriHolder loader;

	// ---- Background launch -----//
	private final Handler handler = new Handler();
	/**
	 * Is given this activity at construction, is posted by trackAndLaunch, and any pending post is
	 * removed in onDestroy.
	 */
	private LaunchRunnable launchTask = new LaunchRunnable(this);

	/**
	 * Static accessors take the activity as an argument so other classes can read its intent and
	 * fields. This one returns false when the intent or its extras are null.
	 */
	public static boolean hasLinkExtra(WelcomePageActivity activity) {

		return activity.getIntent() != null
				&& activity.getIntent().getExtras() != null
				&& activity.getIntent().getExtras()
						.containsKey(ActivityIntents.LINK_EXTRA);
	}

	/**
	 * Sets configReady and returns the new value without checking readiness; tryLaunch does that
	 * check.
	 */
	public static boolean markConfigReady(WelcomePageActivity activity, boolean ready) {
		return activity.configReady = ready;
	}

	public static boolean hasPushExtra(WelcomePageActivity activity) {
		return activity.getIntent() != null
				&& activity.getIntent().getExtras() != null
				&& activity.getIntent().getExtras()
						.containsKey(ActivityIntents.PUSH_EXTRA);
	}

	/**
	 * Leaves the choice of the next screen to ActivityIntents, based on the launching intent.
	 */
	public static Class getTargetClass(WelcomePageActivity activity) {
		return ActivityIntents.resolveTargetClass(activity.getIntent());
	}

	public static UriHolder getLoader(WelcomePageActivity activity) {
		return activity.loader;
	}

	public static void tryLaunch(WelcomePageActivity activity) {
		activity.launchIfReady();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A data URI on the launching intent goes to Analytics.handleUri. The return only ends
		// onCreate, and the startup sequence still starts in onResume.
		super.onCreate(savedInstanceState);
		this.offlineHelper = new CommonUtils(this);
		this.loader = new UriHolder();

		Intent launchedIntent = this.getIntent();
		if (launchedIntent != null) {
			Uri incomingDataUri = launchedIntent.getData();
			if (incomingDataUri != null) {
				Analytics.handleUri(incomingDataUri);
				return;
			}
		}
	}

	/**
	 * Returns true only for the plain http scheme or the app's own build scheme, so a null or
	 * https scheme is not treated as a deep link.
	 */
	private boolean isDeepLinkIntent() {
		String scheme = this.getIntent().getScheme();
		if (scheme != null) {
			if ("http".equals(scheme)) {
				return true;
			} else if (this.getString(R.string.build_torlanix_scheme).equals(
					scheme)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering in onStart and unregistering in onStop limits GCMRegEvent and GCMFailEvent
		// delivery to the started period.
		EventBus.getDefault().register(this, false, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SessionManager.getInstance().setEnabled(false);
		this.setContentView(R.layout.activity_welcome);
		// Set preferences
		this.preferences = this.getSharedPreferences(
				"com.torlanix.shared.preference", Context.MODE_PRIVATE);

		this.udidHelper = new UdidHelper(this);
		// The flags are cleared on every resume, so returning to this screen reruns the whole
		// sequence instead of launching on earlier readiness.
		this.cdnDomainReady = false;
		this.registered = false;
		this.configReady = false;

		// Request 709 opens the sequence, and its reply decides between continuing online and
		// showing the offline dialog.
		Request req = new Request(709);
		req.setMemoryCacheEnabled(true);
		this.executeRequest(req);
		// Check for a deferred app link
		AppLinkData.fetchDeferredAppLinkData(this, new AppLinkCallback(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Replies for requests not in pendingRequests are ignored. Removing a request once it is
		// handled keeps a second reply for it from being processed.
		if (this.pendingRequests.contains(request)) {
			this.setSupportProgressBarIndeterminateVisibility(false);
			this.pendingRequests.remove(request);

			switch (request.getRequestType()) {
			case 700: {
				if (AppPreferences.instance == null) {
					AppPreferences.instance = new AppPreferences();
				}

				// Store the register date
				SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
				// The registration time is stored in AppPreferences with minute precision, before
				// the return code is checked, so a failed registration also records it.
				Date date = new Date();
				SharedPreferences.Editor registerDateEditor = AppPreferences.instance.preferences
						.edit();
				registerDateEditor.putString("appRegisterDate", format.format(date));
				registerDateEditor.commit();

				ReturnCode returnCode = resultData
						.getParcelable("com.torlanix.extra.returnCode");

				// Response from Server
				if (returnCode.ReturnCode.equals(ReturnCodes.API0001.toString())) {
					// Save uAuth into CookieStore
					CookieStore cookieStore = CookieStore.getInstance(this);
					// On success, uAUTH is written to both the cookie store and StorageUtil. Data
					// is saved as the guid that the mType 1 branch of onEventMainThread later
					// reads to build request 704.
					cookieStore.preferences.edit()
							.putString("com.torlanix.cookie.uauth", returnCode.uAUTH)
							.commit();

					// Save guid into SharedPreferences
					SharedPreferences.Editor editor = this.preferences.edit();
					editor.putString("com.torlanix.app.guid", returnCode.Data);
					editor.commit();

					StorageUtil.saveValue("uAUTH", returnCode.uAUTH);

					// Set UDID
					String udid = this.udidHelper.generateUdid();
					SharedPreferences.Editor udidEditor = this.udidHelper.preferences
							.edit();
					udidEditor.putString("udidhelper.udid.param", udid);
					udidEditor.commit();
					// If the CDN domain and config are not ready yet, the later 710 reply or
					// tryLaunch will find registered already set.
					this.registered = true;
					this.guidRegistered = true;
					if (this.registered & this.cdnDomainReady
							& this.configReady) {
						this.trackAndLaunch();
					}
				} else {
					// Alert the user...
					new AlertDialog.Builder(this)
							.setMessage(returnCode.Message)
							.setPositiveButton(R.string.general_ok,
									new ErrorDismissListener(this)).show();
				}
				break;
			}
			case 709: {
				AppNotificationData data = resultData
						.getParcelable("com.torlanix.extra.app.notification");
				// Any status other than online shows a non-cancelable offline dialog whose button
				// is handled by OfflineRetryListener.
				if (data.Status.equals("online")) {
					Request daRequest = new Request(710);
					daRequest.setMemoryCacheEnabled(true);
					this.executeRequest(daRequest);

					// Retrieving Cookie/GCM Token
					Context context = this.getApplicationContext();

					// Retrieving Cookie
					CookieHandler.setDefault(new CookieManager());
					// A default java.net CookieManager is installed and WebView cookies are
					// accepted before any registration request is sent.
					CookieSyncManager.createInstance(context);
					android.webkit.CookieManager.getInstance().setAcceptCookie(
							true);

					// Retrieving UDID
					if (StorageUtil.checkPermission(this)) {
						UdidHelper udidHelper = this.udidHelper;
						final TelephonyManager tm = (TelephonyManager) this
								.getSystemService(Context.TELEPHONY_SERVICE);
						String deviceId = tm.getDeviceId();
						// When the telephony device id is null, the secure ANDROID_ID is used in
						// its place.
						if (deviceId == null) {
							// 部分平板無法讀取deviceId, 使用其他的id取代deviceId。
							deviceId = Settings.Secure
									.getString(this.getContentResolver(),
											Settings.Secure.ANDROID_ID);
						}
						// If a device id was found, or a UDID is already stored, the UDID is
						// regenerated and saved and register is called with 1. Otherwise the code
						// falls through to register with 0.
						if ((deviceId != null && !deviceId.isEmpty())
								|| udidHelper.preferences
										.contains("udidhelper.udid.param")) {
							String udid = this.udidHelper.generateUdid();
							SharedPreferences.Editor editor = this.udidHelper.preferences
									.edit();
							editor.putString("udidhelper.udid.param", udid);
							editor.commit();
							new GcmRegistrar(this).register(1);
							return;
						}
					}
					new GcmRegistrar(this).register(0);
				} else {
					// Show off-line message.
					CommonUtils offlineHelper = this.offlineHelper;
					new AlertDialog.Builder(offlineHelper.activity)
							.setMessage(data.OfflineMessage)
							.setPositiveButton(R.string.general_ok,
									new OfflineRetryListener(offlineHelper))
							.setTitle(R.string.offline_title)
							.setCancelable(false).show();
				}
				break;
			}
			case 710: {
				CDNDomainData data = resultData
						.getParcelable("com.torlanix.extra.app.get.cdn.domain");

				// A null or empty domain keeps the current AppContext.cdnDomain, but
				// cdnDomainReady is still set so startup does not wait on it.
				if (data.CDNDomain != null && !data.CDNDomain.equals("")) {
					AppContext.getInstance().cdnDomain = data.CDNDomain;
				}
				this.cdnDomainReady = true;
				if (this.registered & this.cdnDomainReady & this.configReady) {
					this.trackAndLaunch();
				}
				break;
			}
			case 9000000: {
				// Check if expired

				FreeTrialExpired data = resultData
						.getParcelable("com.torlanix.extra.freetrial.is.expired");
				// An expired trial shows a dialog dismissed through ExpiredDismissListener. A
				// missing or unexpired result sends request 709, which restarts the sequence.
				if (data != null && data.isExpired()) {
					// Expired
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					AlertDialog dialog = builder
							.setMessage(R.string.freetrial_expired_message)
							.setPositiveButton(
									R.string.freetrial_expired_dismiss,
									new ExpiredDismissListener(this)).create();
					dialog.show();
				} else {
					Request req = new Request(709);
					req.setMemoryCacheEnabled(true);
					this.executeRequest(req);
				}

				break;
			}
			case 704: {

				if (AppPreferences.instance == null) {
					AppPreferences.instance = new AppPreferences();
				}

				ReturnCode returnCode = resultData
						.getParcelable("com.torlanix.extra.returnCode");

				// Response from server
				if (returnCode.ReturnCode.equals(ReturnCodes.API0001.toString())) {
					// Save GCM Token
					SharedPreferences.Editor editor = this.preferences.edit();

					String token = resultData
							.getString("com.torlanix.extra.notifyGcmToken");
					// The token comes from the result bundle, not from the request that carried
					// it, and is stored under the activity's shared preferences.
					editor.putString("com.torlanix.gcm.token", token);
					editor.commit();

					// Store the app version the token was registered with
					GcmRegistrar registrar = new GcmRegistrar(this);
					// The app version is stored next to the token in the "TorlanixGCMRegister"
					// preferences, under GcmRegistrar.appVersionPrefKey.
					SharedPreferences gcmPreferences = registrar.context
							.getSharedPreferences("TorlanixGCMRegister",
									Context.MODE_PRIVATE);
					int appVersion = registrar.getAppVersionCode();
					SharedPreferences.Editor gcmEditor = gcmPreferences.edit();
					gcmEditor.putInt(GcmRegistrar.appVersionPrefKey, appVersion);
					gcmEditor.commit();
					this.registered = true;
					// As in the 700 branch, registered is set here, but guidRegistered is cleared
					// instead of set.
					this.guidRegistered = false;
					if (this.registered & this.cdnDomainReady
							& this.configReady) {
						this.trackAndLaunch();
					}
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Applies the same three-flag test used inline in onRequestFinished, so whichever flag is set
	 * last triggers the launch.
	 */
	private void launchIfReady() {
		if (this.registered & this.cdnDomainReady & this.configReady) {
			this.trackAndLaunch();
		}
	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		super.onRequestConnectionError(request, statusCode);
		Crashlytics.logException(new Exception("Request "
				+ request.getRequestType() + " statusCode " + statusCode));
		// A connection error on request 710 still marks the CDN domain ready, so launch goes ahead
		// with the current AppContext.cdnDomain. Errors on other requests are only logged.
		if (request.getRequestType() == 710) {
			this.cdnDomainReady = true;
			this.launchIfReady();
		}
	}

	private void trackAndLaunch() {
		// Tracking deep-link
		TrackingHelper tracking = new TrackingHelper(this);
		// A push launch is tracked with the frcode extra, or with direct when frcode is missing or
		// empty. For example, fromwhere=FromGcm with an empty frcode calls trackFrom("direct").
		// Deep links track ref, and other launches are not tracked.
		if (this.isFromGcm()) {
			// shop campaign code
			String shopCampaignCode = this.getIntent().getStringExtra(
					"com.torlanix.welcomepageactivity.frcode");

			if (shopCampaignCode != null && !shopCampaignCode.isEmpty()) {
				tracking.trackFrom(shopCampaignCode);
			} else {
				tracking.trackFrom("direct");
			}
		} else if (this.isDeepLinkIntent()) {
			tracking.trackFrom("ref");
		}

		// Posting to the handler runs the launch after the current callback returns, instead of
		// inside it.
		this.handler.post(this.launchTask);
	}

	private boolean isFromGcm() {
		// The extras and containsKey checks come before reading fromwhere, so an intent without
		// that key returns false.
		return this.getIntent().getExtras() != null
				&& this.getIntent().getExtras()
						.containsKey("com.torlanix.welcomepageactivity.fromwhere")
				&& this.getIntent().getExtras()
						.get("com.torlanix.welcomepageactivity.fromwhere")
						.equals("FromGcm");
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * OnEventMainThread.
	 *
	 * @param event
	 *            GCMRegEvent 物件 該 object 包含 mType 與 mRegId 兩 field<br />
	 *            mType 為 0 代表 註冊GCM<br />
	 *            mType 為 1 代表 修正Server GCM Token<br />
	 *            mRegId 為 GCM 回應的 Token(gcm_id)<br />
	 */
	public void onEventMainThread(GCMRegEvent event) {
		// The sticky event is removed first so it is not delivered again on a later registration.
		EventBus.getDefault().removeStickyEvent(event);
		if (event.mType == 0) {

			// For mType 0, request 700 carries a fresh UDID, the configured shopId and the token.
			// Its reply is handled in case 700.
			String udid = this.udidHelper.generateUdid();
			String token = event.mRegId;

			Request req = new Request(700);
			req.setMemoryCacheEnabled(true);
			req.put("com.torlanix.extra.udid", udid);
			req.put("com.torlanix.extra.shopId", AppConfig.getInstance().shopId);
			req.put("com.torlanix.extra.token", token);

			this.executeRequest(req);
		} else if (event.mType == 1) {
			SharedPreferences pre = this.getSharedPreferences("com.torlanix.shared.preference",
					Context.MODE_PRIVATE);

			String guid = pre.getString("com.torlanix.app.guid", null);

			String token = event.mRegId;

			// Without a saved guid or a token, no request is sent, so registered stays false and
			// launch waits.
			if (guid != null && token != null) {
				Request req = new Request(704);
				req.setMemoryCacheEnabled(true);
				req.put("com.torlanix.extra.guid", guid);
				req.put("com.torlanix.extra.token", token);

				this.executeRequest(req);
			}
		}
	}

	public void onEventMainThread(GCMFailEvent event) {
		// A failure only shows a toast, so registered stays false and no launch starts from this
		// path.
		Toast.makeText(this, this.getString(R.string.info_fail) + " GCM",
				Toast.LENGTH_SHORT).show();

	}

	@Override
	protected void onDestroy() {
		// Pending launch posts are removed before teardown so launchTask cannot run against a
		// destroyed activity.
		this.handler.removeCallbacks(this.launchTask);
		super.onDestroy();
	}

}
