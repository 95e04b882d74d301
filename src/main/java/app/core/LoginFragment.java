/*
 * Login screen with an account field, a banner, a login button, and Facebook and dismiss buttons.
 * On resume it requests the "Login" layout templates until they arrive, and shows the first
 * template's picture as the banner. A Facebook login is sent with the SDK token and device
 * details. When the server answers API0001, the presenter stores the Facebook user id as account
 * and auth cookie and starts loading member data; the navigator then shows the redirect target or
 * closes the login. Only answers to requests still held in pendingRequests are handled.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.*;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.foxykeep.datadroid.requestmanager.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;

/**
 * Login: the presenter stores the session (auth cookie); the navigator then shows the redirect
 * target of the arguments (ContentRedirectActivity.EXTRA_FRAGMENT_CLASS / EXTRA_ARGUMENTS) or closes.
 */
public class LoginFragment extends TorlanixFragment implements View.OnClickListener {

    /**
     * Static, so every instance shares one holder and one analytics manager, reached through the
     * getters below.
     */
    private static final TrackerHolder sharedHolder = new TrackerHolder();
    private static final AnalyticsManager analyticsManager = new AnalyticsManager();

    LoginViewHolder viewHolder;
    LoginPresenter presenter;
    final LoginNavigator navigator = new LoginNavigator();
    /**
     * A null templates list means no banner answer has been stored yet, which makes onResume
     * request it again.
     */
    final TemplateData templateData = new TemplateData();
    TemplateListener listener;
    private ImageView bannerView;

    public interface TemplateListener {
        void onTemplateClick(LayoutTemplateData template);
    }

    static final class TemplateData {
        ArrayList<LayoutTemplateData> templates;
    }

    /** Stores the account and the auth cookie (the device's uAuth, else the account), then loads the member data. */
    static final class LoginPresenter {
        private final Context context;

        LoginPresenter(Context context) {
            this.context = context.getApplicationContext();
        }

        void login(String account) {
            // A null or blank account only shows a toast; nothing is stored and no member data is
            // loaded.
            if (account == null || account.trim().isEmpty()) {
                DisplayUtils.showToast(context, context.getString(R.string.login_account));
                return;
            }
            SessionManager session = SessionManager.getInstance(context);
            // commit writes synchronously, so both values are saved before the member load starts.
            session.preferences.edit().putString("torlaNixCellPhone", account.trim()).commit();
            // An existing uAuth cookie wins; otherwise the trimmed account is used. Either way the
            // auth cookie is then set, so isLoggedIn returns true.
            String auth = session.cookieStore.preferences.getString("com.torlanix.cookie.uauth", account.trim());
            session.cookieStore.preferences.edit().putString("com.torlanix.cookie.auth", auth).commit();
            MemberDataHolder.getInstance().load(context);
        }
    }

    final class LoginNavigator {
        void navigate() {
            // Does nothing unless the fragment is attached and the auth cookie exists.
            if (getActivity() == null || !isLoggedIn(getActivity())) {
                return;
            }
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            String name = args.getString(ContentRedirectActivity.EXTRA_FRAGMENT_CLASS);
            // The target is null when the class name is missing or classForName finds nothing, and
            // then the login just closes.
            Class<?> target = name == null ? null : ContentRedirectActivity.classForName(name);
            Bundle targetArgs = args.getBundle(ContentRedirectActivity.EXTRA_ARGUMENTS);
            // Inside a ContentRedirectActivity, the target is shown there and the method returns
            // without closing. Anywhere else, the target starts in a new ContentRedirectActivity
            // and the login closes.
            if (target != null && getActivity() instanceof ContentRedirectActivity) {
                ((ContentRedirectActivity) getActivity()).showFragment(target, targetArgs != null ? targetArgs : new Bundle());
                return;
            }
            if (target != null) {
                startActivity(new Intent(getActivity(), ContentRedirectActivity.class)
                        .putExtra(ContentRedirectActivity.EXTRA_FRAGMENT_CLASS, name)
                        .putExtra(ContentRedirectActivity.EXTRA_ARGUMENTS, targetArgs));
            }
            dismissLogin();
        }
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Being logged in means only that the auth cookie preference exists, whatever its value.
     */
    public static boolean isLoggedIn(Context context) {
        return SessionManager.getInstance(context).cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null;
    }

