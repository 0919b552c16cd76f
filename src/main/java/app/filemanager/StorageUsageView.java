/*
 * Draws a storage bar made of three layers. A gray background is inset 7 pixels at the sides and 5
 * pixels at the top and bottom. A colored span covers the used share of the width. Used and free
 * megabytes are drawn as text. setProgress stores both values and triggers a redraw, and the bar
 * sizes come from the latest measure pass.
 */
package app.filemanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bridelio.filemanager.free.R;

public class StorageUsageView extends View {
	private Context context;
	private Paint paint;
	private int usedMb;
	private int freeMb;
	private float viewWidth;
	private float viewHeight;
	private float textSize;

	public StorageUsageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		// 12 dip converted to pixels for this screen's density; the text positions below are
		// scaled from this value.
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
		paint.setTextSize(textSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Background
		paint.setColor(Color.GRAY);
		RectF rectF = new RectF(7, 5, viewWidth - 7, viewHeight - 5);
		canvas.drawRect(rectF, paint);
		// Progress
		paint.setColor(context.getResources().getColor(R.color.progress_color));
		// Fill example: with 300 MB used and 700 MB free on a 1000-pixel view, the right edge is
		// 1000 * 300 / 1000 = 300 pixels, computed in float because viewWidth is a float.
		rectF = new RectF(7, 5, (viewWidth * usedMb) / (freeMb + usedMb),
				viewHeight - 5);
		canvas.drawRect(rectF, paint);
		// Text
		paint.setColor(Color.BLACK);
		// A baseline at mid-height plus half the text size roughly centers the label vertically.
		canvas.drawText(usedMb + " MB Used", 15.0f, viewHeight / 2
				+ textSize / 2, paint);
		// The free label starts 7.25 text sizes in from the right edge, which leaves room for its
		// characters.
		canvas.drawText(freeMb + " MB Free", viewWidth - textSize * 7.25f,
				viewHeight / 2 + textSize / 2, paint);

	}

	public void setProgress(int freeMb, int usedMb) {
		this.usedMb = usedMb;
		this.freeMb = freeMb;
		invalidate();
	}
}
