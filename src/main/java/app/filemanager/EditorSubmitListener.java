/*
 * Handles the editor action of a text field on VerifySecurityActivity by hiding the soft keyboard
 * for that field's window and then submitting the answer through the activity's static
 * submitAnswer.
 */
package app.filemanager;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class EditorSubmitListener implements TextView.OnEditorActionListener 
{
	
	private VerifySecurityActivity activity;
	
	EditorSubmitListener(VerifySecurityActivity activity) 
	{
		this.activity = activity;
	}
	@Override public final boolean onEditorAction(TextView v, int actionId,	KeyEvent event) 
	{
		InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		input.hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		VerifySecurityActivity.submitAnswer(activity);
		
		// Returning true marks every action ID as consumed, so the field does no default handling
		// of its own.
		return true;
	}
}
