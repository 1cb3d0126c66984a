package com.lanvezo.ott.utils;

import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;

/**
 * File reads and writes of the OTT proxies (UTF-8 text).
 */
public class FileUtils {

	/**
	 * Writes the text to the file, appending or replacing; creates missing parent directories.
	 */
	public static boolean writeFile(String content, String fileName, boolean append) {
		OutputStreamWriter writer = null;
		try {
			File file = new File(fileName);
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
			writer.write(content);
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Opens the file (and, with a dir, that directory) to every user: chmod 777.
	 */
	public static void chmod777(String fileName, String dir) {
		File file = new File(fileName);
		file.setReadable(true, false);
		file.setWritable(true, false);
		file.setExecutable(true, false);
		if (dir != null) {
			File d = new File(dir);
			d.setReadable(true, false);
			d.setWritable(true, false);
			d.setExecutable(true, false);
		}
	}

	/**
	 * Whether the file exists; with notEmpty, only a non-empty regular file counts.
	 */
	public static boolean fileExisted(String fileName, boolean notEmpty) {
		if (fileName == null) {
			return false;
		}
		File file = new File(fileName);
		return file.exists() && file.isFile() && (!notEmpty || file.length() > 0);
	}

	public static String readFile(String fileName) throws java.io.IOException {
		return readByInputStream(new FileInputStream(fileName));
	}

	/**
	 * Reads the stream to its end as UTF-8 and closes it.
	 */
	public static String readByInputStream(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * The image at the URL, or null when it cannot be loaded.
	 */
	public static Drawable loadImageFromNetwork(String url) {
		InputStream in = null;
		try {
			in = new URL(url).openStream();
			return Drawable.createFromStream(in, "image");
		} catch (Throwable t) {
			utils.LOGW("FileUtils", "loadImageFromNetwork(" + url + ") fail: " + t);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
