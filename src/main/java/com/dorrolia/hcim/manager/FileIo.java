/*
 * Appends text to a series of size-capped files in one directory and reads them back. write asks
 * getCurrentFile for its target. That method reuses the cached file; failing that, it takes the
 * last file the filtered listing returns, and failing that, it makes a new file with index 1
 * through the supplied factory. It rolls to the next index once the file reaches the maximum
 * length. The cached current file is shared state, guarded by synchronizing write, getCurrentFile
 * and getFileList on the instance.
 */
package com.dorrolia.hcim.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.dorrolia.hcim.utils.CodeUtils;
import com.dorrolia.hcim.utils.L;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

final class FileIo {

    /**
     * The file being appended to; reset whenever it was deleted or has grown past the limit.
     */
    private File mCurrentFile;
    private final FilenameFilter mFileFilter;
    private final long mMaxLen;
    /**
     * Factory turning a file index into the File to write next; called with 1 for an empty
     * directory and with the last index plus one on rollover.
     */
    private final Function1<Integer, File> mNewFile;
    private final String mParent;

    FileIo(String parent, long maxLen, FilenameFilter fileFilter, Function1<Integer, File> newFile) {
        mParent = parent;
        mMaxLen = maxLen;
        mFileFilter = fileFilter;
        mNewFile = newFile;
    }

    /**
     * Returns the first line as the head and every later line as the body. A missing or empty file
     * gives null; a one-line file gives the head and an empty body.
     */
    static Pair<String, String> split(File file) {
        StringBuilder content = new StringBuilder();
        if (file == null || !file.exists()) {
            return null;
        }
        FileReader fileReader = null;
        BufferedReader buffReader = null;
        try {
            fileReader = new FileReader(file);
            buffReader = new BufferedReader(fileReader);

            String head = buffReader.readLine();
            if (head == null) {
                return null;
            }

            String line;
            // readLine strips line terminators, so each line is re-ended with a newline, and the
            // body always ends with one even if the file did not.
            while ((line = buffReader.readLine()) != null) {
                content.append(line).append("\n");
            }
            return Pair.create(head, content.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CodeUtils.closeStream(buffReader);
            CodeUtils.closeStream(fileReader);
        }
        return null;
    }

    /**
     * Never returns null: a null or missing file gives an empty string, and an IOException returns
     * whatever was read before it.
     */
    static String readText(File file) {
        StringBuilder content = new StringBuilder();
        if (file == null || !file.exists()) {
            return content.toString();
        }
        FileReader fileReader = null;
        BufferedReader buffReader = null;
        try {
            fileReader = new FileReader(file);
            buffReader = new BufferedReader(fileReader);
            String line;
            while ((line = buffReader.readLine()) != null) {
                content.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CodeUtils.closeStream(buffReader);
            CodeUtils.closeStream(fileReader);
        }
        return content.toString();
    }

    static void appendText(File file, String text) {
        if (file == null) {
            return;
        }
        FileWriter fileWriter = null;
        BufferedWriter buffWriter = null;
        try {
            // Opens in append mode, so existing content is kept and a file not yet on disk is
            // created.
            fileWriter = new FileWriter(file, true);
            buffWriter = new BufferedWriter(fileWriter);
            buffWriter.append(text);
            // Flushing pushes the buffered text into the file before the writers are closed.
            buffWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CodeUtils.closeStream(fileWriter);
            CodeUtils.closeStream(buffWriter);
        }
    }

    final synchronized List<File> getFileList() {
        File[] logs = new File(mParent).listFiles(mFileFilter);
        // listFiles returns null when mParent is not a readable directory; this surfaces that as
        // an exception rather than an empty list.
        if (logs == null) {
            throw new NullPointerException("listFiles == null, mParent: " + mParent);
        }
        return Arrays.asList(logs);
    }

    private synchronized File getCurrentFile() {
        File logFile = mCurrentFile;

        // A cached file that was deleted is treated like no cache, and a replacement is picked
        // from the directory.
        if (logFile == null || !logFile.exists()) {
            File[] logs = new File(mParent).listFiles(mFileFilter);
            if (logs != null && logs.length != 0) {
                logFile = logs[logs.length - 1];
            } else {
                logFile = mNewFile.invoke(1);
            }
        }

        // Rolls over when the chosen file has reached the size cap; for example, with a cap of
        // 1024 and a 1024-byte file named log-3, the factory is asked for index 4.
        if (logFile.length() >= mMaxLen) {
            logFile = mNewFile.invoke(logIndex(logFile) + 1);
        }

        mCurrentFile = logFile;
        return mCurrentFile;
    }

    final synchronized void write(String text) {
        // Empty text returns early, so no file is chosen or created.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        File file = getCurrentFile();
        appendText(file, text);
    }

    /**
     * Not synchronized and does not touch the current file; fileName is resolved inside mParent,
     * and null means the name was empty or no such file exists.
     */
    final String read(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(mParent, fileName);
        if (!file.exists()) {
            return null;
        }

        return readText(file);
    }

    private int logIndex(File logFile) {
        // The index is the part after the last dash; a name like log-3.txt yields the suffix
        // 3.txt, which does not parse.
        List<String> logName = Arrays.asList(logFile.getName().split("-"));
        String indexStr = logName.get(logName.size() - 1);
        try {
            return Integer.parseInt(indexStr);
        } catch (NumberFormatException e) {
            L.e(e);
        }
        // An unparseable suffix counts as index 0, so the next file requested is index 1.
        return 0;
    }

    final String getParent() {
        return mParent;
    }

    final long getMaxLen() {
        return mMaxLen;
    }

    final FileIo.Function1<Integer, File> getNewFile() {
        return mNewFile;
    }

    /**
     * Single-method callback used for the new-file factory.
     */
    interface Function1<T, R> {
        R invoke(T t);
    }
}
