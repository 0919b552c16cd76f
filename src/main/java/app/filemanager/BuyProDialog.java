/*
 * Builds a borderless upgrade prompt with a transparent window background, sized to 85% of the
 * screen width, with an asset font on its header, message and both buttons. The two constructors
 * run the same layout steps. The one taking the main file manager activity also replaces the
 * header and message text in code and wires different listener classes. In the first constructor
 * the later button only dismisses the dialog, and the buy button's listener receives both the
 * dialog and the activity.
 */
package app.filemanager;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridelio.filemanager.free.FileManagerActivity;
import com.bridelio.filemanager.free.R;

@SuppressWarnings("deprecation")
public final class BuyProDialog extends Dialog {
	public BuyProDialog(final ActionBarActivity actionBarActivity) {
		super(actionBarActivity);
		final LinearLayout linearLayout = (LinearLayout) LayoutInflater
				.from(actionBarActivity).inflate(R.layout.buy_pro_dialog, null);
		// The title feature has to be requested before setContentView below, because a window
		// throws once content has been added.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final DisplayMetrics displayMetrics = actionBarActivity.getResources()
				.getDisplayMetrics();
		// Width example: on a 1080-pixel-wide screen the body becomes (int)(1080 * 0.85) = 918
		// pixels wide, while its height follows the content.
		linearLayout.findViewById(R.id.buynow_body).setLayoutParams(
				new LinearLayout.LayoutParams((int) (displayMetrics.widthPixels * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
		this.setContentView(linearLayout);
		final Typeface typeface = Typeface.createFromAsset(
				actionBarActivity.getAssets(), "champagne_limousines.ttf");
		((TextView) linearLayout.findViewById(R.id.buypro_header))
				.setTypeface(typeface);
		((TextView) linearLayout.findViewById(R.id.buypro_message))
				.setTypeface(typeface);
		final Button buyNowButton = (Button) linearLayout
				.findViewById(R.id.buy_now);
		buyNowButton.setTypeface(typeface);
		final Button laterButton = (Button) linearLayout
				.findViewById(R.id.buy_later);
		laterButton.setTypeface(typeface);
		buyNowButton.setOnClickListener(new BuyNowListener(
				this, actionBarActivity));
		laterButton.setOnClickListener(new DismissClickListener(
				this));
	}

	/**
	 * Follows the same construction steps as the constructor above. The header and message text
	 * are overwritten after the layout is inflated, and the buttons use ProBuyListener and
	 * DialogDismissListener.
	 */
	public BuyProDialog(FileManagerActivity actionBarActivity) {
		super(actionBarActivity);
		final LinearLayout linearLayout = (LinearLayout) LayoutInflater
				.from(actionBarActivity).inflate(R.layout.buy_pro_dialog, null);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final DisplayMetrics displayMetrics = actionBarActivity.getResources()
				.getDisplayMetrics();
		linearLayout.findViewById(R.id.buynow_body).setLayoutParams(
				new LinearLayout.LayoutParams((int) (displayMetrics.widthPixels * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
		this.setContentView(linearLayout);
		final Typeface typeface = Typeface.createFromAsset(
				actionBarActivity.getAssets(), "champagne_limousines.ttf");
		TextView textView = (TextView) linearLayout.findViewById(R.id.buypro_header);
		textView.setTypeface(typeface);
		textView.setText("Pro Version");
		textView = (TextView) linearLayout.findViewById(R.id.buypro_message);
		textView.setTypeface(typeface);
		textView.setText("How was it exploring our Neo File Explorer? For more added features & ad-free experience try our PRO version.");
		final Button buyNowButton = (Button) linearLayout
				.findViewById(R.id.buy_now);
		buyNowButton.setTypeface(typeface);
		final Button laterButton = (Button) linearLayout
				.findViewById(R.id.buy_later);
		laterButton.setTypeface(typeface);
		buyNowButton.setOnClickListener(new ProBuyListener(
				this, actionBarActivity));
		laterButton.setOnClickListener(new DialogDismissListener(
				this));
	}
}
