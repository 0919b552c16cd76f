package app.filemanager;

import java.io.File;
import java.util.Comparator;

/**
 * Order of the browser's grid by the stored SORTING_TYPE: 101 by name A to Z ignoring case, 102 by
 * size largest first, 103 by date newest first. Size and date are read from disk. Items that
 * compare equal keep their order, since Arrays.sort is stable.
 */
final class SortComparator implements Comparator<Object> {
	private BrowseActivity activity;
	private int sortType;

	SortComparator(BrowseActivity activity, int sortType) {
		this.activity = activity;
		this.sortType = sortType;
	}

	@Override
	public final int compare(Object first, Object second) {
		FileItem item1 = (FileItem) first;
		FileItem item2 = (FileItem) second;
		if (sortType == 102) {
			long length1 = new File(item1.path).length();
			long length2 = new File(item2.path).length();
			return length1 == length2 ? 0 : (length1 > length2 ? -1 : 1);
		} else if (sortType == 103) {
			long modified1 = new File(item1.path).lastModified();
			long modified2 = new File(item2.path).lastModified();
			return modified1 == modified2 ? 0 : (modified1 > modified2 ? -1 : 1);
		}
		return item1.name.compareToIgnoreCase(item2.name);
	}
}
