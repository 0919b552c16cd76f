package app.filemanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bridelio.filemanager.free.R;

/**
 * Horizontal bar of the zip and extract dialogs, filled to the progress given in percent.
 */
public class CustomProgressView extends View {
	private Context context;
	private Paint paint;
	private float progress;
	private float viewWidth;
	private float viewHeight;

	public CustomProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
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
		canvas.drawRect(new RectF(0, 0, viewWidth, viewHeight), paint);
		// Progress: 25 on a 400 px view fills to 100 px.
		paint.setColor(context.getResources().getColor(R.color.progress_color));
		canvas.drawRect(new RectF(0, 0, (viewWidth * progress) / 100, viewHeight), paint);
	}

	/**
	 * Takes a percentage from 0 to 100 and redraws the bar.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}
}
