package app.filemanager;

import java.util.Comparator;

final class FileSortComparator implements Comparator<Object> {
    FileSortComparator(AllFileActivity activity) { this.activity=activity; }
    @Override public final int compare(Object obj1, Object obj2) { 
        // Items of equal order sort by name, ignoring case.
        if (((FileItem)obj1).order==((FileItem)obj2).order) {
            System.out.println("AllFileActivity.sort(...).new Comparator() {...}.compare()"); 
            return ((FileItem)obj1).name.compareToIgnoreCase(((FileItem)obj2).name);
        }
        // When orders differ, an item with order 1003 goes first; otherwise the first argument
        // goes after.
        return (((FileItem)obj1).order==1003) ? -1 : 1;
    }
    private AllFileActivity activity;
}
