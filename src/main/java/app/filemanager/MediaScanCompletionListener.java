/*
 * Receives media scanner completion callbacks and only prints a fixed trace line; the scanned path
 * and URI are ignored.
 */
package app.filemanager;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override public final void onScanCompleted(String path, Uri uri) { System.out.println("SingleMediaScanner.SingleMediaScanner(...).new OnScanCompletedListener() {...}.onScanCompleted()"); }
}
