package app.filemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Icon of a grid cell (files_layout). setBitmap shows a file's own thumbnail, or the generic icon
 * of its type while there is none.
 */
public final class ThumbnailView extends ImageView {

	public ThumbnailView(Context context) {
		super(context);
	}

	public ThumbnailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumbnailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setBitmap(Bitmap thumbnail, Bitmap placeholder) {
		setImageBitmap(thumbnail != null ? thumbnail : placeholder);
	}
}
