/*
 * Shows one topic's story and hint, received as intent extras, in a Tahoma font loaded from
 * assets. The screen is locked to portrait, and the up arrow closes it.
 */
package by.symelix.pickupmaster.ru;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

public class TopicView extends AppCompatActivity {


    private static final String[] sMyScope = new String[] {};
    private String facts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.topic_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without extras, facts stays empty and both text views keep whatever the layout gives
        // them.
        facts = "";
        // The font is read from the app's assets each time the screen is created.
        Typeface tfTahom = Typeface.createFromAsset(getAssets(), "Tahoma-Regular.ttf");

        TextView tvStory = findViewById(R.id.tvStory);
        tvStory.setTypeface(tfTahom);
        TextView tvHint = findViewById(R.id.tvHint);
        tvHint.setTypeface(tfTahom);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            facts = bundle.getString("facts");
            tvHint.setText(bundle.getString("hint"));
            tvStory.setText(facts);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Finishing returns to the existing list screen below it instead of starting a new
            // one.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