    static TrackerHolder getSharedHolder() {
        return sharedHolder;
    }

    static AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LoginPresenter(getActivity());
        listener = new TemplateListener() {
            public void onTemplateClick(LayoutTemplateData template) {
                Navigator.navigate(getActivity(), 807, template);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // The login_account view must be a LoginViewHolder in the layout, or this cast fails.
        viewHolder = (LoginViewHolder) view.findViewById(R.id.login_account);
        bannerView = (ImageView) view.findViewById(R.id.login_banner);
        bannerView.setOnClickListener(new TemplateClickListener(this));
        view.findViewById(R.id.login_button).setOnClickListener(new LoginButtonClickListener(this));
        view.findViewById(R.id.login_facebook).setOnClickListener(this);
        view.findViewById(R.id.login_dismiss).setOnClickListener(this);
        ViewUtils.setTitle(getString(R.string.login_button), context);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ActionBarMenuState state = new ActionBarMenuState(menu);
        // The cart and alternate action items are hidden while the login shows.
        state.cartItem.setVisible(false);
        state.alternateItem.setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null answer leaves templates null, so each resume asks again until a list is stored.
        if (templateData.templates == null) {
            sendRequest(Analytics.createRequest("Login", null));
        }
    }

    /** Dismiss asks first (DismissClickListener); Facebook logs in with the SDK's token (FbLoginRequest). */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_dismiss) {
            new AlertDialog.Builder(getActivity()).setMessage(R.string.login_cancel)
                    .setPositiveButton(R.string.label_confirm, new DismissClickListener(this))
                    .setNegativeButton(R.string.label_cancel, null).show();
            return;
        }
        // Any other view reaching this point is the Facebook button. Without a current SDK token,
        // only a toast is shown.
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            DisplayUtils.showToast(getActivity(), getString(R.string.login_facebook));
            return;
        }
        Request request = new Request(ShopRequestService.TYPE_FACEBOOK_LOGIN);
        request.put("token", token.getToken());
        request.put("shopId", String.valueOf(AppConfig.getInstance().shopId));
        request.put("source", "Android");
        request.put("device", Build.MODEL);
        request.put("appVer", DisplayUtils.getAppVersionName());
        sendRequest(request);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // remove returns false for requests this fragment did not send or has already handled, and
        // a detached fragment ignores the answer.
        if (!pendingRequests.remove(request) || getActivity() == null) {
            return;
        }
        if (request.getRequestType() == ShopRequestService.TYPE_FACEBOOK_LOGIN) {
            LoginReturnCode code = resultData.getParcelable("com.torlanix.extra.newloginbase.fbLogin");
            // Only API0001 logs the user in. Any other code shows the server's message, and a
            // missing code does nothing.
            if (code != null && ReturnCodes.API0001.name().equals(code.ReturnCode)) {
                presenter.login(AccessToken.getCurrentAccessToken().getUserId());
                navigator.navigate();
            } else if (code != null) {
                new AlertDialog.Builder(getActivity()).setMessage(code.Message).setPositiveButton(R.string.ok, null).show();
            }
            return;
        }
        // Any answer that is not a Facebook login is taken as the banner template answer.
        templateData.templates = resultData.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
        // The banner is shown only when a first template exists and has a picture path; otherwise
        // it keeps its layout visibility.
        if (templateData.templates != null && !templateData.templates.isEmpty() && templateData.templates.get(0).PicturePath != null) {
            bannerView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http:" + DisplayUtils.toImageUrl(templateData.templates.get(0).PicturePath.FullUrl), bannerView);
        }
    }

    /** Pops the login when shown over other content, else ends its activity. */
    void dismissLogin() {
        Navigator.close(this);
    }
}
