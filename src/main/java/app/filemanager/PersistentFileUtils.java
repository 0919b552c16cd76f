/*
 * Two static helpers for files: one makes sure a file's parent directory exists, the other reads a
 * whole file into a String, and both report failure through a false or null return.
 */
package app.filemanager;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public final class PersistentFileUtils {

    /**
     * Returns true when the file has no parent or its parent exists afterwards; for a/b/c.txt
     * where a/b already exists, mkdirs returns false but isDirectory is true, so the result is
     * true.
     */
    public static boolean createParentDirs(File file) {
       if(file == null) {
          return false;
       } else if(file.getAbsoluteFile() == null) {
          return false;
       } else {
          File parentDir = file.getParentFile();
          if(parentDir == null) {
             return true;
          } else {
             if(!parentDir.mkdirs() && !parentDir.isDirectory()) {
            	 (new StringBuilder()).append("Unable to create persistent dir: ").append(parentDir);
                return false;
             } else {
                return true;
             }
          }
       }
    }

    @Deprecated
    public static String readText(File file) {

        if(file != null && file.exists()) {
			(new StringBuilder()).append("Loading persistent data: ").append(file.getAbsolutePath());
			FileInputStream stream = null;
			ByteArrayOutputStream output = null;

			try {
			   stream = new FileInputStream(file);
			   output = new ByteArrayOutputStream();
			   byte[] buffer = new byte[1024];
			   int read = stream.read(buffer);

			   while(read > 0) {
			      // The bytes are decoded once, at the end, so a multi-byte character split across
			      // the 1024-byte boundary stays whole.
			      output.write(buffer, 0, read);
			      read = stream.read(buffer);
			   }
			} catch (Throwable error) {
			   Log.getStackTraceString(error);
			   // Clearing output makes the method return null instead of partial contents.
			   output = null;
			} finally
			{
			    // Closing in finally releases the stream on success and on error; a failure to
			    // close is ignored.
			    if(stream != null) {
			        try {
			          stream.close();
			        } catch (Throwable ignored) {
			          ;
			        }
			     }    
			}
			return output != null?output.toString():null;
        } else {
        	return null;
        }
    }
}
