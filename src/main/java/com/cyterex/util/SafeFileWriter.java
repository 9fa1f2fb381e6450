/*
 * Writes a byte array to a private file in the app's files directory and returns the number of
 * bytes written, or 0 on any failure.
 */
package com.cyterex.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

public class SafeFileWriter {

	public static int Save(Activity activity, String fileName, byte[] buf) {
		int saved = 0;
		File path = activity.getFilesDir();
		File newFile = new File(path.getAbsolutePath(), fileName);

		try {
			if (!newFile.exists() && !newFile.createNewFile()) {
				System.out.println("[COCOA] SafeFileWriter: Can't Create New File");
				return saved;
			}
			
			if (!newFile.canWrite()) {
				System.out.println("[COCOA] SafeFileWriter: Can't Write");
				return saved;
			}
			
			FileOutputStream os = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
			try {
				os.write(buf);
				os.flush();  
				// Syncs to storage before the stream closes, so the bytes are on disk when Save
				// returns.
				os.getFD().sync();
			} finally {
				os.close();
			}
			
			System.out.println("[COCOA] Saved: " + path.getAbsolutePath() + "/" + fileName);		
		} catch (Exception e) {
			System.out.println("[COCOA] SafeFileWriter: Exception while Writing");
			e.printStackTrace();
			return saved;
		}
						
		// An empty buf also returns 0, the same value as a failure.
		return buf.length;	
	}
}
