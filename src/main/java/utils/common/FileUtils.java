/*
 * Static helpers for recursive deletion, copying and writing text files. forceDel, delDir and
 * cleanDir call each other: forceDel sends directories to delDir, delDir empties the directory
 * through cleanDir and then removes it, and cleanDir calls forceDel on every child.
 */
package utils.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//文件辅助类
public class FileUtils {
	private static final int BUFF_SIZE = 1024 * 1024; // 1M Byte

	/**
	 * Throws IllegalArgumentException for a missing path or a plain file, IOException if the
	 * listing fails.
	 */
	public static void cleanDir(File directory) throws IOException {
		if (!directory.exists()) {
			String message = directory + " does not exist";
			throw new IllegalArgumentException(message);
		}

		if (!directory.isDirectory()) {
			String message = directory + " is not a directory";
			throw new IllegalArgumentException(message);
		}

		File[] files = directory.listFiles();
		if (files == null) {
			throw new IOException("Failed to list contents of " + directory);
		}

		// Keeps going after a failed child and rethrows only the last failure, so as many entries
		// as possible are removed in one pass.
		IOException exception = null;
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			try {
				forceDel(file);
			} catch (IOException ioe) {
				exception = ioe;
			}
		}

		if (null != exception) {
			throw exception;
		}
	}

	public static void copyFile(File srcFile, String destFileName)
			throws IOException {
		try (InputStream is = new FileInputStream(srcFile);
				OutputStream os = new FileOutputStream(new File(destFileName))) {
			int size = 0;
			// Allocates a 1 MB buffer per call; the destination is created or truncated, and both
			// streams close even on failure.
			byte[] buffer = new byte[BUFF_SIZE];
			while ((size = is.read(buffer)) > 0) {
				os.write(buffer, 0, size);
			}
			os.flush();
		}
	}

	public static void copyFile(String srcFileName, String destFileName)
			throws IOException {
		copyFile(new File(srcFileName), destFileName);
	}

	public static void delDir(File dir) throws IOException {
		// A missing directory is not an error here, unlike in cleanDir.
		if (dir.exists()) {
			cleanDir(dir);
			if (!dir.delete()) {
				String message = "Unable to delete directory " + dir + ".";
				throw new IOException(message);
			}
		}
	}

	public static void forceDel(File file) throws IOException {
		if (file.isDirectory()) {
			delDir(file);
		} else {
			// Checked before delete so a failure can be reported as FileNotFoundException for a
			// missing file and IOException for one that could not be removed.
			boolean filePresent = file.exists();
			if (!file.delete()) {
				if (!filePresent) {
					throw new FileNotFoundException("File does not exist: "
							+ file);
				}
				String message = "Unable to delete file: " + file;
				throw new IOException(message);
			}
		}
	}

	public static void writeFile(String sdcardDirStr, String fileName,
			String strBuffer) {
		try {
			File dir = new File(sdcardDirStr);
			// Only the last directory level is created; any IOException is printed and not thrown.
			if (!dir.exists()) {
				dir.mkdir();
			}
			// false overwrites the file instead of appending.
			try (FileWriter fw = new FileWriter(new File(dir, fileName), false)) {
				fw.write(strBuffer);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
