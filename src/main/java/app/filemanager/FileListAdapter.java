/*
 * Supplies rows for the browse screen's file list. Each row shows a selection mark, an icon chosen
 * from the name's extension, and the name in an asset font. Videos, images and APKs get thumbnails
 * lazily: a row first shows a placeholder and queues its item on the shared ThumbnailQueue, whose
 * adapter field this constructor points back here. Later redraws take the bitmap from the shared
 * ThumbnailCache. onAction posts a RefreshTask to the list view. Callers edit items and
 * selectedItems directly.
 */
package app.filemanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.filemanager.free.R;

import java.util.ArrayList;

public final class FileListAdapter extends BaseAdapter implements ActionCallback {
    /**
     * Rows in display order; getCount, getItem and getView all index into this list, and a row's
     * position doubles as its id.
     */
    public ArrayList<FileItem> items;
    /**
     * Marked rows, matched with contains, so FileItem equality decides whether a row shows the
     * selection bitmap.
     */
    public ArrayList<FileItem> selectedItems;
    private BrowseActivity activity;
    private ThumbnailQueue thumbnailQueue;
    /**
     * List view captured the last time getView inflated a new row; onAction posts to it, and it
     * stays null until the first row is inflated.
     */
    private ViewGroup parent;
    private Bitmap folderBitmap;
    private Bitmap defaultBitmap;
    private Bitmap zipBitmap;
    private Bitmap imageBitmap;
    private Bitmap videoBitmap;
    private Bitmap textBitmap;
    private Bitmap audioBitmap;
    private Bitmap pdfBitmap;
    private Bitmap docppt;
    private Bitmap docxls;
    private Bitmap selectionBitmap;
    /**
     * Shared cache in which loaded flags the items whose thumbnail lookup is done; getBitmap can
     * still return null for a flagged item, and the row then falls back to the placeholder.
     */
    private PinStorage.ThumbnailCache imageCache;
    private Typeface typeface;

