package app.filemanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * One of the two thumbnail threads of ThumbnailQueue. It waits on the queue, takes the oldest
 * item, makes the thumbnail of the picture, video or apk, stores it in the ThumbnailCache and asks
 * the adapter of the moment to redraw. A file that gives no thumbnail is stored as null, so its
 * generic icon stays.
 */
final class QueueWorker extends Thread {
	/**
	 * Largest side of a picture thumbnail, in dp.
	 */
	private static final int THUMBNAIL_DP = 80;
	private ThumbnailQueue thumbnailQueue;

	/**
	 * The queue passes no listener; the redraw goes through the queue's adapter.
	 */
	QueueWorker(ThumbnailQueue thumbnailQueue, ThumbnailQueue.Listener listener) {
		this.thumbnailQueue = thumbnailQueue;
		setDaemon(true);
	}

	@Override
	public final void run() {
		while (true) {
			FileItem fileItem;
			synchronized (thumbnailQueue.queue) {
				while (thumbnailQueue.queue.isEmpty()) {
					try {
						thumbnailQueue.queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				fileItem = thumbnailQueue.queue.removeFirst();
			}
			Bitmap bitmap;
			try {
				bitmap = makeThumbnail(fileItem);
			} catch (Exception e) {
				bitmap = null;
			}
			PinStorage.ThumbnailCache.instance.put(fileItem, bitmap);
			FileListAdapter adapter = thumbnailQueue.adapter;
			if (adapter != null) {
				adapter.onAction();
			}
		}
	}

	/**
	 * The kind is told by the name's extension, as FileListAdapter tells it.
	 */
	private Bitmap makeThumbnail(FileItem fileItem) {
		String name = fileItem.name.toLowerCase();
		if (name.endsWith(".apk")) {
			return apkIcon(fileItem.path);
		}
		if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif") || name.endsWith(".png") || name.endsWith(".bmp") || name.endsWith(".tiff")) {
			return pictureThumbnail(fileItem.path);
		}
		return ThumbnailUtils.createVideoThumbnail(fileItem.path, MediaStore.Images.Thumbnails.MINI_KIND);
	}

	/**
	 * Reads the picture's size first and decodes it with the largest power-of-two sampling that
	 * keeps both sides at least THUMBNAIL_DP, e.g. a 4000x3000 photo at density 2 decodes at 1/16.
	 */
	private Bitmap pictureThumbnail(String path) {
		int size = (int) (THUMBNAIL_DP * thumbnailQueue.context.getResources().getDisplayMetrics().density);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The icon of an archive is loaded only once its application info points at the archive.
	 */
	private Bitmap apkIcon(String path) {
		PackageManager packageManager = thumbnailQueue.context.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, 0);
		if (packageInfo == null || packageInfo.applicationInfo == null) {
			return null;
		}
		ApplicationInfo applicationInfo = packageInfo.applicationInfo;
		applicationInfo.sourceDir = path;
		applicationInfo.publicSourceDir = path;
		return ImageMemoryCache.toBitmap(applicationInfo.loadIcon(packageManager));
	}
}
