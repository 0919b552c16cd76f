package app.filemanager;

import android.widget.Button;

/**
 * What the breadcrumb needs of the browsing screen: detaching one path tab from the bar.
 */
public interface ActivityCallbacks {
	void removePathTab(Button button);
}
