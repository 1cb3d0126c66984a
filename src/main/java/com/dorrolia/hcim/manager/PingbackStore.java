/*
 * Buffers pingback entries in files under the app's external "KeplerPingback" directory and
 * uploads them one file at a time. init creates the shared FileIo synchronously on the caller's
 * thread, and write appends entries through it. batchUpload runs on its own single-thread
 * executor: it reads each file, turns it into a JSON array and sends it with
 * HCHttpActions.uploadPingback. Files are named "PB" plus a yyMMddHHmmss time and a four-digit
 * index, and only names starting with "PB" are listed.
 */
package com.dorrolia.hcim.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.dorrolia.hcim.http.HCHttpActions;
import com.dorrolia.hcim.utils.HCTools;
import com.dorrolia.hcim.utils.L;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public final class PingbackStore {

    public static final PingbackStore INSTANCE = new PingbackStore();

    private static final String PREFIX = "PB";
    /**
     * 10240 bytes, that is 10 × 1024, passed to FileIo as its length argument.
     */
    private static final long MAX_LENGTH = 10240L;

    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());

    private static FileIo sManager;
    private static ConnectivityManager sConnManager;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "PingbackStore-single");
        }
    });

    /**
     * Returns null when init has not created sManager, since the exception from the null field is
     * swallowed. batchUpload treats that as nothing to send.
     */
    private List<File> getFileList() {
        List<File> fileList = null;
        try {
            fileList = sManager.getFileList();
        } catch (Exception ignored) {
        }
        return fileList;
    }

    public final void init(Context context) {
        sConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final File parent = context.getExternalFilesDir("KeplerPingback");
        // A second init call keeps the existing FileIo, but sConnManager above is replaced on
        // every call.
        if (parent != null && sManager == null) {
            if (!parent.exists()) { //noinspection ResultOfMethodCallIgnored
                parent.mkdirs();
            }
            String path = parent.getAbsolutePath();
            sManager = new FileIo(path, MAX_LENGTH, new FilenameFilter() {
                @Override
                public final boolean accept(File dir, String name) {
                    return name.startsWith(PREFIX);
                }
            }, new FileIo.Function1<Integer, File>() {
                @Override
                public final File invoke(Integer index) {
                    String indexName = String.format(Locale.getDefault(), "%04d", index);
                    File file = new File(parent, PREFIX + FORMAT.format(new Date()) + "-" + indexName);
                    // Each new file opens with "[". Every entry from write ends in ",\n", so the
                    // file only needs its trailing ",\n" replaced by "]" to read as a JSON array.
                    FileIo.appendText(file, "[");
                    return file;
                }
            });
        }
    }

    public final void write(String log) {
        // Before init has run, entries are dropped without notice.
        if (sManager != null) {
            // each entry on its own lines so it never runs into the previous one
            sManager.write("\n" + log + ",\n");
        }
    }

    public final String read(String filename) {
        return sManager != null ? sManager.read(filename) : null;
    }

    public final void batchUpload() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Each pass lists the files again and takes the first, and passes continue only
                // while getNetworkStatus returns 0. A file whose upload fails is not deleted, so a
                // later pass can pick it up again.
                while (HCTools.getNetworkStatus(sConnManager) == 0) {
                    List<File> fileList = getFileList();
                    if (fileList == null || fileList.isEmpty()) break;
                    L.d("PingbackStore batchUpload, file count: " + fileList.size());

                    File current = fileList.get(0);
                    L.d("PingbackStore batchUpload, current file: " + current);

                    // Held from read to delete, the lock write takes, so no entry lands in the
                    // file after it was read.
                    synchronized (sManager) {
                        String s = FileIo.readText(current);
                        JSONArray uploadData = buildJsonArray(s);
                        // An empty or unparseable file can never be sent, so it is deleted rather
                        // than retried.
                        if (uploadData == null) {
                            //noinspection ResultOfMethodCallIgnored
                            current.delete();
                        } else {
                            if (HCHttpActions.uploadPingback(uploadData)) {
                                boolean delete = current.delete();
                                L.d("PingbackStore batchUpload, delete it: " + delete);
                            }
                        }
                    }

                    // Waits 3 seconds before the next file, including after a failed upload.
                    HCTools.sleep(3L, TimeUnit.SECONDS);
                }
                L.d("PingbackStore batchUpload, done");
            }
        });
    }

    /**
     * Replaces the trailing comma and whitespace with "]". Empty or null text, or text that fails to parse,
     * returns null, and batchUpload then deletes the file.
     */
    private JSONArray buildJsonArray(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                json = json.trim();
                // Example: "[\n{..},\n" trims to "[\n{..}," and loses its final comma before "]"
                // is added, giving "[\n{..}]". A file holding only "[" becomes "]", which fails to
                // parse.
                json = json.substring(0, json.length() - 1);
                json = json + "]";
                return new JSONArray(json);
            }
        } catch (Exception e) {
            L.e(e);
        }
        return null;
    }

}
