/*
 * File helpers built on java.io: existence checks, deletion including recursive folder removal,
 * whole-file UTF-8 read and write, an external-storage write check, and a blocking HTTP download
 * to a path. Reading, writing and downloading report failure with a null or false return rather
 * than an exception.
 */
package com.norlelor.video.lib.framework.core.utils.io;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtil {
    public static boolean exites(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean remove(String path) {
        File f = new File(path);
        // A path that is already absent counts as removed, so repeated calls keep returning true.
        return !f.exists() || f.delete();
    }

    public static String readFile(String path) {
        File f = new File(path);
        // Directories and missing paths give null.
        if (!f.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(f);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String readFile(File file) {
        // A null File gives null.
        return file == null ? null : readFile(file.getPath());
    }

    public static boolean writeFile(String path, String content) {
        try {
            File f = new File(path);
            if (f.getParentFile() != null) {
                // Parent folders are created first. If that fails, opening the stream throws and
                // the method returns false.
                f.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(f);
            try {
                // Replaces any existing content rather than appending to it.
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Deletes a folder with everything under it. */
    public static void delFolder(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File f) {
        // Children are deleted before their folder, because a folder must be empty to be deleted.
        // For a plain file, listFiles returns null, which ends the recursion.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    public static boolean sdcardCanWrite() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite();
    }

    /** Downloads url into the file at path; false on any failure. */
    public static boolean download(String url, String path) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // Any status other than 200 returns false before the file is touched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File f = new File(path);
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            // Streams in 8 KB chunks straight to path, after waiting up to 10 s to connect and 20
            // s for each read.
            OutputStream out = new FileOutputStream(f);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
