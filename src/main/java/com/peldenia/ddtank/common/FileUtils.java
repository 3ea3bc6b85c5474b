package com.peldenia.ddtank.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
	/**
	 * One 1 MiB buffer is allocated for each copyFile call.
	 */
	private static final int BUFF_SIZE = 1024 * 1024; // 1M Byte
	
	/**
	 * Clean a directory without deleting it.
	 *
	 * @param directory
	 *            directory to clean
	 * @throws IOException
	 *             in case cleaning is unsuccessful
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

		// listFiles() returns null on an I/O error, not an empty array.
		File[] files = directory.listFiles();
		if (files == null) {
			throw new IOException("Failed to list contents of " + directory);
		}

		// Deletion keeps going past failures, and only the last IOException is rethrown.
		IOException exception = null;
		for (File file : files) {
			try {
				// Recurses through delDir for subdirectories.
				forceDel(file);
			} catch (IOException ioe) {
				exception = ioe;
			}
		}

		if (null != exception) {
			throw exception;
		}
	}

	public static void copyFile(File fileIn, String toFileName)
			throws IOException {

		// The destination is created or overwritten, and the source is read to end of stream.
		// Both streams are closed whether or not the copy fails.
		try (InputStream in = new FileInputStream(fileIn);
				FileOutputStream out = new FileOutputStream(new File(toFileName))) {
			byte[] buf = new byte[BUFF_SIZE];

			int c;
			while ((c = in.read(buf)) > 0) {
				out.write(buf, 0, c);
			}

			out.flush();
		}
	}

	public static void copyFile(String fileIn, String toFileName)
			throws IOException {
		copyFile(new File(fileIn), toFileName);
	}

	/**
	 * Delete a directory recursively.
	 *
	 * @param directory
	 *            directory to delete
	 * @throws IOException
	 *             in case deletion is unsuccessful
	 */
	public static void delDir(File directory) throws IOException {
		// A missing directory is a no-op here, unlike cleanDir, which rejects it.
		if (!directory.exists())
			return;
		cleanDir(directory);

		if (!directory.delete()) {
			String message = "Unable to delete directory " + directory + ".";
			throw new IOException(message);
		}
	}

	/**
	 * Delete a file. If file is a directory, delete it and all sub-directories.
	 * <p>
	 * The difference between File.delete() and this method are:
	 * <ul>
	 * <li>A directory to be deleted does not have to be empty.</li>
	 * <li>You get exceptions when a file or directory cannot be deleted. (java
	 * .io.File methods returns a boolean)</li>
	 * </ul>
	 *
	 * @param file
	 *            file or directory to delete.
	 * @throws IOException
	 *             in case deletion is unsuccessful
	 */
	public static void forceDel(File file) throws IOException {
		if (file.isDirectory()) {
			delDir(file);
		} else {
			// Checked before delete so a missing file raises FileNotFoundException, not a plain
			// IOException.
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
}
