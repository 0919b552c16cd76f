/*
 * Browses either a folder tree or a passed list of category files in a grid. It keeps a breadcrumb
 * of path tabs and runs file operations on the grid's selection. onCreate reads the intent to
 * choose a loading mode, and ListFilesTask or CategoryLoadTask then fills FileListAdapter one item
 * at a time. Taps and long-clicks navigate, open files, or build the selection that copy, cut,
 * paste, delete, rename, zip, extract, share, shortcut and unhide all work on. The breadcrumb
 * lives in static PathHistory lists whose buttons and paths must stay index-aligned, and the
 * clipboard is the static Clipboard.instance. Slow work runs in AsyncTasks or threads that report
 * back through runOnUiThread and share the totalBytes, progressPercent and cancelled fields.
 */
package app.filemanager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;
import com.bridelio.filemanager.free.FileManagerActivity;
import com.bridelio.filemanager.free.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Acts as the grid's click and long-click listener and as the ad view's request listener. It also
 * implements ActivityCallbacks, whose removePathTab is used to detach breadcrumb buttons.
 */
public class BrowseActivity extends ActionBarActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,RequestListener,ActivityCallbacks {

	
	/**
	 * Folder holding one path record per hidden item. UnhideFilesTask reads each record as the
	 * item name plus .hfp. The value is set in onCreate under external storage.
	 */
	private String hiddenPathsDir;
	/**
	 * Folder holding each hidden item's stored data, read as the item name plus .hf. The file is
	 * deleted once the item has been unhidden.
	 */
	private String hiddenFilesDir;
	/**
	 * Mode string from the intent. It is compared everywhere against All Files, Bluetooth, Hidden
	 * Files or a category name (Pictures, Music, Videos, Documents) to decide loading, menus,
	 * pasting and back navigation.
	 */
	String mainFolderName;
	
	FileListAdapter fileListAdapter;
	MoreOptionsAdapter optionsAdapter;

	
	private LinearLayout pathLayout;
	private GridView gridView;
	
	/**
	 * Handshake between PasteOperation's worker thread and the paste confirmation dialog.
	 * copyFiles sets both flags to true, spins while pasteWaiting stays true, and copies only if
	 * pasteConfirmed is still true. Both are static, so every instance shares them, and volatile,
	 * so the spinning worker sees the dialog's answer.
	 */
	static volatile boolean pasteWaiting = true;
	static volatile boolean pasteConfirmed = false;

	/**
	 * Progress view of whichever zip or extract dialog was built last; dialogs 18 and 19 both
	 * assign it.
	 */
	CustomProgressView customProgressView;
	
	TextView zipProgressText;
	TextView extractProgressText;
	
	private MenuItem searchMenuItem;
	
	/**
	 * Category file list taken from the intent. CategoryLoadTask sorts a copy of it on every load
	 * and refresh, and searchFiles filters it by name.
	 */
	ArrayList<FileItem> passedFiles;
	/**
	 * When true, rename, delete and paste also update passedFiles, so a later category refresh
	 * shows the change.
	 */
	boolean fromSavedList;
	/**
	 * True from the first long-click until the action mode ends. While it is set, a tap toggles
	 * selection instead of opening the item.
	 */
	private boolean selectionMode;

	// appended to the new name when renaming
	String renameExtension;

	private MMAdView adView;	
	/**
	 * Receives message 4 on every resume; onPause removes any pending copies of that message.
	 */
	private AdHandler adHandler;
	
	
	private Typeface appTypeface;
		
	
	/**
	 * Same object as this, assigned in onCreate and passed to helper objects such as
	 * PasteIconUpdater.
	 */
	BrowseActivity activity;
	
	
	PinStorage.LockPreferences lockPreferences;
	
	
	/**
	 * Queues message 4 for the ad handler. Together with onPause, this means pending messages
	 * exist only while the screen is in the foreground.
	 */
	@Override 
	protected void onResume() {

		super.onResume();
		
		if(adHandler!=null)
			adHandler.sendEmptyMessage(4);
		
	}
	

