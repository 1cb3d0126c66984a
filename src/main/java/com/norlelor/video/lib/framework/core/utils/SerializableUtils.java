/*
 * Saves one Java-serialized object per file in the app's private files directory and loads it
 * back. write turns the relative name into a path under getFilesDir, creates the file and any
 * missing parent directories, then overwrites the file with the object. read builds the same path
 * and returns the deserialized object, or null when the file does not exist. Callers must pass the
 * same name to both and cast the result of read. Each call holds the monitor of the passed name
 * string while it works.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.annotation.SuppressLint;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializableUtils {
    private static final String TAG = "SerializableUtils";

    @SuppressLint({"WorldReadableFiles"})
    public static void write(Object rsls, String fileName) throws IOException {
        synchronized (fileName) {
            // A relative name such as "cache.dat" becomes filesDir/cache.dat, which is the same
            // path that read builds.
            String dirPath = AppRuntimeEnv.get().getApplicationContext().getFilesDir().getAbsolutePath();
            fileName = dirPath + File.separator + fileName;
            File file = new File(fileName);
            // createFile also makes missing parent directories, which a name with subfolders such
            // as "a/b.dat" needs before the stream can open.
            if (!file.exists()) {
                createFile(file);
            }
            FileOutputStream fileOut = null;
            ObjectOutputStream objOut = null;
            try {
                // Opening without append truncates the file, so each write replaces the earlier
                // object instead of adding a second stream after it.
                fileOut = new FileOutputStream(file);
                objOut = new ObjectOutputStream(fileOut);
                objOut.writeObject(rsls);
            } catch (Exception e) {
                // Serialization failures, such as a non-Serializable object, are logged and
                // rethrown.
                LogUtils.e(TAG, e, "");
                throw e;
            } finally {
                // Close errors are only logged; errors other than exceptions still propagate
                try {
                    if (objOut != null) {
                        // Flushing pushes buffered object bytes into fileOut before the close.
                        objOut.flush();
                        objOut.close();
                    }
                    if (fileOut != null) {
                        fileOut.close();
                    }
                } catch (IOException e) {
                    LogUtils.eWithException(TAG, "write", e);
                }
            }
        }
    }

    public static Object read(String fileName) throws Exception {
        synchronized (fileName) {
            Object obj = null;
            String dirPath = AppRuntimeEnv.get().getApplicationContext().getFilesDir().getAbsolutePath();
            fileName = dirPath + File.separator + fileName;
            File file = new File(fileName);
            // A missing file gives null instead of an error, while read failures such as an
            // unknown class or a corrupt stream reach the caller because there is no catch.
            if (file.exists()) {
                FileInputStream fileIn = null;
                ObjectInputStream objIn = null;
                try {
                    fileIn = new FileInputStream(file);
                    objIn = new ObjectInputStream(fileIn);
                    obj = objIn.readObject();
                } finally {
                    try {
                        if (objIn != null) {
                            objIn.close();
                        }
                        if (fileIn != null) {
                            fileIn.close();
                        }
                    } catch (IOException e) {
                        LogUtils.eWithException(TAG, "write", e);
                    }
                }
            }
            return obj;
        }
    }

    /**
     * Errors here are only printed, and write goes on, so opening the stream afterwards is what
     * reports a file that could not be created.
     */
    private static void createFile(File file) {
        if (file != null) {
            try {
                String fileParentPath = file.getParent();
                File fileParent = new File(fileParentPath);
                if (!fileParent.exists()) {
                    fileParent.mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
