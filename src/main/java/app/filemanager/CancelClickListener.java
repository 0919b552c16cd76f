package app.filemanager;

import android.view.View;

/**
 * Result code 0 is RESULT_CANCELED.
 */
final class CancelClickListener implements View.OnClickListener {
	private ChoiceActivity activity;

	CancelClickListener(ChoiceActivity choiceActivity) {
		this.activity = choiceActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.setResult(0);
		activity.finish();
	}
}
