package app.filemanager;

import android.view.View;

/**
 * Submit button of VerifySecurityActivity: checks the typed answer, as the keyboard's done key
 * does through EditorSubmitListener.
 */
final class ActionClickListener implements View.OnClickListener {
	private VerifySecurityActivity activity;

	ActionClickListener(VerifySecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		VerifySecurityActivity.submitAnswer(activity);
	}
}
