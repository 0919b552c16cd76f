/*
 * Click listener that dismisses the BuyProDialog it was built with whenever its view is clicked.
 */
package app.filemanager;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener 
{
	
	private BuyProDialog dialog;
	
	DialogDismissListener(BuyProDialog dialog) 
	{
		this.dialog = dialog;
	}

	@Override public final void onClick(View v) 
	{
		dialog.dismiss();
	}
}
