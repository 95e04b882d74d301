package app.core;

import android.os.Bundle;
import android.view.MenuItem;

/**
 * Topic (info module) screen, the "more" route of the topic recommendations: shows
 * InfomoduleFragment with the extras (Navigator.EXTRA_INFO_MODULE_ID, EXTRA_TITLE) as arguments.
 */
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
        if (savedInstanceState == null) {
            InfomoduleFragment fragment = new InfomoduleFragment();
            fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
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
}
