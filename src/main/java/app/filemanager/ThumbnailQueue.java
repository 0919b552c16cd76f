/*
 * Holds one process-wide list of file items waiting for thumbnails, served by two QueueWorker
 * threads started when the instance is created. enqueue appends under the list's lock and wakes
 * one thread waiting on it. The context and adapter fields are public and are rewritten by
 * getInstance and by the browse adapter. The class also hosts static helpers for the feedback
 * flow: an app label with its version, and a send intent that carries device details.
 */
package app.filemanager;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.bridelio.filemanager.free.FileManagerActivity;

import java.util.LinkedList;

public final class ThumbnailQueue {
    private static ThumbnailQueue instance;
    public BrowseActivity context;
    private QueueWorker[] workers;
    public LinkedList<FileItem> queue;
    public FileListAdapter adapter;

    public interface Listener {
        void onUpdate();
    }

    static {
        ThumbnailQueue.instance = null;
    }

    /**
     * One instance serves the whole process; each call points it at the calling activity, so it
     * never keeps a screen that is gone.
     */
    public static synchronized ThumbnailQueue getInstance(BrowseActivity context) {
        if (ThumbnailQueue.instance == null) {
            ThumbnailQueue.instance = new ThumbnailQueue(context);
        }
        ThumbnailQueue.instance.context = context;
        return ThumbnailQueue.instance;
    }

    private ThumbnailQueue(final BrowseActivity context) {
        this.queue = new LinkedList<FileItem>();
        this.context = context;
        // The two worker threads start once, at creation; later getInstance calls reuse them.
        this.workers = new QueueWorker[2];
        for (int i = 0; i < 2; ++i) {
            (this.workers[i] = new QueueWorker(this, null)).start();
        }
    }

    public ThumbnailQueue() {
    }

    public final void enqueue(final FileItem fileItem) {
        synchronized (this.queue) {
            // Removing first keeps each item in the list at most once and moves a repeated request
            // to the tail; remove matches items with FileItem equals.
            this.queue.remove(fileItem);
            this.queue.addLast(fileItem);
            // notify wakes one thread waiting on this list's monitor and is only legal while that
            // monitor is held, as it is here.
            this.queue.notify();
        }
    }

    public static String getAppLabel(final FileManagerActivity fileManagerActivity) {
        String string = fileManagerActivity.getApplicationInfo().loadLabel(fileManagerActivity.getPackageManager()).toString();
        try {
            // Appends a space and the package's versionName. If the package lookup fails, the bare
            // label is returned.
            string = string + " " + fileManagerActivity.getPackageManager().getPackageInfo(fileManagerActivity.getPackageName(), 0).versionName;
            return string;
        } catch (PackageManager.NameNotFoundException ex) {
            return string;
        }
    }

    /**
     * Any failure to start the composer, such as no app handling the intent, is caught and
     * reported in a short toast.
     */
    public static void sendFeedbackEmail(final FileManagerActivity fileManagerActivity, final String email, final String subject) {
        try {
            final Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", deviceInfo());
            intent.setType("message/rfc822");
            fileManagerActivity.startActivityForResult(intent, 100);
        } catch (Exception ex) {
            Toast.makeText(fileManagerActivity, "Mailing Service Unavailable.", Toast.LENGTH_SHORT).show();
        }
    }

    private static String deviceInfo() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        String s = "";
        // The case-sensitive check avoids repeating the maker. Manufacturer "abc" with model "abc
        // 5" gives "Abc 5", while model "Z9" gives "Abc Z9".
        if (model.startsWith(manufacturer)) {
            s = capitalize(model);
        } else {
            s = capitalize(manufacturer) + " " + model;
        }
        return "Manufacturer-" + manufacturer + "\n" + "Model-" + s + "\n" + "SDK version-" + Build.VERSION.SDK_INT + "\n" + "OS Version-" + Build.VERSION.RELEASE + "\n";
    }

    /**
     * Upper-cases only the first character. Null or empty input gives an empty string, and a
     * string that already starts upper-case is returned unchanged.
     */
    private static String capitalize(final String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        final char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        }
        return Character.toUpperCase(first) + s.substring(1);
    }
}
