package app.filemanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridelio.filemanager.free.R;

/**
 * The other way to a PIN reset, from VerifySecurityActivity: the platform's AccountManager asks
 * the user to confirm the stored recovery account (extra key_recovery_account). The result is
 * RESULT_OK when the account is confirmed, RESULT_CANCELED when it is not or on cancel.
 */
public class ChoiceActivity extends ActionBarActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice);
		getSupportActionBar().hide();
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"champagne_limousines.ttf");
		((TextView) findViewById(R.id.filemanager_heading)).setTypeface(typeface);
		((TextView) findViewById(R.id.textView1)).setTypeface(typeface);
		((TextView) findViewById(R.id.account_textview)).setTypeface(typeface);
		((Button) findViewById(R.id.confirm_button)).setTypeface(typeface);
		((Button) findViewById(R.id.cancel_button)).setTypeface(typeface);

		((TextView) findViewById(R.id.account_textview)).setText(getIntent().getExtras()
				.getString("key_recovery_account"));
		((Button) findViewById(R.id.confirm_button)).setOnClickListener(this);
		((Button) findViewById(R.id.cancel_button))
				.setOnClickListener(new CancelClickListener(this));
	}

	// Confirm: AccountCallback receives the answer of the account's authenticator.
	@Override
	public void onClick(View v) {
		Account account = new Account(getIntent().getExtras().getString(
				"key_recovery_account"), "com.google");
		AccountManager.get(this).confirmCredentials(account, null, this,
				new AccountCallback(this), null);
	}

	/** Reads the confirmation off the main thread and returns it as this screen's result. */
	final class AccountResultTask extends AsyncTask<Void, Void, Boolean> {
		private final AccountManagerFuture<Bundle> future;

		AccountResultTask(AccountManagerFuture<Bundle> future) {
			this.future = future;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				return future.getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
			} catch (Exception e) {
				// Cancelled by the user, no such account or authenticator, or no network.
				Log.e("ChoiceActivity", "Account not confirmed", e);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean confirmed) {
			setResult(confirmed ? RESULT_OK : RESULT_CANCELED);
			finish();
		}
	}
}
