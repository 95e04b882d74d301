package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Host of "com.torlanix.CONTENT_REDIRECT": shows the fragment class of the intent; with a fallback
 * (login) that comes first while logged out, carrying the target in its arguments. "promotionId"
 * shows that promotion's page; from the cart ("fromshoppingcart") finishing returns 2001.
 */
public class ContentRedirectActivity extends BaseActivity {

    public static final String ACTION = "com.torlanix.CONTENT_REDIRECT";
    /** Class (or class name) of the fragment, or activity, to show. */
    public static final String EXTRA_FRAGMENT_CLASS = "com.torlanix.contentredirect.fragmentClass";
    /** Class (or class name) shown first when not logged in. */
    public static final String EXTRA_FALLBACK_CLASS = "com.torlanix.contentredirect.fallbackClass";
    /** Fragment arguments; without it the intent extras are the arguments. */
    public static final String EXTRA_ARGUMENTS = "com.torlanix.contentredirect.arguments";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_redirect);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
            arguments.putString("com.torlanix.extra.url", AppConfig.getApiBaseUrl() + "/promotion/" + intent.getIntExtra("promotionId", 0));
        }
        if (target == null) {
            finish();
        } else if (fallback != null && !LoginFragment.isLoggedIn(this)) {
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
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, Fragment.instantiate(this, cls.getName(), arguments))
                .commitAllowingStateLoss();
    }

    static Class<?> classExtra(Intent intent, String key) {
        Object value = intent.getSerializableExtra(key);
        return value instanceof Class ? (Class<?>) value : value instanceof String ? classForName((String) value) : null;
    }

    static Class<?> classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public void finish() {
        if (getIntent().getBooleanExtra("fromshoppingcart", false)) {
            setResult(2001);
        }
        super.finish();
    }
}
