/*
 * Full-screen four-digit PIN pad that either creates a PIN, entered twice and compared, or checks
 * a stored one. onStart calls refreshViews, which wires the buttons to onClick, rereads the stored
 * PIN and picks the mode from it. The three mode flags and ENTERED_PASS are the state that onClick
 * reads and updates on every press. In check mode a correct PIN finishes the screen, and the OK
 * button starts VerifySecurityActivity. That activity's verified reply in onActivityResult saves
 * an empty PIN and reruns refreshViews.
 */
package app.filemanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridelio.filemanager.free.R;

public class PinLockActivity extends ActionBarActivity implements View.OnClickListener
{
	private SharedPreferences prefs;
	/**
	 * PIN read from the NUMBER_PASSWORD preference; empty means no PIN exists yet, which puts the
	 * screen in create mode.
	 */
	private String STORED_PASS = "";
	/**
	 * Digits typed so far, at most four; after each change the dot images are redrawn from its
	 * length.
	 */
	private String ENTERED_PASS = "";
	/**
	 * First entry made in create mode, kept so that the confirm entry can be compared with it.
	 */
	private String FIRST_PASS = "";
	private PinStorage.LockPreferences lockPrefs;
	/**
	 * Each path that sets these three flags leaves exactly one of them true: create for a new PIN,
	 * confirm for its second entry, entered for checking the stored PIN.
	 */
	private boolean PASSWORD_MODE_CREATE = false;
	private boolean PASSWORD_MODE_CONFIRM = false;
	private boolean PASSWORD_ENTERED = false;
	private final String OK_STRING = "Ok";
	private final String CONFIRM_STRING = "Confirm";
	private final String CONFIRM_TEXT = "Confirm 4 digit PIN";
	private final String ENTER_PASS_TEXT = "Enter 4 digit PIN";
	private final String FORGET_PASS_TEXT = "Forget PIN";
	private final String ENTER_OLD_PASS = "Enter old PIN";
	/**
	 * Four dot images, one per digit, shown filled for typed digits and blank for the rest.
	 */
	private ImageView[] pin_images;
	private Typeface typeface;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		getSupportActionBar().hide();
		// The font is loaded once here; refreshViews applies it to the heading, the prompt and
		// every button.
		typeface = Typeface.createFromAsset(getAssets(),
				"champagne_limousines.ttf");
		prefs = getSharedPreferences("FILE_MANAGER_SETTING", MODE_PRIVATE);
		lockPrefs = new PinStorage.LockPreferences(this);
	}

	/**
	 * Runs on each onStart and again after a verified reset, so it rebuilds the dots, re-registers
	 * listeners and rereads the stored PIN every time; it does not clear ENTERED_PASS.
	 */
	private void refreshViews()
	{
		((TextView) findViewById(R.id.filemanager_heading)).setTypeface(typeface);
		((TextView) findViewById(R.id.textView1)).setTypeface(typeface);
		
		((TextView) findViewById(R.id.button_0)).setTypeface(typeface);
		((TextView) findViewById(R.id.button_1)).setTypeface(typeface);
		((TextView) findViewById(R.id.button_2)).setTypeface(typeface);
		((TextView) findViewById(R.id.button_3)).setTypeface(typeface);
		((TextView) findViewById(R.id.button_4)).setTypeface(typeface);
		((TextView) findViewById(R.id.button_5)).setTypeface(typeface);
		((TextView) findViewById(R.id.button_6)).setTypeface(typeface);
		((TextView) findViewById(R.id.button_7)).setTypeface(typeface);
		((TextView) findViewById(R.id.button_8)).setTypeface(typeface);
		((TextView) findViewById(R.id.button_9)).setTypeface(typeface);
		((TextView) findViewById(R.id.button_delete)).setTypeface(typeface);
		((TextView) findViewById(R.id.button_ok)).setTypeface(typeface);
		
		
		
		pin_images = new ImageView[4];
		pin_images[0] = (ImageView) findViewById(R.id.pass1_imageview);
		pin_images[1] = (ImageView) findViewById(R.id.pass2_imageview);
		pin_images[2] = (ImageView) findViewById(R.id.pass3_imageview);
		pin_images[3] = (ImageView) findViewById(R.id.pass4_imageview);
		registerListenersOf((LinearLayout) findViewById(R.id.pass_buttons_layout1));
		registerListenersOf((LinearLayout) findViewById(R.id.pass_buttons_layout2));
		registerListenersOf((LinearLayout) findViewById(R.id.pass_buttons_layout3));
		registerListenersOf((LinearLayout) findViewById(R.id.pass_buttons_layout4));

		STORED_PASS = prefs.getString("NUMBER_PASSWORD", "");

		// When the intent asks to change the numeric PIN, the stored value is ignored, so the
		// checks below start create mode instead of check mode.
		if (getIntent().getBooleanExtra(
				"LOCK_NUM_PASSWORD_CHANGE", false))
			STORED_PASS = "";

		// CHANGE_TEXT only changes the wording of the prompt, not the mode.
		if (getIntent().getBooleanExtra("CHANGE_TEXT", false))
			((TextView) findViewById(R.id.textView1)).setText(ENTER_OLD_PASS);
		else
			((TextView) findViewById(R.id.textView1))
					.setText(ENTER_PASS_TEXT);	
		
		// An empty PIN selects create mode with an Ok button; otherwise the pad checks the stored
		// PIN and the OK button is relabeled as Forget PIN.
		if (STORED_PASS.equals(""))
		{
			PASSWORD_MODE_CREATE = true;
			PASSWORD_MODE_CONFIRM = false;
			PASSWORD_ENTERED = false;
			((TextView) findViewById(R.id.button_ok)).setText(OK_STRING);

		}
		else
		{
			PASSWORD_MODE_CREATE = false;
			PASSWORD_MODE_CONFIRM = false;
			PASSWORD_ENTERED = true;
			((TextView) findViewById(R.id.button_ok)).setText(FORGET_PASS_TEXT);
		}
	}
	
	/**
	 * Only direct TextView children get the listener, so each button has to sit directly inside
	 * one of the four row layouts.
	 */
	private void registerListenersOf(LinearLayout view)
	{
		for (int i = 0; i < view.getChildCount(); i++)
		{
			View child = view.getChildAt(i);
			if (child instanceof TextView)
			{
				child.setOnClickListener(this);
			}
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Set here and reset in onDestroy, so the flag stays true for as long as this screen
		// exists.
		PathEntry.showHidden = true;
		refreshViews();
	}

	@Override
	public void onBackPressed()
	{
		// Back leaves this screen only when it was opened to change a PIN; otherwise the task is
		// moved to the background with this screen still on top.
		if (getIntent().getBooleanExtra(
				"LOCK_PASSWORD_CHANGE", false)
				|| getIntent().getBooleanExtra(
						"LOCK_NUM_PASSWORD_CHANGE", false))
		{
			super.onBackPressed();
		}
		else
		{
			this.moveTaskToBack(true);
		}

	}

	@Override
	public void onClick(View v)
	{

		// Stays empty for delete and OK, so the shared append step after the switch adds nothing
		// for them.
		String digit = "";
		switch (v.getId())
		{

		case R.id.button_1:
			digit = "1";
			break;
		case R.id.button_2:
			digit = "2";
			break;
		case R.id.button_3:
			digit = "3";
			break;
		case R.id.button_4:
			digit = "4";
			break;
		case R.id.button_5:
			digit = "5";
			break;
		case R.id.button_6:
			digit = "6";
			break;
		case R.id.button_7:
			digit = "7";
			break;
		case R.id.button_8:
			digit = "8";
			break;
		case R.id.button_9:
			digit = "9";
			break;
		case R.id.button_delete:
			// Delete on an empty entry changes no digits but still redraws all four dots as blank.
			if (ENTERED_PASS.length() != 0)
			{
				ENTERED_PASS = ENTERED_PASS.substring(0, ENTERED_PASS.length() - 1);
			}
			for (int i = 0; i < ENTERED_PASS.length(); i++)
			{
				pin_images[i].setImageResource(R.drawable.pin_fill_image);
			}

			for (int i = ENTERED_PASS.length(); i < 4; i++)
			{
				pin_images[i].setImageResource(R.drawable.pin_blank_image);
			}
			break;

		case R.id.button_0:
			digit = "0";
			break;

		case R.id.button_ok:

			// In create or confirm mode, OK accepts only a full four-digit entry.
			if (PASSWORD_MODE_CREATE || PASSWORD_MODE_CONFIRM)
			{
				if (ENTERED_PASS.length() == 4)
				{
					// First entry: keep it, clear the pad and switch to confirm mode. For example,
					// typing 1234 then OK stores FIRST_PASS "1234" and asks for the PIN again.
					if (PASSWORD_MODE_CREATE)
					{
						FIRST_PASS = ENTERED_PASS;
						ENTERED_PASS = "";
						for (int i = 0; i < 4; i++)
						{
							pin_images[i]
									.setImageResource(R.drawable.pin_blank_image);
						}

						PASSWORD_MODE_CREATE = false;
						PASSWORD_MODE_CONFIRM = true;
						PASSWORD_ENTERED = false;
						((TextView) findViewById(R.id.textView1))
								.setText(CONFIRM_TEXT);
						((TextView) findViewById(R.id.button_ok))
								.setText(CONFIRM_STRING);
					}
					else if (FIRST_PASS.equals(ENTERED_PASS))
					{
						// The confirm entry matched: the PIN is saved, settings are persisted, and
						// the security question screen is opened if no question is stored yet.
						lockPrefs.savePin(ENTERED_PASS);
						lockPrefs.setLockEnabled(false);
						// PasswordStore.activity is set before saveSettings is called, and the
						// shared instance is created on first use.
						PasswordStore.activity = this;
						if(PasswordStore.instance==null)
							PasswordStore.instance = new PasswordStore();
						PasswordStore.instance.saveSettings();
						
						Toast.makeText(getBaseContext(),
								"PIN set successfully.", Toast.LENGTH_SHORT)
								.show();
						if (prefs.getString("SECURITY_QUESTION",
								"").equals(""))
						{
							Intent questionIntent = new Intent(this,
									SecurityQuestionActivity.class);
							startActivity(questionIntent);
						}
						finish();
						// Returning skips the append and check steps after the switch, since the
						// activity is finishing.
						return;
					}
					else
					{
						// A mismatch keeps confirm mode, FIRST_PASS and the typed digits, so the
						// user has to delete digits to retype.
						Toast.makeText(getBaseContext(), "PIN not matched.",
								Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(getBaseContext(),
							"Please enter 4 digit PIN.", Toast.LENGTH_SHORT)
							.show();
				}

			}
			else if (PASSWORD_ENTERED)
			{
				// forgotten PIN: verify the security answer before a reset
				String key_sec_que, key_sec_ans, key_recovery_account;
				// These defaults apply when no security question, answer or recovery account has
				// been saved.
				key_sec_que = prefs.getString("SECURITY_QUESTION", "No Question");
				key_sec_ans = prefs.getString("SECURITY_ANSWER", "");
				key_recovery_account = prefs.getString("RECOVERY_EMAIL", "support@vendor.example");
				
				// Each value is passed to InputValidator before it is put into the intent.
				InputValidator.validateField("key_sec_que", key_sec_que);
				InputValidator.validateField("key_sec_ans", key_sec_ans);
				InputValidator.validateField("key_recovery_account", key_recovery_account);

				Intent verifyIntent = new Intent(this, VerifySecurityActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("key_sec_que", key_sec_que);   
				bundle.putString("key_sec_ans", key_sec_ans);   
				bundle.putString("key_recovery_account", key_recovery_account);
				verifyIntent.putExtras(bundle);
				// Request code 100 ties the reply to the check in onActivityResult.
				startActivityForResult(verifyIntent, 100);
			}

			break;
		}

		// Append-and-redraw step shared by all buttons; any digit past the fourth is dropped
		// because this length guard fails.
		if (ENTERED_PASS.length() < 4)
		{

			ENTERED_PASS += digit;
			for (int i = 0; i < ENTERED_PASS.length(); i++)
			{
				pin_images[i].setImageResource(R.drawable.pin_fill_image);
			}
			for (int i = ENTERED_PASS.length(); i < 4; i++)
			{
				pin_images[i].setImageResource(R.drawable.pin_blank_image);
			}

		}

		// Check mode tests the entry after every press, so the fourth digit alone unlocks or
		// rejects without OK. For example, with stored 1234, typing 1, 2, 3, 4 finishes on the 4.
		if (PASSWORD_ENTERED)
		{
			if (ENTERED_PASS.length() == 4)
			{
				if (ENTERED_PASS.equals(STORED_PASS))
				{
					if (getIntent().getBooleanExtra(
							"LOCK_PASSWORD_CHANGE", false))
					{
						// Result code 100 is reported only when the screen was opened to change
						// the lock PIN.
						setResult(100);
					}
					lockPrefs.setLockEnabled(false);
					finish();
				}
				else
				{
					Toast.makeText(this, "PIN mismatch!", Toast.LENGTH_SHORT)
							.show();
					// A wrong PIN clears the entry and all dots, so the user starts over.
					ENTERED_PASS = "";
					for (int i = 0; i < 4; i++)
					{
						pin_images[i]
								.setImageResource(R.drawable.pin_blank_image);
					}
				}
			}
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only a RESULT_OK reply carrying a true key_boolean_result counts as verified; a cancel
		// or missing data does nothing.
		if(requestCode == 100)
		{
			if (resultCode == RESULT_OK && data != null)
			{
				boolean result = data.getBooleanExtra("key_boolean_result", false);
				if(result)
				{
					Toast.makeText(this, "Verified, you can now reset PIN", Toast.LENGTH_LONG).show();
					// An empty PIN is saved and settings are persisted, then refreshViews rereads
					// the stored PIN and picks the mode from what it finds.
					lockPrefs.savePin("");
					PasswordStore.activity = this;
					if(PasswordStore.instance==null)
						PasswordStore.instance = new PasswordStore();
					PasswordStore.instance.saveSettings();
					refreshViews();
				}
				else
				{
					Toast.makeText(this, "Not Verified", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the assignment in onStart.
		PathEntry.showHidden = false;
	}
}
