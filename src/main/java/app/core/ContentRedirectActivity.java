package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

/**
 * Host of action "com.torlanix.CONTENT_REDIRECT": shows the fragment class named in the intent.
 * For a redirect (a fallback class is given) the fallback, the login screen, comes first while
 * the user is not logged in; it is given the target in its arguments and calls showTarget after
 * login. A "promotionId" extra shows that promotion's web page; opened from the cart
 * ("fromshoppingcart"), finishing returns 2001 so the cart reloads.
 */
public class ContentRedirectActivity extends BaseActivity {

    public static final String ACTION = "com.torlanix.CONTENT_REDIRECT";
    /** Fragment (or activity) class to show: a Class (Serializable) or its name. */
    public static final String EXTRA_FRAGMENT_CLASS = "com.torlanix.contentredirect.fragmentClass";
    /** Class shown first when not logged in (LoginFragment). */
    public static final String EXTRA_FALLBACK_CLASS = "com.torlanix.contentredirect.fallbackClass";
    /** Bundle of fragment arguments; without it the intent extras are the arguments. */
    public static final String EXTRA_ARGUMENTS = "com.torlanix.contentredirect.arguments";
    public static final int RESULT_RELOAD_CART = 2001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_redirect);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            showContent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showContent(intent);
    }

    private void showContent(Intent intent) {
        Bundle arguments = intent.getBundleExtra(EXTRA_ARGUMENTS);
        if (arguments == null) {
            arguments = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        }
        Class<?> target = classExtra(intent, EXTRA_FRAGMENT_CLASS);
        Class<?> fallback = classExtra(intent, EXTRA_FALLBACK_CLASS);
        if (intent.hasExtra("promotionId")) {
            target = WebPageFragment.class;
            arguments.putString("com.torlanix.extra.url",
                    AppConfig.getApiBaseUrl() + "/promotion/" + intent.getIntExtra("promotionId", 0));
        }
        if (target == null) {
            finish();
            return;
        }
        if (fallback != null && !LoginFragment.isLoggedIn(this)) {
            Bundle fallbackArguments = new Bundle(arguments);
            fallbackArguments.putString(EXTRA_FRAGMENT_CLASS, target.getName());
            fallbackArguments.putBundle(EXTRA_ARGUMENTS, arguments);
            showFragment(fallback, fallbackArguments);
        } else {
            showFragment(target, arguments);
        }
    }

    /** Replaces the content with a new instance of the class (an activity class is started instead). */
    public void showFragment(Class<?> cls, Bundle arguments) {
        if (Activity.class.isAssignableFrom(cls)) {
            startActivity(new Intent(this, cls).putExtras(arguments));
            finish();
            return;
        }
        Fragment fragment = Fragment.instantiate(this, cls.getName(), arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commitAllowingStateLoss();
    }

    static Class<?> classExtra(Intent intent, String key) {
        Object value = intent.getSerializableExtra(key);
        if (value instanceof Class) {
            return (Class<?>) value;
        }
        return value instanceof String ? classForName((String) value) : null;
    }

    static Class<?> classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        if (getIntent().getBooleanExtra("fromshoppingcart", false)) {
            setResult(RESULT_RELOAD_CART);
        }
        super.finish();
    }
}
