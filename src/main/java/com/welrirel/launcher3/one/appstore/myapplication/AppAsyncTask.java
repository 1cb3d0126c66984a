/*
 * Downloads one app package over HTTP into a ".download" temp file in the app's cache folder, then
 * renames it to the final file. The constructor derives both paths from the URL's file name and
 * records the final path on the app object. doInBackground runs download(), which can resume a
 * partial temp file with a Range request and streams the body through StreamCopy into a
 * ProgressRandomAccessFile whose writes publish progress. onProgressUpdate runs on the UI thread
 * and turns those counts into the size, percent and speed fields read by the getters. Listener
 * callbacks report start, progress, finish and error, and loss of network or a stall is sent to
 * mErrorHandler as message code 0 or 1.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Handler;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.NetTools;
import com.welrirel.launcher3.widget.iface.AppAsyncTaskListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;

import org.apache.commons.io.FilenameUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class AppAsyncTask
        extends AsyncTask<Void, Integer, Long> {
    public static final String TAG = "AppAsyncTask";
    /**
     * Size in bytes of both the BufferedInputStream buffer and the copy array in StreamCopy.
     */
    protected static final int BUFFER_SIZE = 20480;
    /**
     * Three minutes in milliseconds; StreamCopy compares against the same value for its stall
     * check.
     */
    public static final long DOWNLOAD_TIME_OUT = 180000L;
    protected Context mContext;
    protected AppAsyncTask mAppAsyncTask;
    protected AndroidHttpClient mAndroidHttpClient;
    protected HttpGet mHttpGet;
    protected HttpResponse mHttpResponse;
    protected RandomAccessFile mOutputStream;
    protected AppAsyncTaskListener mAppAsyncTaskListener;
    /**
     * Content length from the server response, or -1 when the server does not report one.
     */
    protected long mlTotalSize;
    /**
     * Bytes written in the current run only; resumed bytes are held separately in
     * mlPreviousFileSize.
     */
    protected long mlDownloadSize;
    protected long mlDownloadPercent;
    protected long mlNetworkSpeed;
    protected long mlTotalTime;
    protected long mlPreviousTime;
    protected File mSaveFile;
    protected File mTempFile;
    /**
     * Bytes already in the temp file when a resume starts; reset to 0 when the server answers the
     * Range request with a full 200 body.
     */
    protected long mlPreviousFileSize;
    /**
     * Set by doInBackground when download throws; onPostExecute treats any non-null value as
     * failure.
     */
    protected Throwable mErrorThrowable = null;
    /**
     * Codes sent to mErrorHandler: 0 for no network, 1 for a stalled transfer.
     */
    protected int STEP_DOWNLOAD_APP_ERROR_NO_NETWORK = 0;
    protected int STEP_DOWNLOAD_APP_ERROR_NO_TIMEOUT = 1;
    protected String mDownlaodURL;
    protected Handler mErrorHandler;

    public AppAsyncTask(Context context, AppAsyncTaskListener appAsyncTaskListener, Handler pErrorHandler, app app)
            throws MalformedURLException {
        this.mContext = context;
        this.mAppAsyncTask = this;
        this.mAppAsyncTaskListener = appAsyncTaskListener;
        this.mErrorHandler = pErrorHandler;
        // mkdir creates only the last folder, so the data directory itself must already exist.
        File saveFileDir = new File(context.getApplicationInfo().dataDir + "/cache/");
        if (!saveFileDir.exists()) {
            saveFileDir.mkdir();
        }
        this.mSaveFile = new File(saveFileDir + "/" + FilenameUtils.getName(app.getURL()));
        LogUtil.v("mSaveFile=" + this.mSaveFile.getAbsolutePath());
        app.setSaveFileName(this.mSaveFile.getAbsolutePath());
        this.mTempFile = new File(saveFileDir + "/" + FilenameUtils.getName(app.getURL()) + ".download");
        LogUtil.v("mTempFile=" + this.mTempFile.getAbsolutePath() + ".download");
        this.mDownlaodURL = app.getURL();
        LogUtil.v("mDownlaodURL=" + this.mDownlaodURL);
    }

    public long getDownloadSize() {
        // Includes bytes resumed from an earlier run, e.g. 300 already on disk plus 200 this run
        // gives 500.
        return this.mlDownloadSize + this.mlPreviousFileSize;
    }

    public long getTotalSize() {
        return this.mlTotalSize;
    }

    public long getDownloadPercent() {
        return this.mlDownloadPercent;
    }

    public long getDownloadSpeed() {
        return this.mlNetworkSpeed;
    }

    public String getUrl() {
        return this.mDownlaodURL;
    }

    public String getSaveFilePath() {
        return this.mSaveFile.getAbsolutePath();
    }

    protected void onPreExecute() {
        // Start time that onProgressUpdate uses to measure elapsed time for the speed figure.
        this.mlPreviousTime = System.currentTimeMillis();
        if (this.mAppAsyncTaskListener != null) {
            this.mAppAsyncTaskListener.preDownload(this);
        }
    }

    /**
     * Returns -1 on failure; only NetworkErrorException and IOException are caught, and the
     * finally block closes the client even if StreamCopy has not.
     */
    protected Long doInBackground(Void... paramArrayOfVoid) {
        try {
            long result = -1;
            try {
                result = download();
            } catch (NetworkErrorException e) {
                this.mErrorThrowable = e;
            } catch (IOException e) {
                this.mErrorThrowable = e;
            }
            return result;
        } finally {
            if (this.mAndroidHttpClient != null) {
                this.mAndroidHttpClient.close();
            }
        }
    }

    /**
     * A two-value call is download's first publish and carries the total size; a one-value call
     * carries the running byte count from ProgressRandomAccessFile. Example: 500 bytes resumed,
     * 250 written now, total 1000 gives (250+500)*100/1000 = 75 percent, and 250 bytes over 50 ms
     * gives speed 5 bytes per millisecond.
     */
    protected void onProgressUpdate(Integer... progress) {
        if (progress.length > 1) {
            this.mlTotalSize = progress[1];
            if ((this.mlTotalSize == -1) &&
                    (this.mAppAsyncTaskListener != null)) {
                this.mAppAsyncTaskListener.errorDownload(this, this.mErrorThrowable);
            }
        } else {
            this.mlTotalTime = (System.currentTimeMillis() - this.mlPreviousTime);
            this.mlDownloadSize = progress[0];
            this.mlDownloadPercent = ((this.mlDownloadSize + this.mlPreviousFileSize) * 100L / this.mlTotalSize);
            this.mlNetworkSpeed = (this.mlDownloadSize / this.mlTotalTime);


            if (this.mAppAsyncTaskListener != null) {
                this.mAppAsyncTaskListener.updateProcess(this);
            }
        }
    }

    /**
     * On success this only logs, because download has already called finishDownload itself.
     */
    protected void onPostExecute(Long result) {
        LogUtil.v(TAG, "result=" + result);
        if ((result == -1) || (this.mErrorThrowable != null)) {
            if (this.mErrorThrowable != null) {
                LogUtil.e(TAG, "mErrorThrowable=" + this.mErrorThrowable.getMessage());
            }
            if (this.mAppAsyncTaskListener != null) {
                this.mAppAsyncTaskListener.errorDownload(this, this.mErrorThrowable);
            }
        } else {
            LogUtil.v(TAG, "mTempFile.length()=" + this.mTempFile.length());
        }
    }

    protected long download()
            throws NetworkErrorException, IOException {
        // Without connectivity, reports code 0 and fails before opening any connection.
        if (!NetTools.getNetworkConnect(this.mContext)) {
            this.mErrorHandler.sendEmptyMessage(this.STEP_DOWNLOAD_APP_ERROR_NO_NETWORK);
            return -1;
        }

        this.mAndroidHttpClient = AndroidHttpClient.newInstance("DownloadTask");
        this.mHttpGet = new HttpGet(this.mDownlaodURL);
        this.mHttpResponse = this.mAndroidHttpClient.execute(this.mHttpGet);
        this.mlTotalSize = this.mHttpResponse.getEntity().getContentLength();
        if ((this.mlTotalSize == -1) || (this.mHttpResponse.getStatusLine().getStatusCode() != 200)) {
            return -1;
        }
        // A cached file whose length equals the reported size counts as complete, so it is
        // finished at once without writing anything.
        if ((this.mSaveFile.exists()) && (this.mlTotalSize == this.mSaveFile.length())) {
            //get the full content successfully
            LogUtil.v(TAG, "mAppAsyncTaskListener.finishDownload(this)");
            this.mAppAsyncTaskListener.finishDownload(this);
            return this.mlTotalSize;
        } else if (this.mTempFile.exists()) {
            this.mHttpGet.addHeader("Range", "bytes=" + this.mTempFile.length() + "-");
            LogUtil.v(TAG, "mTempFile.length()=" + this.mTempFile.length());
            this.mlPreviousFileSize = this.mTempFile.length();
            this.mAndroidHttpClient.close();
            this.mAndroidHttpClient = AndroidHttpClient.newInstance("DownloadTask");
            this.mHttpResponse = this.mAndroidHttpClient.execute(this.mHttpGet);
            int status = this.mHttpResponse.getStatusLine().getStatusCode();
            if (status == 200) {
                this.mTempFile.delete();
                this.mlPreviousFileSize = 0;
            } else if (status != 206) {
                return -1;
            }
            LogUtil.v(TAG, "mTempFile is not complete, download now.");
            LogUtil.v(TAG, "mTempFile length:" + String.valueOf(this.mTempFile.length()) + " mlTotalSize:" + String.valueOf(this.mlTotalSize));
            // A temp file longer than the total cannot be a prefix of the content, so it is
            // deleted and the run fails.
            if (this.mTempFile.length() > this.mlTotalSize) {
                this.mTempFile.delete();
                return -1;
            }
        }

        // Mode "rw" creates the temp file if it is missing; StreamCopy seeks to its end, so new
        // bytes are appended.
        this.mOutputStream = new ProgressRandomAccessFile(this.mTempFile, "rw");
        // Gives onProgressUpdate the total size before any byte counts arrive; the size is passed
        // as an int.
        publishProgress(new Integer[]{Integer.valueOf(0), Integer.valueOf((int) this.mlTotalSize)});
        LogUtil.v(TAG, "mlTotalSize.finishDownload(this)");
        InputStream pInputStream = this.mHttpResponse.getEntity().getContent();
        int bytesCopied = StreamCopy(pInputStream, this.mOutputStream);
        // A failed or cancelled copy leaves the temp file on disk so a later run can resume from
        // it.
        if ((bytesCopied == -1) || isCancelled()) {
            return -1;
        }
        LogUtil.v(TAG, "Download completed successfully. bytesCopied=" + bytesCopied);
        if (this.mAppAsyncTaskListener != null) {
            try {
                LogUtil.v(TAG, "mTempFile.renameTo(mSaveFile);");
                if (this.mSaveFile.exists()) {
                    this.mSaveFile.deleteOnExit();
                }
                this.mTempFile.renameTo(this.mSaveFile);
            } finally {
                LogUtil.v(TAG, "mDownloadTaskListener.finishDownload(this)");
                this.mlDownloadPercent = 100;
                this.mAppAsyncTaskListener.finishDownload(this.mAppAsyncTask);
            }
        }
        return bytesCopied;
    }

    /**
     * Returns bytes copied in this run, or -1 for null streams, lost network or a stall. After
     * each chunk, a speed of 0 starts a timer on first sight; if it is still 0 more than 180000 ms
     * later, code 1 is sent. Any nonzero speed resets the timer. Speed is whole bytes per
     * millisecond, so 500 bytes in 1000 ms already reads as 0.
     */
    public int StreamCopy(InputStream input, RandomAccessFile out)
            throws IOException, NetworkErrorException {
        if ((input == null) || (out == null)) {
            return -1;
        }
        long errorBlockTimePreviousTime = -1L;
        int count = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        LogUtil.v(TAG, "length=" + out.length());
        try {

            long length = out.length();
            // Starts writing after the bytes already in the file, so resumed data is kept.
            out.seek(length);

            // Ends on end of stream or on cancellation; the caller checks isCancelled to tell them
            // apart.
            while (!isCancelled()) {
                int n = in.read(buffer, 0, BUFFER_SIZE);
                if (n == -1)
                    break;
                out.write(buffer, 0, n);

                count += n;
                if (!NetTools.getNetworkConnect(this.mContext)) {
                    this.mErrorHandler.sendEmptyMessage(this.STEP_DOWNLOAD_APP_ERROR_NO_NETWORK);
                    return -1;
                }

                if (this.mlNetworkSpeed == 0L) {
                    if (errorBlockTimePreviousTime > 0L) {
                        if (System.currentTimeMillis() - errorBlockTimePreviousTime > 180000L) {
                            this.mErrorHandler.sendEmptyMessage(this.STEP_DOWNLOAD_APP_ERROR_NO_TIMEOUT);
                            this.mAndroidHttpClient.close();
                            this.mAndroidHttpClient = null;
                            out.close();
                            in.close();
                            input.close();
                            return -1;
                        }
                    } else {
                        errorBlockTimePreviousTime = System.currentTimeMillis();
                    }
                } else {
                    errorBlockTimePreviousTime = -1L;
                }
            }

        } finally {
            // Closes the client, file and both streams on every exit, including the early returns
            // above.
            if (this.mAndroidHttpClient != null) {
                this.mAndroidHttpClient.close();
            }
            this.mAndroidHttpClient = null;
            out.close();
            in.close();
            input.close();
        }
        return count;
    }

    /**
     * Counts bytes written since this handle was opened, excluding earlier file contents, and
     * publishes the running total after each write, which gives onProgressUpdate its one-value
     * form.
     */
    protected final class ProgressRandomAccessFile
            extends RandomAccessFile {
        private int mProgress = 0;

        public ProgressRandomAccessFile(File file, String mode)
                throws FileNotFoundException {
            super(file, mode);
        }

        public void write(byte[] buffer, int offset, int count)
                throws IOException {
            super.write(buffer, offset, count);
            this.mProgress += count;
            AppAsyncTask.this.publishProgress(new Integer[]{Integer.valueOf(this.mProgress)});
        }
    }
}
