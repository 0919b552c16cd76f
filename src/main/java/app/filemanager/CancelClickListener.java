/*
 * Keeps the choice activity so that a view click can end it; the result has to be set before
 * finish so that the caller receives it.
 */
package app.filemanager;

import android.app.Activity;
import android.view.View;

/**
 * Cancel button of ChoiceActivity: finishes it with RESULT_CANCELED.
 */
final class CancelClickListener implements View.OnClickListener {
	private ChoiceActivity activity;

	CancelClickListener(ChoiceActivity choiceActivity) {
		this.activity = choiceActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
