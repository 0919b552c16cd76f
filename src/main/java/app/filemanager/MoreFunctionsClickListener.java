package app.filemanager;

import android.view.View;

import com.bridelio.filemanager.free.FileManagerActivity;

/**
 * OnClickListener for the toolbar. Shows the more functions menu and
 * refreshes the file view when it lists a path or search results.
 */
public final class MoreFunctionsClickListener implements View.OnClickListener {
	private FileManagerActivity fileManager;
    /** 
     * Constructor for MoreFunctionsClickListener.
     * @param mainActivity  Main activity for this particular implementation of the app.
     */
    public MoreFunctionsClickListener(final FileManagerActivity mainActivity) {
    	fileManager = mainActivity;
    }

	/**
	 * The menu is shown every time; the view refreshes only in modes 0 and 2.
	 */
	@Override
    public final void onClick(final View v) {
    	FileManagerActivity.getMoreFunctionsMenu(fileManager).show();
    	if(FileManagerActivity.getMoreFunctionsMenu(fileManager) != null)
    	{
    		SlidingMenu slidingMenu = FileManagerActivity.getMoreFunctionsMenu(fileManager);
    		// mode 0 and 2 are refreshed
    		if(slidingMenu.menu.mode == 0 ||
    				slidingMenu.menu.mode == 2)
    		{
    			FileManagerActivity.getMoreFunctionsMenu(fileManager).refresh();
    		}
    		
    	}
    	
    }
}
