/*
 * Sets up the topic screen with an up button and a title from the intent, then puts an
 * InfomoduleFragment into the content frame on first creation only.
 */
package app.core;

import android.os.Bundle;

/** Topic screen: InfomoduleFragment with the intent extras as arguments. */
public class TopicActivity extends HostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_redirect);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String title = getIntent().getStringExtra(Navigator.EXTRA_TITLE);
        setTitle(title != null ? title : "主題推薦");
        // After a restore the fragment manager re-adds the existing fragment, so replacing it
        // again would create a second copy.
        if (savedInstanceState == null) {
            InfomoduleFragment fragment = new InfomoduleFragment();
            // Passes a copy of the extras, or an empty bundle when there are none, so the fragment
            // never gets null arguments.
            fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
    }
}
