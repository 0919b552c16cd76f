package app.filemanager;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridelio.filemanager.free.R;

/**
 * Recovery email screen: the last step of the lock's first setup, after the security question,
 * and the change screen of SettingsActivity (extra "CHANGE_RECOVER_EMAIL"), which shows the
 * stored address. EmailClickListener checks and saves the address.
 */
public class EmailActivity extends ActionBarActivity {
	PasswordStore store;
	// Whether an email was stored before this screen opened; false means first setup.
	boolean emailSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email);
		getSupportActionBar().hide();
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"champagne_limousines.ttf");
		((TextView) findViewById(R.id.filemanager_heading)).setTypeface(typeface);
		((TextView) findViewById(R.id.textView1)).setTypeface(typeface);
		((EditText) findViewById(R.id.email_edittext)).setTypeface(typeface);
		((Button) findViewById(R.id.ok_button)).setTypeface(typeface);

		PasswordStore.activity = this;
		if (PasswordStore.instance == null)
			PasswordStore.instance = new PasswordStore();
		store = PasswordStore.instance;

		String storedEmail = getSharedPreferences("FILE_MANAGER_SETTING", MODE_PRIVATE).getString(
				"RECOVERY_EMAIL", "");
		emailSet = !storedEmail.equals("");
		if (getIntent().getBooleanExtra("CHANGE_RECOVER_EMAIL", false))
			((EditText) findViewById(R.id.email_edittext)).setText(storedEmail);

		((Button) findViewById(R.id.ok_button))
				.setOnClickListener(new EmailClickListener(this));
	}

	static boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	@Override
	protected void onStart() {
		super.onStart();
		PasswordGuard.enforcePassword(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		startService(new Intent(this, BackgroundService.class));
	}
}
