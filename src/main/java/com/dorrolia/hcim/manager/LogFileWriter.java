/*
 * Appends timestamped log rows to files under the app's external "Quill" directory, away from the
 * caller's thread. write formats a row and offers it to a concurrent queue. output then submits a
 * drain task to a single-thread executor, and that task hands each row to the FileIo held in
 * sManager. init runs on the same executor, so rows queued after it are drained only once sManager
 * can exist, and any row drained while sManager is null is discarded. Each new file begins with a
 * JSON header line from headerJson.
 */
package com.dorrolia.hcim.manager;

import android.content.Context;
import android.util.Pair;

import com.dorrolia.hcim.core.im.HCSDK;
import com.dorrolia.hcim.utils.HCPrefUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

final class LogFileWriter {

    static final LogFileWriter INSTANCE = new LogFileWriter();

    private static final String PREFIX = "Q";
    private static final long MAX_LENGTH = 9216L;
    private static final int MAX_FILES = 10;

    private static final SimpleDateFormat EVENT_FORMAT = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS",
            Locale.getDefault());

    private static FileIo sManager;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Quill-single");
        }
    });


    private static final ConcurrentLinkedQueue<String> QUEUE = new ConcurrentLinkedQueue<>();
    /**
     * True while a drain task is inside its loop, and output submits no new task while it is set.
     * Tasks that do get submitted run one at a time on the single thread, and a later one simply
     * finds the queue empty.
     */
    private static volatile boolean sIsWriting = false;

    List<File> getFileList() {
        List<File> fileList = null;
        try {
            // Before init has created sManager this throws, the exception is swallowed and null is
            // returned, so callers must accept a null list.
            fileList = sManager.getFileList();
        } catch (Exception ignored) {
        }
        return fileList;
    }

    /**
     * Runs on the single writer thread, so it finishes before any write task queued afterwards on
     * the same executor. sManager is assigned only once.
     */
    final void init(final Context context) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final File parent = context.getExternalFilesDir("Quill");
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
                            // Example: index 3 gives "0003", so the name is "Q", then twelve
                            // digits of yyMMddHHmmss time, then "-0003". The leading "Q" is what
                            // the filter above matches.
                            String indexName = String.format(Locale.getDefault(), "%04d", index);
                            SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
                            File file = new File(parent, PREFIX + format.format(new Date()) + "-" + indexName);
                            FileIo.appendText(file, headerJson(context));
                            return file;
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a one-line JSON object with keys u, s (today as yyyy-MM-dd), b and p (always "2"),
     * ending in a newline. A JSONException or NullPointerException while building it gives null.
     */
    private String headerJson(Context context) {
        String ret = null;
        try {
            JSONObject header = new JSONObject();
            header.put("u", HCPrefUtils.getUid(context));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            header.put("s", f.format(new Date()));
            header.put("b", HCSDK.INSTANCE.getConfig().getBusiness());
            header.put("p", "2");
            ret = header.toString() + "\n";
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return ret;
    }

    final void write(String log) {
        int pid = android.os.Process.myPid();
        String time;
        // SimpleDateFormat is not thread-safe and write may run on any thread, so the shared
        // instance is only used under its own lock.
        synchronized (EVENT_FORMAT) {
            time = EVENT_FORMAT.format(new Date());
        }
        // Example: pid 1234 and message "hi" give "1234 <time> hi" plus a newline, one row per
        // line.
        String row = String.format("%s %s %s\n", pid, time, log);
        if (QUEUE.offer(row)) {
            output();
        }
    }

    final String read(String filename) {
        return sManager != null ? sManager.read(filename) : null;
    }


    private String buildUploadJson(Pair<String, String> file) {
        String json = null;
        try {
            JSONObject header = new JSONObject(file.first);
            json = header.put("content", file.second).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    private void output() {
        if (!sIsWriting) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Drains until the queue is empty, so rows offered while this loop runs are
                    // written by the same task without a new submission.
                    while (!QUEUE.isEmpty()) {
                        sIsWriting = true;
                        String poll = QUEUE.poll();
                        if (sManager != null) {
                            sManager.write(poll);
                        }
                    }
                    sIsWriting = false;
                }
            });
        }
    }

    private boolean moreThanMaxFiles() {
        List<File> files = getFileList();
        return files != null && files.size() >= MAX_FILES;
    }

    /**
     * Compares calendar year and day of year, not elapsed time. A timestamp from 23:59 checked at
     * 00:01 counts as another day, but one from 00:01 checked at 23:59 on the same day does not.
     */
    private boolean moreThanOneDay(long lastModified) {
        Calendar lastDate = Calendar.getInstance();
        lastDate.setTime(new Date(lastModified));
        Calendar curDate = Calendar.getInstance();
        int yearLast = lastDate.get(Calendar.YEAR);
        int yearCur = curDate.get(Calendar.YEAR);
        int dayOfYearCur = curDate.get(Calendar.DAY_OF_YEAR);
        int dayOfYearLast = lastDate.get(Calendar.DAY_OF_YEAR);

        return yearLast != yearCur || dayOfYearCur != dayOfYearLast;
    }

}
