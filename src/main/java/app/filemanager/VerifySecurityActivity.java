/*
 * Shows the user a security question taken from the launching intent and reports the outcome in
 * the key_boolean_result extra. The typed answer is compared with the intent's expected answer,
 * ignoring case. A match finishes with RESULT_OK and true, while a miss clears the field and shows
 * a toast. Back finishes with RESULT_CANCELED and false, and the result of request code 10 is
 * relayed through onActivityResult.
 */
package app.filemanager;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridelio.filemanager.free.R;

public class VerifySecurityActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_verify_security_ques);
		getSupportActionBar().hide();
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"champagne_limousines.ttf");
		((TextView) findViewById(R.id.filemanager_heading))
				.setTypeface(typeface);
		((TextView) findViewById(R.id.textView1)).setTypeface(typeface);
		((TextView) findViewById(R.id.ques_textview)).setTypeface(typeface);
		((EditText) findViewById(R.id.editText1)).setTypeface(typeface);
		((Button) findViewById(R.id.submit_button)).setTypeface(typeface);
		((Button) findViewById(R.id.forget_button)).setTypeface(typeface);

		((Button) findViewById(R.id.submit_button))
				.setOnClickListener(new ActionClickListener(this));
		((Button) findViewById(R.id.forget_button))
				.setOnClickListener(new StartActivityClickListener(this));
		((TextView) findViewById(R.id.ques_textview)).setText(""
				+ getIntent().getExtras().getString("key_sec_que"));
		((EditText) findViewById(R.id.editText1))
				.setOnEditorActionListener(new EditorSubmitListener(this));
	}

	// Compares the typed answer with the expected one and finishes on success.
	static void submitAnswer(VerifySecurityActivity activity) {
		EditText editText = (EditText) activity.findViewById(R.id.editText1);
		Bundle extras = activity.getIntent().getExtras();
		// equalsIgnoreCase returns false when the extras hold no expected answer, so a missing
		// answer never matches.
		if (editText.getText().toString().equalsIgnoreCase(extras.getString("key_sec_ans"))) {
			Intent data = new Intent();
			data.putExtra("key_boolean_result", true);
			activity.setResult(RESULT_OK, data);
			activity.finish();
			return;
		}
		editText.setText("");
		Toast.makeText(activity, "Invalid Answer", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("key_boolean_result", false);
		setResult(RESULT_CANCELED, data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result of request code 10 becomes this screen's result. The boolean is true only
		// when that activity returned RESULT_OK, and this branch itself always finishes with
		// RESULT_OK, so callers must read the extra rather than the result code.
		if (requestCode == 10) {
			// The incoming data is replaced, so extras from the other activity are not passed on.
			data = new Intent();
			if (resultCode == RESULT_OK) {
				data.putExtra("key_boolean_result", true);
			} else {
				data.putExtra("key_boolean_result", false);
			}
			setResult(RESULT_OK, data);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
