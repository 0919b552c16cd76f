/*
 * Shows the help screen with the action bar hidden and two asset fonts applied, the light face to
 * the heading, status and body text and the bold face to the two section titles. Each time the
 * screen becomes visible it runs the password check, and each time it stops it starts
 * BackgroundService.
 */
package app.filemanager;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import com.bridelio.filemanager.free.R;

public class HelpActivity extends ActionBarActivity {
    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        getSupportActionBar().hide();
        // Both faces are built from asset files on every create, so createFromAsset fails if
        // either file is missing from assets.
        final Typeface lightFont = Typeface.createFromAsset(getAssets(), "champagne_limousines.ttf");
        final Typeface boldFont = Typeface.createFromAsset(getAssets(), "champagne_limousines_bold.ttf");
        ((TextView)findViewById(R.id.help_heading)).setTypeface(lightFont);
        ((TextView)findViewById(R.id.help_status)).setTypeface(lightFont);
        ((TextView)findViewById(R.id.hide_files)).setTypeface(boldFont);
        ((TextView)findViewById(R.id.hide_files_text)).setTypeface(lightFont);
        ((TextView)findViewById(R.id.hide_files_text2)).setTypeface(lightFont);
        ((TextView)findViewById(R.id.addto_homescreen)).setTypeface(boldFont);
        ((TextView)findViewById(R.id.addto_homescreen_text)).setTypeface(lightFont);
    }
    /**
     * Running the check in onStart repeats it whenever the screen returns to the foreground, not
     * only on first launch.
     */
    @Override protected void onStart() { super.onStart(); PasswordGuard.enforcePassword(this); }
    @Override public void onConfigurationChanged(Configuration config) { super.onConfigurationChanged(config); }
    @Override protected void onStop() { super.onStop(); this.startService(new Intent(this, BackgroundService.class)); }
}
