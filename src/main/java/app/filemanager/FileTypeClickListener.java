package app.filemanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridelio.filemanager.free.FileManagerActivity;

/**
 * OnItemClickListener for the home screen categories. Clicking on a category
 * opens it; Bluetooth and Hidden Files get their own handling.
 */
public final class FileTypeClickListener implements AdapterView.OnItemClickListener {

    /** Main activity for this particular implementation of the app. */
    private FileManagerActivity fileManager;

 
    /**
     * Constructor for FileTypeClickListener.
     * @param mainActivity  Main activity for this particular implementation of the app.
     */
    public FileTypeClickListener(final FileManagerActivity mainActivity) {
        fileManager = mainActivity;
    }


    /**
     * Stores the clicked category name first; every branch below reads it back.
     */
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    	FileManagerActivity.setMainFolderName(fileManager, parent.getItemAtPosition(position).toString());
    	// These five categories open the shared file list with the category name as an extra.
    	// Bluetooth runs a task and Hidden Files shows dialog 20000; any other name does nothing
    	// beyond storing it.
    	if(FileManagerActivity.getMainFolderName(fileManager).equals("All Files") || FileManagerActivity.getMainFolderName(fileManager).equals("Pictures") ||	FileManagerActivity.getMainFolderName(fileManager).equals("Music") ||
				FileManagerActivity.getMainFolderName(fileManager).equals("Videos") || FileManagerActivity.getMainFolderName(fileManager).equals("Documents"))
    	{
			Intent intent = new Intent(fileManager,AllFileActivity.class);
			intent.putExtra("EXTRA_MAIN_FOLDER_NAME", FileManagerActivity.getMainFolderName(fileManager));
			fileManager.startActivity(intent);
        }else if( FileManagerActivity.getMainFolderName(fileManager).equals("Bluetooth")){
        	fileManager.new BluetoothFolderTask().execute();
        }else if( FileManagerActivity.getMainFolderName(fileManager).equals("Hidden Files")){
        	AnalyticsTracker.trackEvent("home_screen", "hidden_file_clicked");
        	fileManager.showDialog(20000);
        }
    }

}
