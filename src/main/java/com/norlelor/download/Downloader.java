/*
 * Downloads files on a pool of two threads and saves each under the download root, in its
 * request's folder, with the MD5 hex of its URL as the file name. A request finds its file by that
 * path: if the file exists, the callback gets the path without any network use. If not, the body
 * is streamed to a temporary file that is renamed into place only after a complete 200 response.
 * Remove requests delete the file instead. Callbacks run on the pool thread, not on the caller's
 * thread.
 */
package com.norlelor.download;

import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IDownloader;
import com.norlelor.download.base.IFileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IDownloader: files are named by the MD5 of their URL, written to a temporary file first and
 * renamed when complete; a remove request deletes the saved file. Answers come on the download thread.
 */
class Downloader implements IDownloader {
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    @Override
    public void loadFile(final FileRequest request, final IFileCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(getFilePathFromUrl(request.getUrl(), request.getSaveFolderName()));
                if (request.isRemoveEnable()) {
                    // A file that was never there counts as removed, so success is reported with
                    // its path either way.
                    if (file.exists() && !file.delete()) {
                        callback.onFailure(request, new IOException("cannot remove " + file));
                    } else {
                        callback.onSuccess(request, file.getAbsolutePath());
                    }
                    return;
                }
                try {
                    // Only completed files sit at this path, because partial downloads live under
                    // a temporary name.
                    if (!file.isFile()) {
                        download(request.getUrl(), file);
                    }
                } catch (IOException e) {
                    callback.onFailure(request, e);
                    return;
                }
                callback.onSuccess(request, file.getAbsolutePath());
            }
        });
    }

    @Override
    public String getFilePathFromUrl(String url, String folder) {
        return new File(new File(DownloaderAPI.getRoot(), folder), md5(url)).getAbsolutePath();
    }

    @Override
    public void removeFilesInFolder(String folder) {
        File[] files = new File(DownloaderAPI.getRoot(), folder).listFiles();
        if (files != null) {
            for (File f : files) {
                // Only the folder's direct entries are deleted, and delete failures are ignored; a
                // missing folder gives null from listFiles, so nothing happens.
                f.delete();
            }
        }
    }

    private static void download(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // createTempFile makes a unique name in the target folder, so two downloads of the same
        // URL never write into one file, and the rename stays within one folder.
        File tmp = File.createTempFile(target.getName() + ".tmp", null, dir);
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new IOException("http code = " + code + " for " + url);
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (target.exists()) {
                target.delete();
            }
            if (!tmp.renameTo(target)) {
                throw new IOException("cannot save " + target);
            }
        } finally {
            // After a successful rename the temporary name no longer exists; after a failure this
            // removes the partial file.
            tmp.delete();
            conn.disconnect();
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes("UTF-8"));
            // The %032x format keeps leading zeros, so the name is always 32 hex digits. If MD5 or
            // UTF-8 is missing, the decimal String hashCode is used instead, and a null URL hashes
            // as "null".
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(String.valueOf(s).hashCode());
        }
    }
}