    /**
     * Removes rows whose path equals the given item's path, comparing paths rather than object
     * identity, and notifies the list after each removal.
     */
    public final void removeItem(FileItem fileItem) {
        System.out.println("delete file called");
        int i;
        for (i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).path.equals(fileItem.path)) {
                this.items.remove(i);
                notifyDataSetChanged();
            }
        }
    }

    public FileListAdapter(BrowseActivity browseActivity) {
        this.items = new ArrayList<FileItem>();
        this.selectedItems = new ArrayList<FileItem>();
        this.activity = browseActivity;
        this.typeface = Typeface.createFromAsset(browseActivity.getAssets(), "champagne_limousines.ttf");
        // Fetching the shared queue re-targets it at this activity. Setting its adapter and
        // clearing pending items drops work that was queued for an earlier list.
        this.thumbnailQueue = ThumbnailQueue.getInstance(browseActivity);
        this.thumbnailQueue.adapter = this;
        this.thumbnailQueue.queue.clear();
        PinStorage.ThumbnailCache thumbnailCache;
        // The cache is created once per process and reused after that, so thumbnails already found
        // survive the creation of a new adapter.
        if (PinStorage.ThumbnailCache.instance == null) {
            thumbnailCache = new PinStorage.ThumbnailCache(browseActivity);
        } else {
            thumbnailCache = PinStorage.ThumbnailCache.instance;
        }
        PinStorage.ThumbnailCache.instance = thumbnailCache;
        this.imageCache = thumbnailCache;
        // The selection mark and the type icons are decoded once here and shared by every row.
        this.selectionBitmap = BitmapFactory.decodeResource(browseActivity.getResources(), R.drawable.selection);
        this.folderBitmap = BitmapFactory.decodeResource(browseActivity.getResources(), R.drawable.folder);
        this.audioBitmap = BitmapFactory.decodeResource(browseActivity.getResources(), R.drawable.audio);
        this.textBitmap = BitmapFactory.decodeResource(browseActivity.getResources(), R.drawable.text);
        this.docxls = BitmapFactory.decodeResource(browseActivity.getResources(), R.drawable.docxls);
        this.docppt = BitmapFactory.decodeResource(browseActivity.getResources(), R.drawable.docppt);
        this.pdfBitmap = BitmapFactory.decodeResource(browseActivity.getResources(), R.drawable.pdf);
        this.defaultBitmap = BitmapFactory.decodeResource(browseActivity.getResources(), R.drawable.defaultpic);
        this.zipBitmap = BitmapFactory.decodeResource(browseActivity.getResources(), R.drawable.zip);
        this.imageBitmap = BitmapFactory.decodeResource(browseActivity.getResources(), R.drawable.image_pic);
        this.videoBitmap = BitmapFactory.decodeResource(browseActivity.getResources(), R.drawable.video_pic);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled: a layout is inflated only when the list offers no view to reuse. For
        // that reason every branch below sets both image views, so stale content from an earlier
        // row never shows.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
            view = layoutInflater.inflate(R.layout.files_layout, null);
            this.parent = viewGroup;
        }
        ImageView imageView;
        ThumbnailView thumbnailView;
        // Extension checks run on the lower-cased name, so PHOTO.JPG counts as an image.
        String toLowerCase = this.items.get(i).name.toLowerCase();
        imageView = (ImageView) view.findViewById(R.id.selected_imageview);
        thumbnailView = (ThumbnailView) view.findViewById(R.id.imageview);
        if (this.selectedItems.contains(this.items.get(i))) {
            imageView.setImageBitmap(this.selectionBitmap);
        } else {
            imageView.setImageBitmap(null);
        }
        // An item whose order is 1003 gets the folder icon whatever its name is.
        if (this.items.get(i).order == 1003) {
            thumbnailView.setImageBitmap(this.folderBitmap);
        } else if (toLowerCase.endsWith(".mp3") || toLowerCase.endsWith(".amr") || toLowerCase.endsWith(".wav") || toLowerCase.endsWith(".m4a")) {
            thumbnailView.setImageBitmap(this.audioBitmap);
        } else if (toLowerCase.endsWith(".zip")) {
            thumbnailView.setImageBitmap(this.zipBitmap);
        } else if (toLowerCase.endsWith(".pdf")) {
            thumbnailView.setImageBitmap(this.pdfBitmap);
        } else if (toLowerCase.endsWith(".doc") || toLowerCase.endsWith(".docx") || toLowerCase.endsWith(".txt")) {
            thumbnailView.setImageBitmap(this.textBitmap);
        } else if (toLowerCase.endsWith(".ppt") || toLowerCase.endsWith(".pptx")) {
            thumbnailView.setImageBitmap(this.docppt);
        } else if (toLowerCase.endsWith(".xls") || toLowerCase.endsWith(".xlsx")) {
            thumbnailView.setImageBitmap(this.docxls);
        } else if (toLowerCase.endsWith(".mp4") || toLowerCase.endsWith(".3gp") || toLowerCase.endsWith(".mpeg") || toLowerCase.endsWith(".mpg") || toLowerCase.endsWith(".wmv") || toLowerCase.endsWith(".avi") || toLowerCase.endsWith(".m4v")) {
            // Thumbnail flow, shared by the video, image and APK branches. If the cache has not
            // flagged the item as loaded (the flag is absent or false), the item is queued and the
            // placeholder is passed as both setBitmap arguments. Once it is flagged, the cached
            // bitmap is shown with the placeholder as the second argument. If the cache holds no
            // bitmap, only the placeholder is shown.
            boolean booleanValue;
            FileItem fileItem = this.items.get(i);
            if (this.imageCache.loaded.get(fileItem) != null) {
                booleanValue = this.imageCache.loaded.get(fileItem).booleanValue();
            } else {
                booleanValue = false;
            }
            if (!booleanValue) {
                // enqueue drops any earlier copy before appending, so redrawing a row while it
                // waits does not queue the row twice.
                this.thumbnailQueue.enqueue(this.items.get(i));
                thumbnailView.setBitmap(this.videoBitmap, this.videoBitmap);
            } else if (this.imageCache.getBitmap(this.items.get(i)) != null) {
                thumbnailView.setBitmap(this.imageCache.getBitmap(this.items.get(i)), this.videoBitmap);
            } else {
                thumbnailView.setImageBitmap(this.videoBitmap);
            }
        } else if (toLowerCase.endsWith(".jpg") || toLowerCase.endsWith(".jpeg") || toLowerCase.endsWith(".gif") || toLowerCase.endsWith(".png") || toLowerCase.endsWith(".bmp") || toLowerCase.endsWith(".tiff")) {
            boolean booleanValue;
            FileItem fileItem = this.items.get(i);
            if (this.imageCache.loaded.get(fileItem) != null) {
                booleanValue = this.imageCache.loaded.get(fileItem).booleanValue();
            } else {
                booleanValue = false;
            }
            if (!booleanValue) {
                this.thumbnailQueue.enqueue(this.items.get(i));
                thumbnailView.setBitmap(this.imageBitmap, this.imageBitmap);
            } else if (this.imageCache.getBitmap(this.items.get(i)) != null) {
                thumbnailView.setBitmap(this.imageCache.getBitmap(this.items.get(i)), this.imageBitmap);
            } else {
                thumbnailView.setImageBitmap(this.imageBitmap);
            }
        } else if (toLowerCase.endsWith(".apk")) {
            boolean booleanValue;
            FileItem fileItem = this.items.get(i);
            if (this.imageCache.loaded.get(fileItem) != null) {
                booleanValue = this.imageCache.loaded.get(fileItem).booleanValue();
            } else {
                booleanValue = false;
            }
            if (!booleanValue) {
                this.thumbnailQueue.enqueue(this.items.get(i));
                thumbnailView.setBitmap(this.defaultBitmap, this.defaultBitmap);
            } else if (this.imageCache.getBitmap(this.items.get(i)) != null) {
                thumbnailView.setBitmap(this.imageCache.getBitmap(this.items.get(i)), this.defaultBitmap);
            } else {
                thumbnailView.setImageBitmap(this.defaultBitmap);
            }
        } else {
            // Any other extension gets the default icon without touching the queue or the cache.
            thumbnailView.setImageBitmap(this.defaultBitmap);
        }
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(this.items.get(i).name);
        textView.setTypeface(this.typeface);
        return view;
    }

    @Override
    public final void onAction() {
        // Posting to the list view runs the refresh on the UI thread, so onAction can be called
        // from a worker thread.
        this.parent.post(new RefreshTask(this));
    }
}
