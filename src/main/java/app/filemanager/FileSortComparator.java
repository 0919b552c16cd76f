/*
 * Orders FileItem objects so that items of order 1003 precede items of any other order, and items
 * of equal order sort by name ignoring case.
 */
package app.filemanager;

import java.util.Comparator;

final class FileSortComparator implements Comparator<Object> {
    FileSortComparator(AllFileActivity activity) { this.activity=activity; }
    @Override public final int compare(Object first, Object second) { 
        // Both arguments are cast to FileItem, so other types throw.
        if (((FileItem)first).order==((FileItem)second).order) {
            System.out.println("AllFileActivity.sort(...).new Comparator() {...}.compare()"); 
            return ((FileItem)first).name.compareToIgnoreCase(((FileItem)second).name);
        }
        return (((FileItem)first).order==1003) ? -1 : 1;
    }
    private AllFileActivity activity;
}
