/*
 * Empties five directories recursively but leaves the directories themselves in place. A missing
 * directory is skipped, and failed deletes are ignored.
 */
package utils;

import android.content.Context;

import java.io.File;

/**
 * Removes what the app has stored: caches, databases, preferences and files.
 */
public class DataCleanManager {

	public static void cleanApplicationData(Context context) {
		deleteContents(context.getCacheDir());
		// getExternalCacheDir returns null when external storage is unavailable, and
		// deleteContents then returns at once.
		deleteContents(context.getExternalCacheDir());
		deleteContents(new File(context.getApplicationInfo().dataDir, "databases"));
		deleteContents(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
		deleteContents(context.getFilesDir());
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) return;
		for (File item : dir.listFiles()) {
			// Children are emptied first, because File.delete fails on a directory that still has
			// contents; for a plain file this call just returns.
			deleteContents(item);
			item.delete();
		}
	}
}
