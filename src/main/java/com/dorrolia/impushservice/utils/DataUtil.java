package com.dorrolia.impushservice.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataUtil {

    /**
     * null becomes "".
     */
    public static String getNotNullString(String value) {
        return value == null ? "" : value;
    }

    /**
     * The JSON object in the text, or null when the text is empty or not a JSON object.
     */
    public static JSONObject toJsonObject(String data) {
        if (TextUtils.isEmpty(data)) return null;
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The whole file, or null when it is missing or unreadable.
     */
    public static byte[] readFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) return null;
        File file = new File(fileName);
        if (!file.isFile()) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Deletes the file; a missing file is fine.
     *
     * @throws IOException when the file exists and cannot be deleted
     */
    public static void deleteFile(String fileName) throws IOException {
        if (TextUtils.isEmpty(fileName)) return;
        File file = new File(fileName);
        if (file.exists() && !file.delete()) {
            throw new IOException("delete failed: " + fileName);
        }
    }
}
