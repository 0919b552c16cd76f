package app.filemanager;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * Process icons of the task list, keyed "IMAGE_" + package name and sized in KB. Nothing puts
 * into it: a miss loads the icon of that package.
 */
final class ImageMemoryCache extends LruCache<String, Bitmap> {
	private TaskManagerActivity.ProcessAdapter adapter;

	ImageMemoryCache(TaskManagerActivity.ProcessAdapter adapter, int kb) {
		super(kb);
		this.adapter = adapter;
	}

	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getByteCount() / 1024;
	}

	@Override
	protected final Bitmap create(String key) {
		Drawable icon;
		try {
			icon = adapter.activity.getPackageManager().getApplicationIcon(
					key.substring("IMAGE_".length()));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		return toBitmap(icon);
	}

	/**
	 * The icon's own bitmap; other drawables (such as adaptive icons) are drawn onto a bitmap of
	 * their own size. QueueWorker uses it for the icons of apk files.
	 */
	static Bitmap toBitmap(Drawable icon) {
		if (icon instanceof BitmapDrawable) {
			return ((BitmapDrawable) icon).getBitmap();
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
				Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		icon.draw(canvas);
		return bitmap;
	}
}