	@Override 
	protected void onPause() {

		super.onPause();
		
		if(adHandler!=null)
			adHandler.removeMessages(4);		
		
	}

	
	/**
	 * Wires the ad view, action bar, typeface, grid and breadcrumb, then picks the first listing.
	 * A shortcut path in EXTRA_FOLDER_PATH_FOR_SHORTCUT wins; otherwise mainFolderName selects one
	 * of four loaders. Each branch pushes its tabs before starting the task. That order guarantees
	 * the last entry of PathHistory.names is the folder being shown, which refresh, search, zip and
	 * paste all read.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_files);

		
		
		adView = (MMAdView) findViewById(R.id.showfile_adView);
	    
		MMRequest request = new MMRequest();

		adView.setMMRequest(request);

		adView.getAd();
	    
        adView.setListener(this);
	    
	    // The ad view must be assigned before resizeAdView, which sizes the banner from the
	    // current display width.
	    adHandler = new AdHandler(adView);
		
	    resizeAdView();
	    
        
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_color)));
		getSupportActionBar().setCustomView(R.layout.custom_actionbar2);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// Loaded once from assets; every tab and dialog view below sets this typeface
		// individually.
		appTypeface = Typeface.createFromAsset(getAssets(), "champagne_limousines.ttf");
		
		((TextView)findViewById(R.id.filemanager_heading)).setTypeface(appTypeface);
	
		
		// Both folders are computed once per creation from the current external storage root.
		hiddenFilesDir= Environment.getExternalStorageDirectory()+File.separator+".com.bridelio.filemanager"+File.separator+".FM_HF";
		hiddenPathsDir= Environment.getExternalStorageDirectory()+File.separator+".com.bridelio.filemanager"+File.separator+".FM_HFP";
		
		
		activity=this;
		mainFolderName=getIntent().getStringExtra("EXTRA_MAIN_FOLDER_NAME");
		
		
		lockPreferences=new PinStorage.LockPreferences(this);

		
		
		optionsAdapter = new MoreOptionsAdapter(this);
		fileListAdapter=new FileListAdapter(this);
		
		
		
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(fileListAdapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);

		
		
		pathLayout = (LinearLayout)findViewById(R.id.clickablepath_layout);
		
		// PathHistory's buttons and names lists are static, so this object only gives access to them.
		// Tabs left by an earlier screen remain unless onBackPressed emptied the lists on exit.
		pathHistory = new PathHistory();
		pathHistory.activity = this;

		// Option set in place before anything is selected; updateOptionsMenu replaces it for each
		// selection.
		optionsAdapter.items = OptionsMode.DEFAULT;
		
		String intentPath="";
		// The assignment inside the condition keeps the extra. The check below then sees null or
		// empty when no shortcut path came in, and falls through to the mode branches.
		if(getIntent()!=null && (intentPath=getIntent().getStringExtra("EXTRA_FOLDER_PATH_FOR_SHORTCUT")) != null && !intentPath.equals("")) {
			
			openPath(intentPath);
		}
		if(intentPath==null || intentPath.equals(""))
		if(mainFolderName.equals("All Files")) {
			
			// All Files pushes a heading tab with a null path, then a tab for the clicked folder.
			// Example: a clicked /sdcard/DCIM gives tabs All Files and DCIM, and /sdcard/DCIM is
			// listed.
			addPathTab(mainFolderName,null);
			
			String clickedPath=getIntent().getStringExtra("EXTRA_SUB_FOLDER_NAME");
			
			File clickedFile = new File(clickedPath);
			
			addPathTab(clickedFile.getName(),clickedFile.getAbsolutePath());
			
			new ListFilesTask(ListFilesTask.ALL_FILES).execute(clickedPath);
			
		}
		else if(mainFolderName.equals("Pictures")||mainFolderName.equals("Music")||mainFolderName.equals("Videos")||mainFolderName.equals("Documents")) {

			// Category modes push the same two tabs, but show the file list from
			// EXTRA_PMVD_FOLDER_VALUES instead of reading the folder.
			addPathTab(mainFolderName,null);
				
			String clickedPath=getIntent().getStringExtra("EXTRA_SUB_FOLDER_NAME");
				
			File clickedFile = new File(clickedPath);
			addPathTab(clickedFile.getName(),clickedFile.getAbsolutePath());
				
			passedFiles = getIntent().getParcelableArrayListExtra("EXTRA_PMVD_FOLDER_VALUES");
			new CategoryLoadTask().execute(passedFiles);
			
		}
		else if(mainFolderName.equals("Bluetooth")) {
			
			// Bluetooth uses a single tab that carries the folder path, which is why onBackPressed
			// allows only one tab in this mode.
			String path = getIntent().getStringExtra("EXTRA_SUB_FOLDER_NAME");
			addPathTab(mainFolderName,path);

			new ListFilesTask(ListFilesTask.ALL_FILES).execute(path);
			
		}
		else if(mainFolderName.equals("Hidden Files")) {
			
			// Hidden Files lists the folder in HIDDEN_FILES mode, which strips each name's last
			// extension. refreshFolder rereads this same extra rather than the tab list.
			String clickedPath=getIntent().getStringExtra("EXTRA_SUB_FOLDER_NAME");
			
			File clickedFile = new File(clickedPath);
			
			addPathTab(mainFolderName,clickedFile.getAbsolutePath());

			new ListFilesTask(ListFilesTask.HIDDEN_FILES).execute(clickedPath);
			
		}

		
		((ListView)findViewById(R.id.option_listview)).setAdapter(optionsAdapter);
		

		((ListView)findViewById(R.id.option_listview)).setVisibility(View.GONE);
		
		
		// Column count is the screen width divided by a 110 dp cell, rounded down. Example: at
		// density 2.0 a cell is 220 px, so a 1080 px wide screen gets 1080 / 220 = 4 columns.
		int cellWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
		int displayWidth = getResources().getDisplayMetrics().widthPixels;
		int numColumn = displayWidth / cellWidth;
		((GridView) findViewById(R.id.gridview)).setNumColumns(numColumn);		
		((ListView)findViewById(R.id.option_listview)).setOnItemClickListener(new OptionsMenuClickListener(this));	
		

		// Clipboard.instance is the app-wide clipboard. When it holds no paths, cutMode is reset and
		// PasteIconUpdater is given false for the paste icon.
		if(Clipboard.instance==null)
			Clipboard.instance = new Clipboard();

		if(Clipboard.instance.values == null) {
			
			if(Clipboard.instance == null)
				Clipboard.instance = new Clipboard();

			Clipboard.instance.values = null;
			Clipboard.instance.cutMode = false;
			
			runOnUiThread(new PasteIconUpdater(activity, false));
		
		}		
		
	}
	
	

	/**
	 * Picks one of three banner slots by comparing the display width in pixels against dp
	 * thresholds, then anchors the slot below path_layout, centred. Example at density 2.0 and
	 * 1080 px: 728 dp is 1456 px, so the first test fails; 480 dp is 960 px, so the 480 by 60 dp
	 * slot is used. The first test is strict, so a width of exactly 728 dp falls to the middle
	 * size.
	 */
	private void resizeAdView() {

		if(adView != null) {
			
				int displayWidth = getResources().getDisplayMetrics().widthPixels;

				if(displayWidth > (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 728, getResources().getDisplayMetrics())) {
					
					RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 728, getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics()));
					
					adParams.addRule(RelativeLayout.BELOW,R.id.path_layout);
					adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					adView.setLayoutParams(adParams);
					
					adView.setWidth(728);
					adView.setHeight(90);
					adView.setGravity(Gravity.CENTER_HORIZONTAL);
					
				} else if(displayWidth >= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics())) {
					
					RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
					
					adParams.addRule(RelativeLayout.BELOW,R.id.path_layout);
					adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					adView.setLayoutParams(adParams);
					
					adView.setWidth(480);
					adView.setHeight(60);
					adView.setGravity(Gravity.CENTER_HORIZONTAL);	
					
				} else {
					
					RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
					
					adParams.addRule(RelativeLayout.BELOW,R.id.path_layout);
					adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					adView.setLayoutParams(adParams);	
					
					adView.setWidth(320);
					adView.setHeight(50);
					adView.setGravity(Gravity.CENTER_HORIZONTAL);					
				}

			
		}		
	}
	
	
	/**
	 * Runs only when the activity handles configuration changes itself. It recomputes the grid
	 * columns and the banner slot from the new width instead of the activity being recreated.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);

		int cellWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
		int displayWidth = getResources().getDisplayMetrics().widthPixels;
		int numColumn = displayWidth / cellWidth;
		((GridView) findViewById(R.id.gridview)).setNumColumns(numColumn);		

		resizeAdView();
		
	}
	
	/**
	 * Rebuilds the breadcrumb for a path that arrives from a shortcut. It pushes a heading tab,
	 * then one tab per directory level, then lists the path. Example: /storage/emulated/0/DCIM
	 * gives tabs for emulated, 0 and DCIM after the heading, and DCIM's path is listed.
	 */
	private void openPath(String path) {

		
		addPathTab(mainFolderName,null);
		
		ArrayList<File> pathFileList = new ArrayList<File>();
		
		File file = new File(path);
		// The loop stops when the current file's grandparent is null, meaning it sits directly
		// under the root. So the top-level directory, such as /storage, gets no tab of its own.
		while(file.getParentFile().getParentFile()!=null) {
			pathFileList.add(file);
			file=file.getParentFile();
		}
		
		// The list was built leaf first, so it is walked backwards. Tabs are pushed from the root
		// side, and names ends with the target path.
		for(int i=pathFileList.size()-1;i>=0;i--) {
			addPathTab(pathFileList.get(i).getName(),pathFileList.get(i).getPath());
		}		
		new ListFilesTask(ListFilesTask.ALL_FILES).execute(path);
	}

	/**
	 * Checks the password on every start, including returns from other apps. In Hidden Files mode
	 * the copy, move, paste and delete buttons are disabled and drawn with their disabled icons.
	 */
	@Override
	protected void onStart() {

		super.onStart();

		PasswordGuard.enforcePassword(this);
		
		if(mainFolderName.equals("Hidden Files")) {

			((ImageView) findViewById(R.id.copy)).setEnabled(false);
			((ImageView) findViewById(R.id.move)).setEnabled(false);
			((ImageView) findViewById(R.id.paste)).setEnabled(false);
			((ImageView) findViewById(R.id.delect)).setEnabled(false);
			
			((ImageView) findViewById(R.id.copy)).setImageResource(R.drawable.copy_disable);
			((ImageView) findViewById(R.id.move)).setImageResource(R.drawable.move_disable);
			((ImageView) findViewById(R.id.paste)).setImageResource(R.drawable.paste_disable);
			((ImageView) findViewById(R.id.delect)).setImageResource(R.drawable.delete_disable);
			
		}		
		
	}	
	
	/**
	 * Appends a breadcrumb button and records its path at the same index in PathHistory.names; a null
	 * path marks a heading tab with no folder. Anyone who pops a tab must remove both list
	 * entries, as onBackPressed does, because removePathTab only detaches the view.
	 */
	private void addPathTab(String tabTitle,String tabPath) {
		
		
		int tabWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
		int tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		
		Button button = new Button(this);
		button.setWidth(tabWidth);
		button.setHeight(tabHeight);
		button.setBackgroundResource(R.drawable.path_tab);
		button.setTextColor(Color.WHITE);
		button.setTypeface(appTypeface,Typeface.NORMAL);
		button.setText(tabTitle);
		button.setEllipsize(TextUtils.TruncateAt.END);
		button.setSingleLine(true);
		button.setOnClickListener(new BreadcrumbClickListener(this,button));	
		pathLayout.addView(button);
		
		
		PathHistory.buttons.add(button);

		PathHistory.names.add(tabPath);
		
		
		// The path layout's parent must be a HorizontalScrollView. The scroll runs now and again
		// in ScrollToEndRunnable after 100 ms, because requestLayout measures the new button only
		// on a later layout pass.
		final HorizontalScrollView scrollView = ((HorizontalScrollView)pathLayout.getParent());
		pathLayout.requestLayout();
		scrollView.fullScroll(View.FOCUS_RIGHT);
		
		scrollView.postDelayed(new ScrollToEndRunnable(this,scrollView), 100);

	}
	
	
	
	/**
	 * Removes only the view and scrolls to the right end. The button and name list entries stay
	 * until the caller removes them.
	 */
	@Override
	public final void removePathTab(Button button) {
		
		pathLayout.removeView(button);
		
		final HorizontalScrollView scrollView = ((HorizontalScrollView)pathLayout.getParent());
		scrollView.scrollTo(scrollView.getWidth(),0);
	}
	
	
	
	
	/**
	 * In selection mode a tap toggles the item's membership and hides the options list. Otherwise
	 * a folder opens as a new tab and a file is handed to another app.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
		
		FileItem fileItem = (FileItem)adapterView.getItemAtPosition(position);
		String filePath = fileItem.path;
		String fileName = fileItem.name;

		if(selectionMode) {
			
			((ListView)findViewById(R.id.option_listview)).setVisibility(View.GONE);
			// contains and remove rely on FileItem equality, so tapping an already selected item
			// deselects it.
			if( fileListAdapter.selectedItems.contains(fileItem) ) 
					fileListAdapter.selectedItems.remove(fileItem);
			else
					fileListAdapter.selectedItems.add(fileItem);	
			
			fileListAdapter.notifyDataSetChanged();

			return;
		}		
		

		File file = new File(fileItem.path);
	    // Checks the disk rather than the item's type code, so an entry whose path no longer
	    // exists is handled as a file.
	    if (file.isDirectory()) {
			addPathTab(fileName,filePath);
			new ListFilesTask(ListFilesTask.ALL_FILES).execute(filePath);
	    } else {

	    	/* read file and create intent */	    	
	    	Intent viewIntent = new Intent();
	    	Uri uri = Uri.fromFile(file);
	    	viewIntent.setAction(Intent.ACTION_VIEW);
	    	
	    	String url = uri.toString();
    	    MimeTypeMap mime = MimeTypeMap.getSingleton();
    	    // The MIME type comes from the URL's extension, so a path ending in .pdf gives the
    	    // extension pdf and its registered type. For an unknown extension
    	    // getMimeTypeFromExtension returns null, and the intent carries only the data Uri.
    	    String ext = MimeTypeMap.getFileExtensionFromUrl(url); 
    	    String type = mime.getMimeTypeFromExtension(ext);
	    	
	    	viewIntent.setDataAndType(uri,type);
	    	
	    	// startActivity throws when no app handles the intent. The toast reports that, and the
	    	// file is still added to the recent files below.
	    	try {
		    	
		    	startActivity(viewIntent);
		    	
		    } catch (Exception e) {

				Toast.makeText(this, "No application can perform this action.", Toast.LENGTH_SHORT).show();
		    	
		    }
	    	
	    	RecentAppsManager.getInstance(this).addRecentFile(fileItem);
	    }		
		
	}

	
	/**
	 * Enters selection mode and starts the action mode only once; actionMode is cleared again in
	 * onDestroyActionMode. The options list is shown only when the selection has just become
	 * exactly one item. A long-click that adds a second item leaves the list hidden, because it
	 * was hidden a few lines earlier.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,long id) {

		selectionMode = true;
		((ListView)findViewById(R.id.option_listview)).setVisibility(View.GONE);

		if(actionMode==null)
			actionMode = startSupportActionMode(new SelectionActionModeCallback());	
		
		FileItem fileItem = (FileItem)adapterView.getItemAtPosition(position);
		
		if( fileListAdapter.selectedItems.contains(fileItem) ) 
			fileListAdapter.selectedItems.remove(fileItem);
		else
			fileListAdapter.selectedItems.add(fileItem);	

		fileListAdapter.notifyDataSetChanged();
		

		if(fileListAdapter.selectedItems.size() == 1) {
			
			((ListView)findViewById(R.id.option_listview)).setVisibility(View.VISIBLE);
			
			updateOptionsMenu(fileListAdapter.selectedItems);			
			
		}
		
		return true;
	}


	/**
	 * New folder is disabled wherever the grid is not a real folder listing: the four category
	 * modes and Hidden Files.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_files, menu);

		if(mainFolderName.equals("Pictures")||mainFolderName.equals("Music")||mainFolderName.equals("Videos")||mainFolderName.equals("Documents") || mainFolderName.equals("Hidden Files")) {
			menu.findItem(R.id.action_newfolder).setEnabled(false);
			menu.findItem(R.id.action_newfolder).setIcon(R.drawable.add_folder_disable);			
		} else {
			menu.findItem(R.id.action_newfolder).setEnabled(true);
			menu.findItem(R.id.action_newfolder).setIcon(R.drawable.add_folder);					
		}
		
		
	      // MenuItemCompat provides the search action view and the expand listener hook; both
	      // listeners are given this activity.
	      searchMenuItem  = menu.findItem(R.id.action_search);  
	      SearchView searchView = (SearchView)MenuItemCompat.getActionView(searchMenuItem);  
	      
	      searchView.setQueryHint("Search...");
	      
	      searchView.setIconified(true);  
	      searchView.setOnQueryTextListener(new BrowseSearchQueryListener(this));
	      
	      MenuItemCompat.setOnActionExpandListener(searchMenuItem, new BrowseSearchMenuListener(this));

	      
		return super.onCreateOptionsMenu(menu);
	}

	// Lists the entries of the current folder (or category) whose names contain the query
	static void searchFiles(BrowseActivity activity, String query) {

		// The last tab's path is the folder on screen. In category modes it is the clicked folder,
		// but matches there come from passedFiles instead.
		String currentPath = PathHistory.names.get(PathHistory.names.size()-1);
		File[] files = null;

		if(!activity.mainFolderName.equals("Hidden Files")) {

			// Category modes search the passed list, rebuilt as File objects. All Files and
			// Bluetooth search the current folder's listing, and an unreadable folder yields no
			// matches.
			if(!activity.mainFolderName.equals("All Files") && !activity.mainFolderName.equals("Bluetooth")) {

				FileListAdapter categoryAdapter = activity.fileListAdapter;
				System.out.println("delete all files called");
				categoryAdapter.items = new ArrayList<FileItem>();
				categoryAdapter.selectedItems = new ArrayList<FileItem>();

				if(activity.passedFiles != null && activity.passedFiles.size() > 0) {
					files = new File[activity.passedFiles.size()];
					for(int i=0;i<activity.passedFiles.size();i++) {
						files[i] = new File(activity.passedFiles.get(i).path);
					}
				}

			} else {

				files = new File(PathHistory.names.get(PathHistory.names.size()-1)).listFiles();

			}

			FileListAdapter adapter = activity.fileListAdapter;
			System.out.println("delete all files called");
			adapter.items = new ArrayList<FileItem>();
			adapter.selectedItems = new ArrayList<FileItem>();
			activity.fileListAdapter.notifyDataSetChanged();

			if(files != null) {

				for(int i=0;i<files.length;i++) {

					// Case-insensitive substring match; an empty query matches every name. Names
					// starting with a dot are always left out, and the adapter is notified after
					// each match.
					if(files[i].getName().toLowerCase().contains(query.toLowerCase()) && !files[i].getName().startsWith(".")) {

						// Type code 1003 marks a directory and 1004 a file, decided here by a disk
						// check.
						int type = new File(files[i].getAbsolutePath()).isDirectory() ? 1003 : 1004;
						FileItem fileItem = new FileItem(files[i].getName(), files[i].getAbsolutePath(), 0, 1002, type);

						System.out.println("add file called");
						activity.fileListAdapter.items.add(fileItem);
						activity.fileListAdapter.notifyDataSetChanged();
					}
				}
			}

		} else {

			// Hidden Files mode searches the names shown in the grid, not the stored names. The
			// adapter is cleared and refilled only when the folder lists at least one entry.
			File[] hiddenFiles = new File(currentPath).listFiles();

			if(hiddenFiles != null && hiddenFiles.length != 0) {

				FileListAdapter adapter = activity.fileListAdapter;
				System.out.println("delete all files called");
				adapter.items = new ArrayList<FileItem>();
				adapter.selectedItems = new ArrayList<FileItem>();
				activity.fileListAdapter.notifyDataSetChanged();

				for(int i=0;i<hiddenFiles.length;i++) {

					String name = hiddenFiles[i].getName();
					// Display name drops the last dot and everything after it, so a.b.c is shown
					// and matched as a.b.
					String displayName = name.substring(0, name.lastIndexOf("."));

					if(displayName.toLowerCase().contains(query.toLowerCase()) && !displayName.startsWith(".")) {

						int type = new File(hiddenFiles[i].getAbsolutePath()).isDirectory() ? 1003 : 1004;
						// Hidden results use 1001, the HIDDEN_FILES value, and size -1, as
						// ListFilesTask's hidden listing does.
						FileItem fileItem = new FileItem(displayName, hiddenFiles[i].getAbsolutePath(), -1, 1001, type);

						System.out.println("add file called");
						activity.fileListAdapter.items.add(fileItem);
						activity.fileListAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Menu ids map to managed dialogs: 15 builds the new folder dialog and 17 the sort dialog.
	 * Refresh reruns the current loader directly.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_newfolder:

			showDialog(15);
			break;
		case R.id.action_sort:
			
			showDialog(17);
			break;
			
		case R.id.action_refresh:
			
			refreshFolder();
			break;
			
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Reloads from the same source that onCreate chose: the last tab's path for folder modes, the
	 * intent's folder for Hidden Files, and passedFiles for categories. A screen opened from a
	 * shortcut takes the branch of its mainFolderName.
	 */
	final void refreshFolder() {
		
		if(mainFolderName.equals("All Files") || mainFolderName.equals("Bluetooth")) {

			String path = pathHistory.names.get(pathHistory.names.size()-1);
			new ListFilesTask(ListFilesTask.ALL_FILES).execute(path);

		} else if(mainFolderName.equals("Hidden Files")) {
			
			String clickedPath=getIntent().getStringExtra("EXTRA_SUB_FOLDER_NAME");
			
			new ListFilesTask(ListFilesTask.HIDDEN_FILES).execute(clickedPath);
			
		} else if(mainFolderName.equals("Pictures") || mainFolderName.equals("Music") || mainFolderName.equals("Videos") || mainFolderName.equals("Documents")) {
			
			new CategoryLoadTask().execute(passedFiles);
			
		}
		
	}
	

	/**
	 * Bottom-bar handler chosen by the tapped view's id; every button first hides the options
	 * list. Copy and move only fill the shared clipboard. Files change only when paste runs
	 * PasteOperation in whatever folder is shown at that moment.
	 */
	public void fileOperationBtnClick(View view) {
		ArrayList<FileItem> selectedFiles = fileListAdapter.selectedItems;

		((ListView)findViewById(R.id.option_listview)).setVisibility(View.GONE);

		switch (view.getId()) {

		case R.id.copy:
			if(selectedFiles.size() > 0) {
				
				// Paths go into a new array, so the clipboard does not depend on the adapter's
				// selection list, which is replaced on every reload.
				String[] values = new String[selectedFiles.size()];
				for (int i = 0; i < selectedFiles.size(); i++) {
					values[i] = new String(selectedFiles.get(i).path);
				}

				if(Clipboard.instance == null)
					Clipboard.instance = new Clipboard();
				
				Clipboard.instance.values = values;
				Clipboard.instance.cutMode = false;
				Toast.makeText(this, selectedFiles.size()+" items copied!", Toast.LENGTH_SHORT).show();

				runOnUiThread(new PasteIconUpdater(activity, true));

			}
			else Toast.makeText(getBaseContext(), "Please select any file to copy!", Toast.LENGTH_SHORT).show();

			break;

		case R.id.move:
			if(selectedFiles.size() > 0) {
				
				String[] values = new String[selectedFiles.size()];
				for (int i = 0; i < selectedFiles.size(); i++) {
					values[i] = new String(selectedFiles.get(i).path);
				}

				if(Clipboard.instance == null)
					Clipboard.instance = new Clipboard();
				
				Clipboard.instance.values = values;
				// cutMode true makes the next paste delete each source after copying it.
				Clipboard.instance.cutMode = true;
				Toast.makeText(this, selectedFiles.size()+" items cut!", Toast.LENGTH_SHORT).show();

				runOnUiThread(new PasteIconUpdater(activity, true));
				
			}
			else Toast.makeText(getBaseContext(), "Please select any file to move!", Toast.LENGTH_SHORT).show();

			break;

		case R.id.delect:
			if(selectedFiles.size() > 0) {
				// Dialog 12 is the delete confirmation; its yes listener carries out the deletion.
				showDialog(12);
			}
			else Toast.makeText(getBaseContext(), "Please select any file to delete!", Toast.LENGTH_SHORT).show();
			break;
		case R.id.paste:

			// Paste does not need a selection; it reads only the clipboard and the current tab's
			// path.
			new PasteOperation().execute();

			break;
		case R.id.moreoptions:


			if(selectedFiles.size() > 0) {
				
				// Toggles the options list and refreshes its option set for the current selection.
				if(((ListView)findViewById(R.id.option_listview)).isShown())
					((ListView)findViewById(R.id.option_listview)).setVisibility(View.GONE);
				else
					((ListView)findViewById(R.id.option_listview)).setVisibility(View.VISIBLE);
				
				updateOptionsMenu(selectedFiles);
				
			}
			else Toast.makeText(getBaseContext(), "Please select any file to see more options!", Toast.LENGTH_SHORT).show();

			
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * Hidden Files always gets HIDDEN. A single item gets FOLDER, ZIP for a name ending in .zip in
	 * any letter case, or DEFAULT. Several items get FOLDERS, FILES or MIXED from disk checks; two
	 * folders and a text file turn both flags false, giving MIXED. An empty list leaves both flags
	 * true and yields FOLDERS, because onlyFolder is tested first.
	 */
	private void updateOptionsMenu(ArrayList<FileItem> selectedFiles) {

		if(mainFolderName.equals("Hidden Files")) 			
			optionsAdapter.items = OptionsMode.HIDDEN;		
		else if(selectedFiles.size() == 1){		
			
			File file = new File(selectedFiles.get(0).path);
			
			if(file.isDirectory()) {
				optionsAdapter.items = OptionsMode.FOLDER;				
			} else {

				String fileName = selectedFiles.get(0).name;
				if(fileName.toLowerCase().endsWith(".zip")) {
					
					optionsAdapter.items = OptionsMode.ZIP;				
					
				} else {
					
					optionsAdapter.items = OptionsMode.DEFAULT;		
					
				}
				
			}
			
		} else {
			
			boolean onlyFile = true;
			boolean onlyFolder = true;
			for(int i = 0; i < selectedFiles.size(); i++) {

				File file = new File(selectedFiles.get(i).path);
			
				if(file.isDirectory())
					onlyFile = false;
				else 
					onlyFolder = false;
			}
			if(onlyFolder) {
				optionsAdapter.items = OptionsMode.FOLDERS;						
			} else if(onlyFile) {
				optionsAdapter.items = OptionsMode.FILES;										
			} else {
				optionsAdapter.items = OptionsMode.MIXED;										
			}
		}
		
		optionsAdapter.notifyDataSetChanged();
		
	}	
	
	

	/**
	 * Builds managed dialogs by id. Activity.showDialog calls this only the first time an id is
	 * shown and reuses that dialog afterwards unless removeDialog drops it. So text filled in
	 * here, such as the rename field and the property values, reflects the selection at first
	 * creation. Id 20000 returns BuyProDialog before the shared untitled, transparent,
	 * non-cancelable setup.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		if(id==20000)
			return new BuyProDialog(this);
		
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		// Ids 18 and 19 are the zip and extract progress dialogs. They store their text and
		// progress views in fields that the worker threads update through runOnUiThread, so
		// showDialog must run before a worker starts.
		if (id == 18) {

			dialog.setContentView(R.layout.creating_zip_dialog);
			((TextView)dialog.findViewById(R.id.textView1)).setTypeface(appTypeface);
			
			zipProgressText = (TextView)dialog.findViewById(R.id.zipprogress_textview);
			zipProgressText.setTypeface(appTypeface);

			customProgressView = (CustomProgressView)dialog.findViewById(R.id.custom_progress_zip);
			
			((Button)dialog.findViewById(R.id.cancel_button)).setTypeface(appTypeface);
			((Button)dialog.findViewById(R.id.cancel_button)).setOnClickListener(new ShowDialogClickListener(this));

		} else if (id == 19) {

			dialog.setContentView(R.layout.extract_zip_dialog);			
			
			((TextView)dialog.findViewById(R.id.textView1)).setTypeface(appTypeface);

			extractProgressText = (TextView)dialog.findViewById(R.id.extractzipprogress_textview);
			extractProgressText.setTypeface(appTypeface);

			customProgressView = (CustomProgressView)dialog.findViewById(R.id.custom_progress_extractzip);
			
			((Button)dialog.findViewById(R.id.cancel_button)).setTypeface(appTypeface);
			((Button)dialog.findViewById(R.id.cancel_button)).setOnClickListener(new ExtractCancelListener(this));

			
		} else if (id == 22) {

			// Dialog 22 confirms cancelling a running operation: yes goes to CancelConfirmListener
			// and no to ProgressCancelListener.
			dialog.setContentView(R.layout.cancel_confirmation_dialog);			

			((TextView)dialog.findViewById(R.id.textView1)).setTypeface(appTypeface);
			((TextView)dialog.findViewById(R.id.textView2)).setTypeface(appTypeface);
			
			Button noButton = (Button)dialog.findViewById(R.id.no_button);
			noButton.setTypeface(appTypeface);
			Button yesButton = (Button)dialog.findViewById(R.id.yes_button);
			yesButton.setTypeface(appTypeface);

			yesButton.setOnClickListener(new CancelConfirmListener(this));
			noButton.setOnClickListener(new ProgressCancelListener(this));
			
			
		} else if (id == 15) {

			// Dialog 15 asks for a folder name; the create listener receives the text field and
			// reads it on tap.
			dialog.setContentView(R.layout.new_folder_dialog);
			((TextView)dialog.findViewById(R.id.textView1)).setTypeface(appTypeface);
			Button cancelButton = (Button)dialog.findViewById(R.id.cancel_button);
			cancelButton.setTypeface(appTypeface);
			Button createButton = (Button)dialog.findViewById(R.id.create_button);
			createButton.setTypeface(appTypeface);
			EditText fnameText = (EditText)dialog.findViewById(R.id.editText1);
			fnameText.setTypeface(appTypeface);
			
			createButton.setOnClickListener(new NewFolderConfirmListener(this, fnameText));
			cancelButton.setOnClickListener(new NewFolderCancelListener(this));

		} 

		else if (id == 12) {
			// Dialog 12 asks for confirmation before the current selection is deleted.
			dialog.setContentView(R.layout.delete_confirmation_dialog);
			((TextView)dialog.findViewById(R.id.textView1)).setTypeface(appTypeface);
			((TextView)dialog.findViewById(R.id.textView2)).setTypeface(appTypeface);

			Button noButton = (Button)dialog.findViewById(R.id.no_button);
			noButton.setTypeface(appTypeface);
			Button yesButton = (Button)dialog.findViewById(R.id.yes_button);
			yesButton.setTypeface(appTypeface);
			
			yesButton.setOnClickListener(new DeleteConfirmListener(this));
			noButton.setOnClickListener(new DeleteCancelListener(this));

			
		} 

		else if (id == 13) {

			dialog.setContentView(R.layout.rename_dialog);
			((TextView)dialog.findViewById(R.id.textView1)).setTypeface(appTypeface);
			Button cancelButton = (Button)dialog.findViewById(R.id.cancel_button);
			cancelButton.setTypeface(appTypeface);
			Button renameButton = (Button)dialog.findViewById(R.id.rename_button);
			renameButton.setTypeface(appTypeface);
			EditText fnameText = (EditText)dialog.findViewById(R.id.editText1);
			fnameText.setTypeface(appTypeface);

			// Prefills the first selected item's name, so the selection must be non-empty when id
			// 13 is first shown.
			fnameText.setText(fileListAdapter.selectedItems.get(0).name);
			
			renameButton.setOnClickListener(new RenameConfirmListener(this, fnameText));
			cancelButton.setOnClickListener(new RenameCancelListener(this));

		} 

		else if (id == 14) {
		
			dialog.setContentView(R.layout.property_dialog);

			((TextView)dialog.findViewById(R.id.textView1)).setTypeface(appTypeface);
			((TextView)dialog.findViewById(R.id.name_textview)).setTypeface(appTypeface);
			((TextView)dialog.findViewById(R.id.type_textview)).setTypeface(appTypeface);
			((TextView)dialog.findViewById(R.id.lastmd_textview)).setTypeface(appTypeface);
			((TextView)dialog.findViewById(R.id.path_textview)).setTypeface(appTypeface);
			TextView namePropertyTV = ((TextView)dialog.findViewById(R.id.property_name));
			namePropertyTV.setTypeface(appTypeface);
			TextView typePropertyTV = ((TextView)dialog.findViewById(R.id.property_type));
			typePropertyTV.setTypeface(appTypeface);
			TextView pathPropertyTV = ((TextView)dialog.findViewById(R.id.property_path));
			pathPropertyTV.setTypeface(appTypeface);
			TextView lastModifiedPropertyTV = ((TextView)dialog.findViewById(R.id.property_lastmodified));
			lastModifiedPropertyTV.setTypeface(appTypeface);


			
			ArrayList<FileItem> selectedItems =  fileListAdapter.selectedItems;
			
			// The property dialog describes the first selected item: its name, Folder or File from
			// a disk check, its parent folder, and its last-modified time.
			File singleSelectedFile = new File(selectedItems.get(0).path);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(singleSelectedFile.lastModified());
			String date = "" + calendar.get(Calendar.DATE);
			String mon = calendar.get(Calendar.MONTH) + 1 + "";
			String year = calendar.get(Calendar.YEAR) + "";

			// Pads single digits to two, giving day-month-year. Calendar.MONTH counts from zero,
			// hence the +1; day 5 and month index 2 become 05 and 03.
			date = date.length() == 1 ? "0" + date : date;
			mon = mon.length() == 1 ? "0" + mon : mon;

			date = date + "-" + mon + "-" + year;

			String hour = "" + calendar.get(Calendar.HOUR_OF_DAY);
			String minute = "" + calendar.get(Calendar.MINUTE);
			String second = "" + calendar.get(Calendar.SECOND);
			// Same padding for a 24-hour time, so 9, 7 and 3 become 09:07:03.
			hour = hour.length() == 1 ? "0" + hour : hour;
			minute = minute.length() == 1 ? "0" + minute : minute;
			second = second.length() == 1 ? "0" + second : second;

			String time = hour + ":" + minute + ":" + second;

			String lastModified = date + " " + time;

			namePropertyTV.setText(selectedItems.get(0).name);
			typePropertyTV.setText(new File(selectedItems.get(0).path).isDirectory() ? "Folder" : "File");
			pathPropertyTV.setText(new File(selectedItems.get(0).path).getParent());
			lastModifiedPropertyTV.setText(lastModified);
			
			((TextView)dialog.findViewById(R.id.ok_btn_click)).setTypeface(appTypeface);
			((TextView)dialog.findViewById(R.id.ok_btn_click)).setOnClickListener(new PropertiesOkListener(this));
			
			// The selection is cleared only after its values have been copied into the dialog's
			// views.
			fileListAdapter.selectedItems = new ArrayList<FileItem>();
			fileListAdapter.notifyDataSetChanged();
			
			((ListView)findViewById(R.id.option_listview)).setVisibility(View.GONE);

			
		} else if (id == 16) {
			
			dialog.setContentView(R.layout.new_zip_dialog);
			((TextView)dialog.findViewById(R.id.textView1)).setTypeface(appTypeface);
			Button cancelButton = (Button)dialog.findViewById(R.id.cancel_button);
			cancelButton.setTypeface(appTypeface);
			Button createButton = (Button)dialog.findViewById(R.id.zipcreate_button);
			createButton.setTypeface(appTypeface);
			EditText fnameText = (EditText)dialog.findViewById(R.id.editText1);
			fnameText.setTypeface(appTypeface);
			
			createButton.setOnClickListener(new ZipConfirmListener(this, fnameText));
			cancelButton.setOnClickListener(new NewZipCancelListener(this));
			
		}

		else if (id == 17) {

			// Only the sort dialog can be dismissed with back or an outside tap.
			dialog.setContentView(R.layout.sort_dialog);
			dialog.setCancelable(true);

			((TextView)dialog.findViewById(R.id.textView1)).setTypeface(appTypeface);
			
			Button sortNameBtn = (Button)dialog.findViewById(R.id.sort_by_name_btn);
			sortNameBtn.setTypeface(appTypeface);
			Button sortSizeBtn = (Button)dialog.findViewById(R.id.sort_by_size_btn);
			sortSizeBtn.setTypeface(appTypeface);
			Button sortDateBtn = (Button)dialog.findViewById(R.id.sort_by_date_btn);
			sortDateBtn.setTypeface(appTypeface);
			
			sortNameBtn.setOnClickListener(new SortByNameListener(this));
			sortSizeBtn.setOnClickListener(new SortBySizeListener(this));
			sortDateBtn.setOnClickListener(new SortByDateListener(this));
			
		}

		
		// Ids 23 and 24 are tested with separate ifs after the chain, and PasteOperation shows
		// both. Dialog 23 reports a refused paste; dialog 24 asks whether to paste only the files
		// matching the category.
		if (id == 23) {

			dialog.setContentView(R.layout.do_not_paste_dialog);
			((TextView)dialog.findViewById(R.id.textView1)).setTypeface(appTypeface);
			((TextView)dialog.findViewById(R.id.textView2)).setTypeface(appTypeface);
			((Button)dialog.findViewById(R.id.ok_button)).setTypeface(appTypeface);
			((Button)dialog.findViewById(R.id.ok_button)).setOnClickListener(new DoNotPasteOkListener(this));
			
			
		}
		if (id == 24) {

			dialog.setContentView(R.layout.can_paste_dialog);
			((TextView)dialog.findViewById(R.id.textView1)).setTypeface(appTypeface);
			((TextView)dialog.findViewById(R.id.textView2)).setTypeface(appTypeface);
			// The category name is lowercased into the message, so Pictures reads as pictures.
			String message = "You can only paste "+mainFolderName.toLowerCase()+" in this folder.\nDo you want to continue?";
			((TextView)dialog.findViewById(R.id.textView2)).setText(message);
			((Button)dialog.findViewById(R.id.cancel_button)).setTypeface(appTypeface);
			((Button)dialog.findViewById(R.id.cancel_button)).setOnClickListener(new PasteCancelListener(this));
			((Button)dialog.findViewById(R.id.ok_button)).setTypeface(appTypeface);
			((Button)dialog.findViewById(R.id.ok_button)).setOnClickListener(new PasteOkListener(this));
			
			
		}

		
		return dialog;

	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		super.onPrepareDialog(id, dialog);
		
	}

	/**
	 * Renames the first selected item to newName plus renameExtension inside its own folder. An
	 * empty name skips the rename, but the selection is still cleared and the list refreshed.
	 */
	static void renameSelection(BrowseActivity activity, String newName) {

		ArrayList<FileItem> selectedItems = activity.fileListAdapter.selectedItems;

		if(selectedItems.size() > 0) {

			String oldPath = selectedItems.get(0).path;

			if(!newName.equals("")) {

				String fullName = newName + activity.renameExtension;

				// The clash test looks in the folder of the last tab.
				if(new File(PathHistory.names.get(PathHistory.names.size()-1), fullName).exists()) {

					Toast.makeText(activity.getBaseContext(), "This folder already exist, can't rename.", Toast.LENGTH_SHORT).show();

				} else {

					File file = new File(selectedItems.get(0).path);
					File renamedFile = new File(file.getParent(), fullName);
					// renameTo reports failure by returning false; in that case no model object is
					// changed.
					boolean renamed = file.renameTo(renamedFile);
					System.out.println("Renamed : " + renamed);

					if(renamed) {

						// Keeps the category list in step, so a later CategoryLoadTask shows the
						// new name.
						if(activity.fromSavedList && activity.passedFiles != null) {
							for(int i=0;i<activity.passedFiles.size();i++) {
								String passedPath = activity.passedFiles.get(i).path;
								if(file.getAbsolutePath().equals(passedPath)) {
									activity.passedFiles.get(i).name = renamedFile.getName();
									activity.passedFiles.get(i).path = renamedFile.getPath();
									break;
								}
							}
						}

						// The selected FileItem is renamed in place before ListRefreshTask
						// re-sorts the list.
						selectedItems.get(0).name = renamedFile.getName();
						selectedItems.get(0).path = renamedFile.getAbsolutePath();
						activity.fileListAdapter.notifyDataSetChanged();
					}
				}
			}

			activity.fileListAdapter.selectedItems = new ArrayList<FileItem>();
			ArrayList<FileItem> fileItems = activity.fileListAdapter.items;
			// ListRefreshTask sorts a snapshot of the items and swaps it into the adapter, so the
			// renamed item moves to its sorted place.
			activity.new ListRefreshTask().execute(fileItems);

			((ListView)activity.findViewById(R.id.option_listview)).setVisibility(View.GONE);

			// Up to API 17, a mount broadcast covering the whole external storage requests a
			// rescan. Newer versions scan only the old path through ParcelReader.scanFiles.
			if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR1) {
				activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
				return;
			}
			ParcelReader.scanFiles(activity.getApplicationContext(), new String[]{oldPath});
		}
	}

	/**
	 * renameExtension is cleared first, so this path renames to exactly the typed name.
	 */
	static void showRenameDialog(BrowseActivity activity) {
		activity.renameExtension = "";
		activity.showDialog(13);
	}

	static void showBuyProDialog(BrowseActivity activity) {
		activity.showDialog(20000);
	}
	
	/**
	 * Extraction thread plus state shared with ZipTask. cancelled is set to false before each run
	 * and polled inside the copy loops, and totalBytes is the denominator for progressPercent.
	 */
	ExtractTask extractThread;
	
	long totalBytes=0;
	boolean cancelled=false;

	@Override
	public void MMAdOverlayClosed(MMAd ad) {
	}
	
	
	@Override
	public void MMAdOverlayLaunched(MMAd ad) {
		
	}
	
	@Override
	public void MMAdRequestIsCaching(MMAd ad) {
		
	}
	
	@Override
	public void onSingleTap(MMAd ad) {
		
	}
	
	/**
	 * The banner is shown only once an ad has loaded; a failed request hides it so it takes no
	 * space.
	 */
	@Override
	public void requestCompleted(MMAd ad) {
        adView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void requestFailed(MMAd ad, MMException exception) {
		adView.setVisibility(View.GONE);
	}

	/**
	 * Action mode callback for selection mode. onPrepareActionMode starts ActionModeCloseTask and
	 * returns false to report the menu unchanged. Ending the mode resets all selection state.
	 */
	final class SelectionActionModeCallback implements ActionMode.Callback {

		BrowseActivity owner;

		SelectionActionModeCallback() {
			owner = BrowseActivity.this;
		}

		@Override
		public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
			MenuInflater menuInflater = mode.getMenuInflater();
			menuInflater.inflate(R.menu.context_menu, menu);
			return true;
		}

		@Override
		public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			new ActionModeCloseTask(this).execute();
			return false;
		}

		@Override
		public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			return true;
		}

		@Override
		public final void onDestroyActionMode(ActionMode mode) {
			owner.selectionMode = false;
			if(owner.fromSavedList) {
				MenuItemCompat.collapseActionView(owner.searchMenuItem);
			}
			owner.fileListAdapter.selectedItems = new ArrayList<FileItem>();
			owner.fileListAdapter.notifyDataSetChanged();
			((ListView)owner.findViewById(R.id.option_listview)).setVisibility(View.GONE);

			// Cleared so the next long-click starts a fresh action mode.
			owner.actionMode = null;
		}

	}

	/**
	 * Deletes the FileItems in the list given to execute, one at a time off the UI thread, and
	 * removes each from the grid as it goes. The list is consumed: every item is removed from it,
	 * so it is empty when the task ends.
	 */
	final class DeleteFilesTask extends AsyncTask<ArrayList<FileItem>, FileItem, String[]> {

		private Dialog progressDialog;
		private BrowseActivity activity;

		DeleteFilesTask() {
			activity = BrowseActivity.this;
		}

		@Override
		protected final void onPreExecute() {
			progressDialog = new Dialog(activity);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.setContentView(R.layout.progress);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected final String[] doInBackground(ArrayList<FileItem>... params) {

			// Paths are recorded before deletion, so onPostExecute can ask the media scanner about
			// every removed path.
			String[] deletedPaths = new String[params[0].size()];
			int index = 0;

			// Always takes index 0 and removes that item, so the loop ends when the list is empty.
			// publishProgress hands each item to the UI thread after its files are gone.
			while(params[0].size() > 0) {
				deletedPaths[index++] = params[0].get(0).path;
				FileItem fileItem = params[0].get(0);
				activity.deleteRecursively(fileItem.path);
				params[0].remove(fileItem);
				publishProgress(fileItem);
			}

			return deletedPaths;
		}

		@Override
		protected final void onProgressUpdate(FileItem... values) {

			// In saved-list mode the deleted entry is also dropped from passedFiles, matched by
			// path.
			if(activity.fromSavedList && activity.passedFiles != null) {
				for(int i=0;i<activity.passedFiles.size();i++) {
					String passedPath = activity.passedFiles.get(i).path;
					if(values[0].path.equals(passedPath)) {
						activity.passedFiles.remove(i);
						break;
					}
				}
			}

			activity.fileListAdapter.removeItem(values[0]);
			activity.fileListAdapter.notifyDataSetChanged();
		}

		@Override
		protected final void onPostExecute(String[] deletedPaths) {

			activity.fileListAdapter.selectedItems = new ArrayList<FileItem>();
			activity.fileListAdapter.notifyDataSetChanged();

			// API 17 and below rescan the whole external storage through a mount broadcast. Newer
			// versions scan exactly the deleted paths.
			if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR1) {
				activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			} else {
				ParcelReader.scanFiles(activity.getApplicationContext(), deletedPaths);
			}

			progressDialog.dismiss();
		}
	}
	
	/**
	 * showDialog(18) must come first, because it builds the dialog that sets zipProgressText and
	 * customProgressView. The total size of all selected items, with folders counted recursively,
	 * becomes the progress denominator before ZipTask starts on its own thread.
	 */
	public final void zipSelection(String zipName) {
		
		showDialog(18);
		
		totalBytes=0;
		progressPercent=0;
		
		ArrayList<FileItem> selectedItems =  fileListAdapter.selectedItems;
		for(int i=0;i<selectedItems.size();i++) {
			totalBytes = totalBytes + computeSize(new File(selectedItems.get(i).path));
		}
		
		// Initial text for three selected items is 0%  0 of 3 files.
		zipProgressText.setText("0%  0 of "+selectedItems.size()+" files");
		cancelled = false;
		zipThread = new ZipTask(selectedItems,zipName);
		zipThread.start();
		
	}
	
	private ZipTask zipThread;
	
	/**
	 * Sums file lengths recursively; a directory whose listing fails counts as 0. Example: a
	 * folder with a 100-byte file and a subfolder holding a 50-byte file gives 150.
	 */
	private long computeSize(File file) {

		long size = 0;
		
		if(file.isDirectory()) {
			
			File[] listFiles = file.listFiles();
			
			if(listFiles!=null)
			for(File subFile : listFiles) {
				
				if(subFile.isFile()) {
					
					size = size + subFile.length();
					
				} else {

					size = size + computeSize(subFile);
					
				}
				
			}
			
		} else {

			size = size + file.length();
			
		}
		
		
		return size;
		
	}

	/**
	 * Extracts the first selected archive into its own folder. totalBytes is the archive's length
	 * on disk, while extraction adds up the uncompressed bytes written, so progress can reach 100
	 * early and is clamped there.
	 */
	static void extractSelection(BrowseActivity activity) {

		activity.showDialog(19);

		ArrayList<FileItem> selectedItems = activity.fileListAdapter.selectedItems;
		activity.totalBytes = new File(selectedItems.get(0).path).length();
		activity.progressPercent = 0;
		activity.cancelled = false;

		activity.extractThread = activity.new ExtractTask(selectedItems.get(0).path, new File(selectedItems.get(0).path).getParent());
		activity.extractThread.start();
	}

	/**
	 * Each Uri is rebuilt from the item's folder and its display name, and
	 * ShareMultipleAppActivity receives them under EXTRA_STREAM. The selection is cleared once
	 * the activity has started.
	 */
	static void shareSelection(BrowseActivity activity) {

		ArrayList<FileItem> selectedItems = activity.fileListAdapter.selectedItems;
		ArrayList<Uri> uris = new ArrayList<Uri>();

		for(int i=0;i<selectedItems.size();i++) {
			String path = selectedItems.get(i).path;
			String name = selectedItems.get(i).name;
			uris.add(Uri.fromFile(new File(new File(path).getParent(), name)));
		}

		Intent intent = new Intent(activity, ShareMultipleAppActivity.class);
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		activity.startActivity(intent);

		activity.fileListAdapter.selectedItems = new ArrayList<FileItem>();
		activity.fileListAdapter.notifyDataSetChanged();
		((ListView)activity.findViewById(R.id.option_listview)).setVisibility(View.GONE);
	}

	static void showPropertiesDialog(BrowseActivity activity) {
		activity.showDialog(14);
	}

	// Asks the launcher to add a home screen shortcut for each selected folder
	static void createShortcuts(BrowseActivity activity) {

		// The local reference keeps the original list, so clearing the adapter's selection inside
		// the loop does not stop later items from being processed.
		ArrayList<FileItem> selectedItems = activity.fileListAdapter.selectedItems;

		for(int i=0;i<selectedItems.size();i++) {

			String name = selectedItems.get(i).name;

			// The shortcut reopens the app with EXTRA_FOLDER_PATH_FOR_SHORTCUT, the key onCreate
			// reads to rebuild tabs through openPath. NEW_TASK with CLEAR_TASK starts it as a
			// fresh task.
			Intent shortcutIntent = new Intent(activity, FileManagerActivity.class);
			shortcutIntent.putExtra("EXTRA_FOLDER_PATH_FOR_SHORTCUT", selectedItems.get(i).path);
			shortcutIntent.setAction(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

			Intent installIntent = new Intent();
			installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
			installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), R.drawable.folder));
			// Sent as the launcher's install broadcast; a confirmation toast appears only above
			// API 17.
			installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			activity.getApplicationContext().sendBroadcast(installIntent);

			if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Toast.makeText(activity.getApplicationContext(), "Shortcut " + name + " created.", Toast.LENGTH_SHORT).show();
			}

			activity.fileListAdapter.selectedItems = new ArrayList<FileItem>();
			activity.fileListAdapter.notifyDataSetChanged();
			((ListView)activity.findViewById(R.id.option_listview)).setVisibility(View.GONE);
		}
	}

	static void unhideSelection(BrowseActivity activity) {
		ArrayList<FileItem> selectedItems = activity.fileListAdapter.selectedItems;
		activity.new UnhideFilesTask().execute(selectedItems);
	}

	/**
	 * Extraction thread; its constructor resets the shared duplicateCounter. IO errors escaping
	 * extractZip are only printed here. Failures inside entries are reported by runnables that
	 * extractZip posts.
	 */
	final class ExtractTask extends Thread {
		private String sourceFilePath;
		private String destinationDirPath;
		// The screen the extract runnables post their progress, errors and dismissals to.
		BrowseActivity browser;

		public ExtractTask(String zipFilePath, String destinationZipDirPath) {

			sourceFilePath = zipFilePath;
			destinationDirPath = destinationZipDirPath;
			browser = BrowseActivity.this;
			
			duplicateCounter = 0;
			
		}

		@Override
		public final void run() {

			try {
				extractZip(new File(sourceFilePath), new File(destinationDirPath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Compares canonical paths; the base plus a separator is used as the prefix. With base
		 * /sdcard/Download, the path /sdcard/Download2/x is rejected while /sdcard/Download/x is
		 * accepted.
		 */
		private boolean isInsideDirectory(File file, File directory) throws IOException {
			String basePath = directory.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return filePath.equals(basePath) || filePath.startsWith(prefix);
		}

		/**
		 * Streams entries from the archive into targetDirectory and renames them on clashes. It
		 * checks cancelled before each entry and each 1 KB chunk, and posts progress, error, done
		 * and dismiss runnables to the UI thread.
		 */
		private void extractZip(File zipFile, File targetDirectory) throws IOException {

			
			if(!cancelled) {
				
				// renamedTo holds the new name of a top folder that clashed with an existing directory,
				// renamedFrom its name in the archive. While they are set, later entries below
				// renamedFrom have that part of their path rewritten to tmp.
				String renamedTo="";
				String renamedFrom="";
				
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				
			    ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
			    try {
			        ZipEntry ze = null;
			        while ((ze = zin.getNextEntry()) != null) {
			        	
			            if(BrowseActivity.this.cancelled)
			            	break;
			        	
			        	String zeName = ze.getName();
			        	
			            // entries below a renamed top folder follow it into its new name
			            if(!renamedTo.equals("")&&zeName.startsWith(renamedFrom+File.separator)) {

			            	// Example: photos clashed and became photos(1), so the entry
			            	// photos/a.jpg becomes photos(1)/a.jpg; other entries keep their names.
			            	zeName = renamedTo + zeName.substring(renamedFrom.length());
			            	
			            }

			        	File file = new File(targetDirectory, zeName);
			        	// Entries that resolve outside targetDirectory, for example through ../
			        	// segments, are skipped.
			        	if(!isInsideDirectory(file, targetDirectory))
			        		continue;
						File fileReal=file;
			            
			            // file.isDirectory checks the disk, so this branch runs only when a
			            // directory of that name already exists. It looks for the first free
			            // name(n) directly in targetDirectory and records it in renamedTo; if photos and
			            // photos(1) both exist, the result is photos(2).
			            if(file.isDirectory()) {
							fileReal = file;
							duplicateCounter = 0;
							while(fileReal.exists()) {
								
								duplicateCounter++;
								
								fileReal = new File(targetDirectory, file.getName()+"("+duplicateCounter+")");
									
							}
							
							renamedTo = fileReal.getName();
							renamedFrom = new File(zeName).getPath();
							
						} else {
							// Other entries whose path is taken get a number before the extension:
							// a.txt becomes a(1).txt, then a(2).txt. A name without a dot gets the
							// number at the end.
							fileReal = file;
							duplicateCounter = 0;
							while(fileReal.exists()) {
									
								String nameReal = file.getName();
								int dotIndex = nameReal.lastIndexOf(".");
								String name = dotIndex >= 0 ? nameReal.substring(0, dotIndex) : nameReal;
								String extensionReal = dotIndex >= 0 ? nameReal.substring(dotIndex) : "";
								
								duplicateCounter++;
								
								fileReal = new File(file.getParentFile(), name+"("+duplicateCounter+")"+extensionReal);
									
							}
							
						}
			            
			            // Directory entries only create folders; the parent is made too in case
			            // the archive has no entry for it.
			            if (ze.isDirectory()) {
			    
			            	fileReal.getParentFile().mkdirs();
			            	fileReal.mkdirs();
			            	continue;
			           
			            }
			            
			            else {
			            
			            	if(fileReal.getParentFile() != null)
			            		fileReal.getParentFile().mkdirs();
				            
			                FileOutputStream fileOutputStream = new FileOutputStream(fileReal);
			                
			                
			                try {
			                    byte[] bytes = new byte[1024];
			                    int length = 0;
			                    while ((length = zin.read(bytes)) != -1) {
			                        
				                    if(BrowseActivity.this.cancelled)
				                    	break; 
			                        
			                        fileOutputStream.write(bytes, 0, length);
			                        
			                        // Each chunk adds its share of totalBytes, so 1024 bytes of a
			                        // 4096-byte total adds 25.0.
			                        progressPercent = progressPercent + ( ((float)length*100) / totalBytes );
			                        if(progressPercent>100)
			                        	progressPercent = 100;

			                        runOnUiThread(new ProgressRunnable(this,decimalFormat));
			                    }
			                    
			                } catch(Exception ex) {	                    

			                	// A failure inside one entry is reported and that output stream
			                	// closed; the outer loop then reads the next entry.
			                	BrowseActivity.this.runOnUiThread(new ExtractErrorRunnable(this));

			                } finally {
			                    fileOutputStream.close();
			                }
			            }
			        }
			        
			    } catch (Exception e) {
			    	
                	BrowseActivity.this.runOnUiThread(new UnzipErrorToast(this));

			    } finally {
			        zin.close();
			    }

			   
                // Posted after the loop ends, whether it ended normally, on cancel, or through an
                // error caught above.
                BrowseActivity.this.runOnUiThread(new ExtractDoneRunnable(this,decimalFormat));
	            
			}			
			
			// On cancel the dialogs are dismissed as well.
			if(cancelled) {

		    	BrowseActivity.this.runOnUiThread(new DismissDialogsRunnable(this));

			}

			
		}
		
	}
	
	/**
	 * Static, so every extraction shares it; it is reset before each entry's name search.
	 */
	private static int duplicateCounter=0;

	/**
	 * Starts BackgroundService every time the screen leaves the foreground.
	 */
	@Override
	protected void onStop() {

		super.onStop();
		
		startService(new Intent(this,BackgroundService.class));

	}
	
	/**
	 * Copies a file or a folder tree to target, creating missing folders and streaming files in 1
	 * KB chunks. An existing target file is overwritten. It throws IOException when a folder
	 * cannot be made.
	 */
	public final void copyRecursively(File source, File target) throws IOException {

		if (source.isDirectory()) {
			if (!target.exists()) {
				if (!target.mkdirs()) {
					throw new IOException("Cannot create directory" + target.getAbsolutePath());
				}
			}

			// Each child keeps its name under target, and the recursion repeats the same rules one
			// level down.
			String[] children = source.list();
			for (int i = 0; i < children.length; i++) {
				copyRecursively(new File(source, children[i]), new File(target, children[i]));
			}
		} else {

			File parent = target.getParentFile();
			if (parent != null) {
				if (!parent.exists()) {
					if (!parent.mkdirs()) {
						throw new IOException("Cannot create directory" + parent.getAbsolutePath());
					}
				}
			}

			InputStream in = new FileInputStream(source);
			OutputStream out = null;
			try {
				out = new FileOutputStream(target);

				// Transfer bytes from in to out
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} finally {
				in.close();
				if (out != null)
					out.close();
			}
		}
	}
	
	
	/**
	 * Deletes children depth first, then removes the folder only if it is empty afterwards, since
	 * File.delete cannot remove a non-empty directory. Exceptions are caught per path, so a
	 * failure in one child does not stop its siblings.
	 */
	private void deleteRecursively(String path) {
		
		File currentFile = new File(path);
		
		try {
			if (currentFile.isDirectory()) {
				File subFiles[] = currentFile.listFiles();

				for (int i = 0; i < subFiles.length; i++) {
					deleteRecursively(subFiles[i].getAbsolutePath());
				}

				if (currentFile.listFiles().length == 0) {
					currentFile.delete();
				}
			} else {
				currentFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(new DeleteErrorToastRunnable(this, currentFile));
		}
	}
	

	/**
	 * Pops one breadcrumb tab and lists the folder that is now last, until only the mode's
	 * starting tabs remain. That is two tabs for All Files and categories, whose first tab is a
	 * heading, and one otherwise. Example: from tabs All Files, sdcard, DCIM, back lists sdcard;
	 * one more back empties the tab lists and leaves the screen.
	 */
	@Override
	public void onBackPressed() {


		int minSize;

		if(mainFolderName.equals("All Files")||mainFolderName.equals("Pictures")||mainFolderName.equals("Music")||mainFolderName.equals("Videos")||mainFolderName.equals("Documents")) {
			minSize = 2;
		} else if(mainFolderName.equals("Bluetooth")) {
			minSize = 1;
		} else minSize = 1;
		
		if(pathHistory.buttons.size()>minSize) {
			String previousPath = null;
			if(pathHistory.buttons.size()>1) {
				
				// The view, the button entry and the path entry are removed together, which keeps
				// the two lists aligned.
				removePathTab(pathHistory.buttons.get(pathHistory.buttons.size()-1));
				
				pathHistory.buttons.remove(pathHistory.buttons.size()-1);
				pathHistory.names.remove(pathHistory.names.size()-1);
				previousPath = pathHistory.names.get(pathHistory.names.size()-1);
			}
			if(previousPath!=null) {
				// Always relisted as a plain folder, in every mode.
				new ListFilesTask(ListFilesTask.ALL_FILES).execute(previousPath);
			}
		} else {
			// The lists are static, so they are emptied before leaving; otherwise the next
			// BrowseActivity would start with these tabs.
			pathHistory.buttons = new ArrayList<Button>();
			pathHistory.names = new ArrayList<String>();
			super.onBackPressed();
		}
		
	}

	
	/**
	 * Zip thread. It writes every selected item under one top folder named zipName, into
	 * zipName.zip in the current tab's folder.
	 */
	final class ZipTask extends Thread {

		private ArrayList<FileItem> selectedItems = new ArrayList<FileItem>();
		private String zipName; 	
		// The screen the zip runnables post their progress, toasts and dismissals to.
		BrowseActivity browser;
	    

        public ZipTask(ArrayList<FileItem> selectedItems, String zipName) {
        	
        	this.selectedItems=selectedItems;
			this.zipName = zipName;
			browser = BrowseActivity.this;
			
		}

		@Override
		public final void run() {

			
			if(!cancelled) {
				
				String fileName="";
				ZipOutputStream out = null;
				
				try {
					
			        // Example: folder /sdcard/Download and name pics give
			        // /sdcard/Download/pics.zip. An existing file of that name is overwritten by
			        // FileOutputStream.
			        String zipfilename=pathHistory.names.get(pathHistory.names.size()-1)+"/"+zipName+".zip";
			        
			        FileOutputStream dest = new FileOutputStream(zipfilename);
			        BufferedOutputStream buffer = new BufferedOutputStream(dest);
			        out = new ZipOutputStream(buffer);
			        
			        // The first entry is the top folder pics/, and every other entry name starts
			        // with it.
			        String zipThisFolder = zipName+"/";
			        ZipEntry ze= new ZipEntry(zipThisFolder);
			        out.putNextEntry(ze);
			
			        int selectedItemSize=selectedItems.size();
			        for(int i=0;i<selectedItems.size();i++) {
			        	

		        		if(cancelled) {
		        			break;
		        		}
			        	
			        	fileName = selectedItems.get(i).path;
			        	
		                File f = new File(fileName);
		                // Passing the parent path's length makes entry names relative to the
		                // selected item's folder. So /sdcard/DCIM/trip/x.jpg, selected with parent
		                // /sdcard/DCIM, is stored as pics/trip/x.jpg.
		                addToZip(out, f, f.getParent().length(), zipName,selectedItemSize,i);
		                
				        BrowseActivity.this.runOnUiThread(new ZipProgressUpdateRunnable(this,i+1,selectedItemSize));

			        }        
			        
			        out.close();
					
				}catch(Exception ex) {
					
					// Any failure ends the loop and shows ZipSystemFileToastRunnable; the done
					// runnable below still runs.
					BrowseActivity.this.runOnUiThread(new ZipSystemFileToastRunnable(this));
					ex.printStackTrace();
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
			        
				}	
	
		        // Model item for the new archive, with file type 1004, handed to ZipDoneRunnable.
		        FileItem fileItem = new FileItem(zipName+".zip", pathHistory.names.get(pathHistory.names.size()-1)+"/"+zipName+".zip", 0, 1002, 1004);
			        
			        
		        BrowseActivity.this.runOnUiThread(new ZipDoneRunnable(this,fileItem));
	        
			}
			
			// On cancel the partial archive is deleted and the dialog dismissed.
			if(cancelled) {

				String zipFilePath=pathHistory.names.get(pathHistory.names.size()-1)+"/"+zipName+".zip";
				new File(zipFilePath).delete();
				BrowseActivity.this.runOnUiThread(new ZipDismissRunnable(this));
	
			}
			
		}
	
		/**
		 * Adds f to the archive: a directory as its own entry followed by its children, a file by
		 * streaming 2 KB chunks. On cancel a file's loop stops early, and the cancel path then
		 * deletes the whole archive.
		 */
		private void addToZip(ZipOutputStream out, File f, int length, String zipName,int selectedItemSize,int currentItemIndex) throws IOException {
			
	        if (f.isDirectory()) {	      
	            
	            ZipEntry ze= new ZipEntry(zipName+(f.getAbsolutePath().substring(length))+"/");
	            out.putNextEntry(ze);
	            File[] inFolder = f.listFiles();
	            for(File subFile : inFolder) {
	            
	            	if(cancelled)
	            		break;
	                addToZip(out, subFile, length, zipName,selectedItemSize,currentItemIndex);//recursive
	            }
	            return;
	        }
	        
	        
	        int BUFFER = 2048;

	        byte data[] = new byte[BUFFER];
	        String unmodifiedFilePath = f.getAbsolutePath();
	        String relativePath = unmodifiedFilePath.substring(length);
	        FileInputStream fi = new FileInputStream(unmodifiedFilePath);
	        BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);
	        try {
		        ZipEntry entry = new ZipEntry(zipName+relativePath);
		        out.putNextEntry(entry);
		        int count;
	        
		        while ((count = origin.read(data, 0, BUFFER)) != -1) {
	        	
		        	if(cancelled)
		        		break;
	        	
		            out.write(data, 0, count);
	            
		        }
	        } finally {
	            origin.close();
	        }
	            
	            // Progress grows by the file's share of the total. The division is on longs, so
	            // the fraction is cut off before Math.ceil: a 333-byte file of a 2000-byte total
	            // adds 16. The result is capped at 100.
	            progressPercent = (float) (progressPercent + Math.ceil( (f.length()*100) / totalBytes));
	            if(progressPercent>100)
	            	progressPercent = 100;
	            
                runOnUiThread(new ZipProgressRefreshRunnable(this,currentItemIndex,selectedItemSize));
	            

	    }
		
	}
	

    /**
     * Non-null while the selection action mode is shown; onItemLongClick checks it so the mode
     * starts only once.
     */
    ActionMode actionMode = null;

	PathHistory pathHistory;
	
	/**
	 * Written by the zip and extract threads and read by their progress runnables.
	 */
	float progressPercent=0;
	
	
    /**
     * Lists one folder into the grid. onPreExecute shows a blocking progress dialog and clears the
     * adapter. doInBackground builds and sorts the items and publishes them one at a time, so the
     * grid fills in order; onPostExecute closes the dialog.
     */
    final class ListFilesTask extends AsyncTask {

    	
		private Dialog progressDialog ;
		private BrowseActivity activity;
		private int listMode;
		/**
		 * ALL_FILES lists a normal folder, and HIDDEN_FILES treats every entry as a hidden file.
		 * The same values appear as the fourth FileItem argument.
		 */
		public static final int ALL_FILES = 1002;
		public static final int HIDDEN_FILES = 1001;
    	
		
		public ListFilesTask(int listMode) {
			
			activity=BrowseActivity.this;
			this.listMode=listMode;
		}
		@Override
		protected final void onPreExecute() {
			
			  progressDialog = new Dialog(activity); 
	    	  progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	  progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    	  progressDialog.setContentView(R.layout.progress);
	    	  progressDialog.setCancelable(false);
	    	  progressDialog.show();
	    	  
	    	  FileListAdapter fileListAdapter = activity.fileListAdapter;
	    	  System.out.println("delete all files called");
	    	  fileListAdapter.items = new ArrayList<FileItem>();
	    	  fileListAdapter.selectedItems = new ArrayList<FileItem>();
	    	  activity.fileListAdapter.notifyDataSetChanged();
			
		}
		@Override
		protected final Object doInBackground(Object... arg) {

			String filePath = (String)arg[0];
			
			// A null or empty path lists nothing; the adapter stays cleared and the dialog still
			// closes.
			if(filePath==null||filePath.equals(""))
				return null;
			
			ArrayList<FileItem> arrayList = new ArrayList<FileItem>();
			ArrayList<FileItem> plainFiles = new ArrayList<FileItem>();
			File file = new File(filePath);
			
			File[] files = file.listFiles();
			if(files!=null&&files.length!=0) {
				
				// Hidden mode keeps every entry, dot-named ones included, and shows each name up
				// to its last dot as a file.
				if(listMode==HIDDEN_FILES) {
	
					for (int i = 0; i < files.length; i++) {
		
						String absolutePath = files[i].getAbsolutePath();
						String name = files[i].getName();
						String displayName = name.substring(0, name.lastIndexOf("."));
						FileItem fileItem = new FileItem(displayName, absolutePath, -1, HIDDEN_FILES, 1004);
						
						arrayList.add(fileItem);
								
					}
					
				} else {
					
					// Folders go into arrayList at once, skipping dot-named ones. Files, dot-named
					// ones included, wait in plainFiles and are appended afterwards, so
					// folders come first in the list handed to the sort.
					for (int i = 0; i < files.length; i++) {
						
						if (new File(files[i].getAbsolutePath()).isDirectory()) {
		
							FileItem fileItem = new FileItem(files[i].getName(), files[i].getAbsolutePath(), -1, ALL_FILES, 1003);
							
							if (!files[i].getName().startsWith(".")) {
							arrayList.add(fileItem);
							}
		
						} else {
		
							FileItem fileItem = new FileItem(files[i].getName(), files[i].getAbsolutePath(), -1, ALL_FILES, 1004);
							plainFiles.add(fileItem);
							
						}
	
					}
					
					for (int i = 0; i < plainFiles.size(); i++) {
						
						arrayList.add(plainFiles.get(i));
						
					}
					
				}
				
			}

			if(arrayList.size()==0)
				return null;
			
			//sort arrayList
			
	    	SharedPreferences settingPreferences = activity.getSharedPreferences("FILE_MANAGER_SETTING", MODE_PRIVATE);
	    	// Sort order comes from FILE_MANAGER_SETTING, defaulting to 101 when unset.
	    	// Arrays.sort on objects is stable, so items the comparator treats as equal keep the
	    	// folders-first order.
	    	int sortType = settingPreferences.getInt("SORTING_TYPE", 101);
			
			Object[] fileItems = arrayList.toArray();
			Arrays.sort(fileItems, new SortComparator(activity,sortType));
				
			
			for(int i=0;i<fileItems.length;i++) {

				// Published one at a time; onProgressUpdate appends each item to the adapter on
				// the UI thread.
				publishProgress(new FileItem[]{(FileItem)fileItems[i]});
				
			}
	    	
			return null;
			
		}

		@Override
		protected final void onProgressUpdate(Object... values) {
			FileItem[] items = (FileItem[])values;
			FileListAdapter fileListAdapter = activity.fileListAdapter;
			
			FileItem fileItem = items[0];
			
			System.out.println("add file called");
			fileListAdapter.items.add(fileItem);

			activity.fileListAdapter.notifyDataSetChanged();

		}

		@Override
		protected final void onPostExecute(Object object) {

			progressDialog.dismiss();
			
		}
		
	}
	
	
	
    /**
     * Shows a passed category list. It uses the same dialog and clearing as ListFilesTask, then
     * sorts a copy of the list and publishes the items one by one. The passed list itself stays
     * unsorted.
     */
    final class CategoryLoadTask extends AsyncTask {

		private Dialog progressDialog ;
		private BrowseActivity activity;
		
    	CategoryLoadTask() {
			
			activity=BrowseActivity.this;
			
		}
		@Override
		protected final void onPreExecute() {

			  progressDialog = new Dialog(activity); 
	    	  progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	  progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    	  progressDialog.setContentView(R.layout.progress);
	    	  progressDialog.setCancelable(false);
	    	  progressDialog.show();
	    	  
	    	  FileListAdapter fileListAdapter = activity.fileListAdapter;
	    	  System.out.println("delete all files called");
	    	  fileListAdapter.items = new ArrayList<FileItem>();
	    	  fileListAdapter.selectedItems = new ArrayList<FileItem>();
	    	  activity.fileListAdapter.notifyDataSetChanged();
			
		}
		@Override
		protected final Object doInBackground(Object... arg) {

			ArrayList<FileItem> passedFiles = (ArrayList<FileItem>)arg[0];
			
			if(passedFiles.size()==0)
				return null;
			
	    	SharedPreferences settingPreferences = getSharedPreferences("FILE_MANAGER_SETTING", MODE_PRIVATE);
	    	int sortType = settingPreferences.getInt("SORTING_TYPE", 101);
			
			Object[] fileItems = passedFiles.toArray();
			Arrays.sort(fileItems, new SortComparator(activity,sortType));
			
			for(int i=0;i<fileItems.length;i++) {

				publishProgress(new FileItem[]{(FileItem)fileItems[i]});
				
			}
	    	
			return null;
			
		}

		@Override
		protected final void onProgressUpdate(Object... values) {

			FileItem[] items = (FileItem[])values;
			
			FileListAdapter fileListAdapter = activity.fileListAdapter;
			
			FileItem fileItem = items[0];
			
			System.out.println("add file called");
			fileListAdapter.items.add(fileItem);
			
			activity.fileListAdapter.notifyDataSetChanged();

		}

		@Override
		protected final void onPostExecute(Object object) {

			progressDialog.dismiss();
			
		}
		
	}
	
	
	/**
	 * Pastes the clipboard into the current tab's folder. copyFiles runs in the background, each
	 * copied item is added to the grid as it is published, and onPostExecute requests a media scan
	 * of the returned paths and re-sorts the grid through ListRefreshTask.
	 */
	final class PasteOperation extends AsyncTask {

		Dialog progressDialog ;
		
    	/**
    	 * Clipboard paths that passed filterPasteable; only these are copied.
    	 */
    	private ArrayList<String> pastedPaths = new ArrayList<String>();
    	BrowseActivity activity;

    	PasteOperation() {
			activity = BrowseActivity.this;
		}

		@Override
		protected final Object doInBackground(Object... args) {
			
			return copyFiles();
			
		}

		@Override
		protected final void onPostExecute(Object object) {
			
			ArrayList<String> filePaths = (ArrayList<String>)object;
			
			
			// Above API 17 only the touched paths are scanned; older versions broadcast a mount of
			// the whole external storage.
			if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR1) {
				
				String[] filePathsArr = new String[filePaths.size()];
				
				for(int i=0;i<filePaths.size();i++) {
					
					filePathsArr[i] = filePaths.get(i);
				
				}					
				ParcelReader.scanFiles(activity.getApplicationContext(), filePathsArr);

			} else {

				Intent mountIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
				activity.sendBroadcast(mountIntent);
				
			}
			
			progressDialog.dismiss();

			FileListAdapter fileListAdapter = activity.fileListAdapter;
			
			ArrayList<FileItem> fileItems = fileListAdapter.items;
			
			activity.new ListRefreshTask().execute(fileItems);
			
		}

		@Override
		protected final void onProgressUpdate(Object... values) {
			FileItem[] items = (FileItem[])values;
			
			// In saved-list mode each pasted item also joins passedFiles, so a category refresh
			// keeps it.
			if(fromSavedList&&passedFiles!=null) {
				
				passedFiles.add(items[0]);
				
			}
			
			
			FileListAdapter fileListAdapter = activity.fileListAdapter;
			
			FileItem fileItem = items[0];
			
			System.out.println("add file called");
			fileListAdapter.items.add(fileItem);
			
			activity.fileListAdapter.notifyDataSetChanged();

		}

		@Override
		protected final void onPreExecute() {
			
			  progressDialog = new Dialog(activity); 
	    	  progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	  progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    	  progressDialog.setContentView(R.layout.progress);
	    	  progressDialog.setCancelable(false);
	    	  progressDialog.show();
			
		}
		
		
		/**
		 * Returns every path it created, plus each source deleted in cut mode, for the media scan.
		 * pasteConfirmed starts true and turns false only when the filter refuses the paste in a
		 * folder mode, or when the answer to dialog 24 clears it.
		 */
		private  ArrayList<String> copyFiles() {
				
				ArrayList<String> scanPaths = new ArrayList<String>();
				
				
				pasteConfirmed=true;
				pasteWaiting=true;
				
				if(Clipboard.instance==null)
					Clipboard.instance = new Clipboard();
				
				// In folder modes a refusal shows dialog 23 and cancels the paste; that happens
				// when the current folder is, or lies inside, a copied folder. In category modes
				// dialog 24 asks whether to paste only the matching files, and this thread spins
				// until pasteWaiting is cleared.
				if(!filterPasteable(Clipboard.instance.values)) {

			    	  progressDialog.dismiss();
			    	  
			    	  if(mainFolderName.equals("All Files") || mainFolderName.equals("Bluetooth")) {
						pasteConfirmed = false;
						activity.runOnUiThread(new ShowDoNotPasteRunnable(this));
					} else {
						

				    	  activity.runOnUiThread(new ShowCanPasteRunnable(this));
						
				    	  // wait until the user answers the confirmation dialog
				    	  while(pasteWaiting) {}
				    	  
				    	  if(pasteConfirmed) {
				    		  
				    		  activity.runOnUiThread(new PasteConfirmRunnable(this));
				    		  
				    	  }
						
					}

				}
							
				if(pasteConfirmed) {

				// Read once before the loop, because the loop resets Clipboard.instance.cutMode
				// after the first moved item. Without this local copy, later items would be copied
				// instead of moved.
				boolean cutMode = Clipboard.instance.cutMode;

				for(int i=0;i<pastedPaths.size();i++) {
				

					String clipboardPath = pastedPaths.get(i);
				
				if (clipboardPath != null && !clipboardPath.equals("")) {
	
					// The target is the same-named entry in the last tab's folder.
					String currentPath = pathHistory.names.get(pathHistory.names.size()-1);
					
					String fileName = new File(clipboardPath).getName();
					File file = new File(currentPath, fileName);
					
					int type;
					if(new File(clipboardPath).isDirectory())
						type = 1003;
					else
						type = 1004;
					
					
					// An existing target is not copied over; a toast names it and nothing is
					// published for it.
					boolean copied = false;
					if (file.exists()) {
						
						activity.runOnUiThread(new FileExistsToastRunnable(this,file));
					} else {

						// Recorded before copying, so a copy that fails partway is still scanned.
						scanPaths.add(file.getAbsolutePath());
	
	
						try {
															
							activity.copyRecursively(new File(clipboardPath), file);
							copied = true;
							String name = file.getName();
							String path = file.getAbsolutePath();
							
							publishProgress(new FileItem[]{new FileItem(name, path, 0, 1002, type)});
							
						} catch (IOException e) {
							
							e.printStackTrace();
							
						}
					}
					
					if(Clipboard.instance==null)
						Clipboard.instance = new Clipboard();
					
					// In cut mode a source that was copied whole is recorded for scanning and
					// deleted. The clipboard is then emptied and the paste icon updated with false.
					if(cutMode && copied) {

						scanPaths.add(clipboardPath);
						
						activity.deleteRecursively(clipboardPath);

						if(Clipboard.instance==null)
							Clipboard.instance = new Clipboard();

						Clipboard.instance.values = null;
						Clipboard.instance.cutMode = false;
						
						activity.runOnUiThread(new PasteIconUpdater(activity, false));
					}
					
				}	
			
				}
				return scanPaths;
			}
				return scanPaths;
				
			}

		
		/**
		 * Fills pastedPaths and reports whether the whole clipboard can be pasted here.
		 */
		private boolean filterPasteable(String[] paths) {
			
			pastedPaths = new ArrayList<String>();
			
			boolean can=true;
			
			
			if(mainFolderName.equals("All Files") || mainFolderName.equals("Bluetooth")) {

				String currentPath = pathHistory.names.get(pathHistory.names.size()-1);
				
				File currentFile = new File(currentPath);
				
				for(int i=0;i<paths.length;i++) {

					String clipboardPath = paths[i];
					
					File clipboardFile = new File(clipboardPath);
					
					try {
						// Arguments are current folder, then copied path. Pasting /sdcard/A while
						// inside /sdcard/A/B is refused, and so is an IOException from resolving
						// paths.
						if( isInside(currentFile, clipboardFile) ) {
							return false;
						}
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}
					pastedPaths.add(paths[i]);
				}
				
				return can;
				
			} else if(mainFolderName.equals("Hidden Files")) {
				
				// Nothing can be pasted in Hidden Files mode.
				return false;
			}
			
			// Categories keep only matching extensions, compared in lower case. One mismatch makes
			// the result false while the matches are kept; a.JPG and b.txt pasted into Pictures
			// keep a.JPG and return false.
			if(mainFolderName.equals("Pictures")) {//get extension

				for(int i=0;i<paths.length;i++) {
					
					String fileName = new File(paths[i]).getName().toLowerCase();
					if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".gif") || fileName.endsWith(".png") || fileName.endsWith(".bmp") || fileName.endsWith(".tiff")) 						
						pastedPaths.add(paths[i]);
					else
						can=false;
						
				}
				
			} else if(mainFolderName.equals("Videos")) {//get extension

				for(int i=0;i<paths.length;i++) {
					
					String fileName = new File(paths[i]).getName().toLowerCase();
					if(fileName.endsWith(".mp4") || fileName.endsWith(".3gp") || fileName.endsWith(".mpeg") || fileName.endsWith(".mpg") || fileName.endsWith(".wmv") || fileName.endsWith(".avi"))
						pastedPaths.add(paths[i]);
					else
						can=false;

				}

			} else if(mainFolderName.equals("Music")) {//get extension

				for(int i=0;i<paths.length;i++) {
					
					String fileName = new File(paths[i]).getName().toLowerCase();
					if(fileName.endsWith(".mp3") || fileName.endsWith(".amr") || fileName.endsWith(".wav") || fileName.endsWith(".m4a"))
						pastedPaths.add(paths[i]);
					else
						can=false;

				}

			} else if(mainFolderName.equals("Documents")) {//get extension

				for(int i=0;i<paths.length;i++) {
					
					String fileName = new File(paths[i]).getName().toLowerCase();
					if(fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".ppt") || fileName.endsWith(".pptx") || fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".pdf") || fileName.endsWith(".txt") || fileName.endsWith(".html") || fileName.endsWith(".htm") || fileName.endsWith(".rtf"))
						pastedPaths.add(paths[i]);
					else
						can=false;
					
				}

			} 
			
			return can;
			
		}
		

		/**
		 * Returns true if the second File is an existing directory that is equal to or contains the first.
		 * @param child the suspected child
		 * @param parent the suspected parent directory
		 * @return true if the child is inside the parent.
		 * @throws IOException
		 */
		private boolean isInside(File child, File parent) throws IOException {
		    parent = parent.getCanonicalFile();

		    if (parent.exists() && parent.isDirectory()) {
		    	
			    File toCheck = child.getCanonicalFile();
			    // Example: child /sdcard/A/B and parent /sdcard/A. The walk checks /sdcard/A/B,
			    // then /sdcard/A, which matches, so the result is true.
			    while (toCheck != null) {
			        if (toCheck.equals(parent)) {
			            return true;
			        }
			        toCheck = toCheck.getParentFile();
			    }

			    return false;
			}
		    
		    return false;
		    
		}	
		
	}
	
	
    /**
     * Re-sorts a list already in the grid and swaps it in with one update. doInBackground sorts a
     * snapshot of the passed list, and onProgressUpdate replaces the adapter's items and clears
     * the selection. An empty list publishes nothing, so the grid is left as it was.
     */
    final class ListRefreshTask extends AsyncTask {

    	
		private Dialog progressDialog ;
		private BrowseActivity activity;
    	
    	
    	ListRefreshTask() {
				
				activity=BrowseActivity.this;
		}
		
		
		@Override
		protected final void onPreExecute() {
        	  progressDialog = new Dialog(activity); 
	    	  progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	  progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    	  progressDialog.setContentView(R.layout.progress);
	    	  progressDialog.setCancelable(false);
	    	  progressDialog.show();
		}
		@Override
		protected final Object doInBackground(Object... arg) {

			ArrayList<FileItem> files = (ArrayList<FileItem>) arg[0];
			
		    	if(files.size()>0) {

			    	SharedPreferences settingPreferences = activity.getSharedPreferences("FILE_MANAGER_SETTING", MODE_PRIVATE);
			    	int sortType = settingPreferences.getInt("SORTING_TYPE", 101);

					Object[] fileTempList = files.toArray();
					Arrays.sort(fileTempList, new SortComparator(activity,sortType));					
					
					
					ArrayList<FileItem> newFileItems = new ArrayList<FileItem>();
					for(int i=0;i<fileTempList.length;i++) {

						newFileItems.add((FileItem) fileTempList[i]);
						
					}
					
					publishProgress(new ArrayList[]{newFileItems});
		    	}
		    	
				return null;
		}

		@Override
		protected final void onProgressUpdate(Object... values) {

			ArrayList<FileItem>[] items = (ArrayList<FileItem>[])values;
			
			FileListAdapter fileListAdapter = activity.fileListAdapter;
			
			System.out.println("delete all files called");
			fileListAdapter.items = new ArrayList<FileItem>();
			fileListAdapter.selectedItems = new ArrayList<FileItem>();
			
			System.out.println("add all file called");
			fileListAdapter.items.addAll(items[0]);
		      fileListAdapter.notifyDataSetChanged();
			
			activity.fileListAdapter.notifyDataSetChanged();

		}
		
		@Override
		protected final void onPostExecute(Object result) {
			
			progressDialog.dismiss();
			
		}
	}
    
    
    /**
     * Restores hidden items to their stored paths in the background. Each item is removed from the
     * grid as soon as it is done, and the restored paths are scanned at the end.
     */
    final class UnhideFilesTask extends AsyncTask<ArrayList<FileItem>, FileItem, String[]> {

        private ProgressDialog progressDialog;
        private BrowseActivity activity;


        UnhideFilesTask() {

        	activity = BrowseActivity.this;
        }

        
        @Override
        protected final void onPreExecute() {

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Unhiding...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }


        @Override
        protected final String[] doInBackground(ArrayList<FileItem>... params) {

        	return unhideFiles(params);
            
        }
        
        
        @Override
        protected final void onPostExecute(String[] originalPaths) {
        	
        	// Clears the selection and hides the options list; each restored item already left the
        	// grid through onProgressUpdate.
        	fileListAdapter.selectedItems = new ArrayList<FileItem>();
        	
			((ListView)findViewById(R.id.option_listview)).setVisibility(View.GONE);
	
            
    		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR1) {
    			Intent mountIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED,Uri.parse("file://"+Environment.getExternalStorageDirectory()));
    			sendBroadcast(mountIntent);				    		
    		} else {
    			ParcelReader.scanFiles(getApplicationContext(), originalPaths);
    		}			
      	  	progressDialog.dismiss();
            
        }
        
        

    	@Override
    	protected final void onProgressUpdate(FileItem... values) {

			activity.fileListAdapter.removeItem(values[0]);
			activity.fileListAdapter.notifyDataSetChanged();
			
    	}
    	
    	
        /**
         * For each item, the path record named after it is read from hiddenPathsDir, with its
         * lines joined without separators, and mapped to the original path. The data file in
         * hiddenFilesDir is then copied there. originalPaths[i] stays null when the copy fails before the
         * target path is known.
         */
        private String[] unhideFiles(ArrayList<FileItem>[] details) {

			String[] originalPaths = new String[details[0].size()];
			
        	for (int i=0; i<details[0].size(); i++) {
        		
            	String content = "";
            	try {

            		File hiddenFile = new File(activity.hiddenPathsDir+File.separator+details[0].get(i).name+".hfp");
            		FileInputStream fis = new FileInputStream(hiddenFile.getAbsolutePath());
            		InputStreamReader isr = new InputStreamReader(fis);
            		BufferedReader bufferedReader = new BufferedReader(isr);
            		String strTmp = "";
            		while ((strTmp = bufferedReader.readLine())!=null)
            		{		    		   
            		    content=content+strTmp;
            		}		    		
            		bufferedReader.close();
            		
            	} catch(FileNotFoundException fnfe) {
            		fnfe.printStackTrace();
            	} catch(Exception ex) {
            		ex.printStackTrace();
            	}

            	
            	// decode the stored original path
            	String finalPath = "";
            	for (int j=0; j<content.length(); j++) {
            			finalPath = finalPath + (char) ((content.charAt(j) / 3) + 15);
            	}

            	FileOutputStream fileOutputStream;
            	boolean restored = false;
            	try {
				
            		File hiddenFile = new File(activity.hiddenFilesDir+File.separator+details[0].get(i).name+".hf");
            		FileInputStream fileInputStream = new FileInputStream(hiddenFile.getAbsolutePath());
            		
            		File unhiddenFile = new File(finalPath);
            		
            		// Missing parent folders of the original location are created again before the
            		// file is written.
            		if(!unhiddenFile.getParentFile().exists())
            			unhiddenFile.getParentFile().mkdirs();
            		
            		if(!unhiddenFile.exists())
            			unhiddenFile.createNewFile();
            		
            		// Recorded for the media scan in onPostExecute.
            		originalPaths[i] = unhiddenFile.getAbsolutePath();
            		
                	fileOutputStream = new FileOutputStream(unhiddenFile);
				
            		// skip the 5-byte header of the hidden file
            		fileInputStream.read(new byte[5], 0, 5);
	            	byte[] bytes = new byte[1024];
	            	int length = 0;
	            	while ((length = fileInputStream.read(bytes)) != -1) {
						fileOutputStream.write(bytes, 0, length);
	            	}
	            	fileInputStream.close();
					fileOutputStream.flush();
					fileOutputStream.close();
					restored = true;
				
            	} catch (Exception ex) {

            	}

            	// An item that could not be restored keeps its stored files and stays listed.
            	if (restored) {
	        		(new File(activity.hiddenFilesDir+File.separator+details[0].get(i).name+".hf")).delete();
	        		(new File(activity.hiddenPathsDir+File.separator+details[0].get(i).name+".hfp")).delete();
				
	        		// Both stored files for this item were deleted just above, before its removal from
	        		// the grid is published.
	        		publishProgress(details[0].get(i));
            	}
			
        	}		   
        	
			// One entry per item, in input order, passed to onPostExecute for scanning.
			return originalPaths;
        	
        }
        
    }

}
