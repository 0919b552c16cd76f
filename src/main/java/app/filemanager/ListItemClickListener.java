package app.filemanager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridelio.filemanager.free.FileManagerActivity;

/**
 * OnItemClickListener for the file listview. Clicking on an item opens it.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {

    /** Main activity for this particular implementation of the app. */
    private FileManagerActivity fileManager;

    /** ListView that is being used to display file contents. */
    private final ListView listView;

    /**
     * Constructor for ListItemClickListener.
     * @param mainActivity  Main activity for this particular implementation of the app.
     * @param lv  ListView that is being used to display file contents.
     */
    public ListItemClickListener(final FileManagerActivity mainActivity, final ListView lv) {
    	fileManager = mainActivity;
        listView = lv;
    }


    /**
     * Reads the item from the stored ListView rather than the adapter view passed in, and casts it
     * to FileItem, so the list must hold only FileItem entries.
     */
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    	FileManagerActivity.openListItem(fileManager, (FileItem) listView.getItemAtPosition(position));
    }

}
