/*
 * Downloads the gzipped channel list, unpacks it into the app's channel database and reports the
 * outcome through broadcasts. A download action starts a DownloadDBTask that saves the response as
 * result.gz under the fxchome folder and then broadcasts a success or error action. This receiver
 * also handles those two actions, unpacking the file on success and starting a new download on
 * error until the retry limit is reached. The retry count, API site and base URL are static, so
 * they carry over between onReceive calls in the same process, while the running task is held per
 * receiver instance.
 */
package com.welrirel.launcher3.one.sdk.live.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.welrirel.fxc.lib.vod.FxcVodApi;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadChannelDBReceiver extends BroadcastReceiver {
	private static final String tag = "DownloadChannelDBReceiver";
	private Context mContext;
	/**
	 * Set on every onReceive to dataDir/fxchome/; both the task's output path and the unpack
	 * step's input are built from it.
	 */
	private static String mCustomFilePath = null;
	private static String mApiVersion = "3300";
	private static String mApiSite = "0";
	public static final String ACTION_DOWNLOAD_DB = "com.welrirel.fxc.intent.action.DownloadChannelDB";
	private static final String ACTION_DOWNLOAD_FINISH = "com.welrirel.fxc.intent.action.DownloadChannelFinish";
	private static final String ACTION_DOWNLOAD_ERROR = "com.welrirel.fxc.intent.action.DownloadChannelError";
	private static final String ACTION_DOWNLOAD_SUCCESS = "com.welrirel.fxc.intent.action.DownloadChannelSuccess";
	private static final String ACTION_DOWNLOAD_ERROR_OVER_RETRY = "com.welrirel.fxc.intent.action.DownloadChannelErrorOverRetry";
	public static String BASE_PARSE_URL = "http://vod-api.example/api3.0/";
	private DownloadDBTask mDownloadDBTask;
	private static final String STEP_TYPE_DOWNLOAD_GZIP_CHANNEL_DB  = "404";
	/**
	 * Counts consecutive errors; the success action resets it.
	 */
	private static int mDownloadRetryCount = 0;
	private static final int MAX_DOWNLOAD_RETRY_COUNT = 10;
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		mCustomFilePath = context.getApplicationInfo().dataDir + "/fxchome/";
		File path = new File(mCustomFilePath);
		if (!path.exists()) {
			path.mkdir();
		}
		if(intent.getAction().equals(ACTION_DOWNLOAD_DB)){
			// The site and base URL are refreshed only here; the error branch reuses whatever the
			// last download action stored, or the defaults if none ran.
			mApiSite = FxcDefine.getSite();
			BASE_PARSE_URL = FxcVodApi.getInstance(mContext).getBaseUrl();
			LogUtil.v(tag, "mApiSite = " + mApiSite);
			LogUtil.v(tag, "BASE_PARSE_URL = " + BASE_PARSE_URL);
			// An earlier task that has not finished is cancelled before a new one starts; if the
			// cancelled task reaches its cancellation check, it broadcasts its own error action.
			if((mDownloadDBTask != null)&&(mDownloadDBTask.getStatus() != AsyncTask.Status.FINISHED)){
				synchronized (mDownloadDBTask){
					mDownloadDBTask.cancel(true);
					mDownloadDBTask = null;
				}
			}
			mDownloadDBTask = new DownloadDBTask();
			// The first task parameter is the step type and the second is the full list URL, with
			// type, API version and site as query values.
			String downloadUrl = BASE_PARSE_URL + "tvlist.action?type=1&version=" + mApiVersion + "&site="+ mApiSite;
			mDownloadDBTask.execute(String.valueOf(STEP_TYPE_DOWNLOAD_GZIP_CHANNEL_DB), downloadUrl);

		}else if(intent.getAction().equals(ACTION_DOWNLOAD_ERROR)){
			// With the limit at 10, errors one through nine each start a new download and the
			// tenth broadcasts the over-retry action instead.
			mDownloadRetryCount++;
			if (mDownloadRetryCount < MAX_DOWNLOAD_RETRY_COUNT) {
				LogUtil.v(tag, "Download Channel error retry for" + mDownloadRetryCount + " times");
				if ((mDownloadDBTask != null) && (mDownloadDBTask.getStatus() != AsyncTask.Status.FINISHED)) {
					synchronized (mDownloadDBTask) {
						mDownloadDBTask.cancel(true);
						mDownloadDBTask = null;
					}
				}
				mDownloadDBTask = new DownloadDBTask();
				String downloadUrl = BASE_PARSE_URL + "tvlist.action?type=1&version=" + mApiVersion + "&site=" + mApiSite;
				mDownloadDBTask.execute(String.valueOf(STEP_TYPE_DOWNLOAD_GZIP_CHANNEL_DB), downloadUrl);
			} else {
				sendBroadcast(ACTION_DOWNLOAD_ERROR_OVER_RETRY);
				LogUtil.v(tag, "Download Channel error retry over then " + mDownloadRetryCount + " times");
			}
		}else if(intent.getAction().equals(ACTION_DOWNLOAD_SUCCESS)){
			// The error count is reset before unpacking, so an unpack failure below starts a fresh
			// series of up to nine retries.
			mDownloadRetryCount = 0;
			if(loadFromGzip(mCustomFilePath + "result.gz")){
				sendBroadcast(ACTION_DOWNLOAD_FINISH);
			}else{
				sendBroadcast(ACTION_DOWNLOAD_ERROR);
			}
		}
	}

	/**
	 * Decompresses the gzip file at the given path into databases/ch.db under dataDir, replacing
	 * any existing file, and returns true only if ChannelDB can open the result.
	 */
	private boolean loadFromGzip(String result) {
		byte[] buffer = new byte[1024];
		String OUTPUT_FILE = mContext.getApplicationInfo().dataDir + "/databases/ch.db";
		LogUtil.v(tag,"Download Channel OUTPUT_FILE " +OUTPUT_FILE);
		File pFile = new File(mContext.getApplicationInfo().dataDir + "/databases/");
		if(!pFile.exists()){
			pFile.mkdir();
		}

		GZIPInputStream gzis = null;
		FileOutputStream out = null;
		try {
			gzis =new GZIPInputStream(new FileInputStream(result));
			out = new FileOutputStream(OUTPUT_FILE);
			int len;
			// Copies the data in 1024-byte chunks until the stream reports end of data.
			while ((len = gzis.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			// These closes flush and release the files before the database check; the finally
			// block covers exception paths, and closing these streams a second time has no effect.
			gzis.close();
			out.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			closeQuietly(gzis);
			closeQuietly(out);
		}

		// Opening the unpacked file is the validity check: if the database is missing or cannot be
		// opened, the caller broadcasts the error action.
		ChannelDB pChannelDB = new ChannelDB(mContext);
		if(pChannelDB.checkDataBase()){
			return true;
		}
		return false;

	}

	/**
	 * Runs the HTTP download off the main thread; params are the step type and the URL, and the
	 * result is the saved file path or null on failure.
	 */
	private class DownloadDBTask extends AsyncTask<String, Void, String> {
		private InputStream inputStream = null;
		@Override
		protected String doInBackground(String... params) {
			String sdkType = params[0];
			int stepType = Integer.valueOf(sdkType);
			String pUrl = params[1];
			String pResult = mCustomFilePath + "result.gz";
			LogUtil.v(tag,"pUrl="+pUrl);
			OutputStream output = null;
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(pUrl);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				// Any status other than 200 is thrown as an IOException, so the catch below turns
				// it into a null result and an error broadcast.
				if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					throw new IOException("HTTP status " + httpResponse.getStatusLine().getStatusCode());
				}
				HttpEntity httpEntity = httpResponse.getEntity();
				Header[] pHeader = httpResponse.getAllHeaders();
				if (pHeader != null) {
					// Headers are only logged; null entries are skipped.
					for (Header h : pHeader) {
						if (h == null) {
							continue;
						}
						if (h.getName().equalsIgnoreCase("md5")) {
							h.getValue();
						}
						LogUtil.v(tag,"Header=" + h.getName() + ":" + h.getValue());
                    }
                }
				inputStream = httpEntity.getContent();
				byte Rdata[] = new byte[4096];
				int count;
				int total = 0;

				output = new FileOutputStream(pResult);
				while ((count = inputStream.read(Rdata)) != -1) {
					// On cancellation both streams are closed, the error action is broadcast and
					// the method returns at once, so the broadcast after the finally block does
					// not also run.
					if (isCancelled()) {
						inputStream.close();
						output.close();
						pResult = null;
						sendBroadcast(ACTION_DOWNLOAD_ERROR);
						return pResult;
					}
					total += count;
					output.write(Rdata, 0, count);
				}
				output.close();
				LogUtil.v(tag,"pResult=" + pResult);
			} catch (Exception e) {
				LogUtil.v(tag,e.toString());
				pResult = null;
			} finally {
				// The streams are closed here again for the exception paths; the input stream is a
				// field so this block can reach it.
				closeQuietly(output);
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// a single success or error broadcast per download
			if(pResult != null){
				sendBroadcast(ACTION_DOWNLOAD_SUCCESS);
			}else{
				sendBroadcast(ACTION_DOWNLOAD_ERROR);
			}
			return pResult;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			LogUtil.v("onCancelled");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			LogUtil.v("onPostExecute,cancel");
		}
	}

	/**
	 * Closes the stream if it is present and prints any IOException instead of throwing it, so
	 * cleanup does not replace the caller's result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends a bare intent with only the given action, using the context from the most recent
	 * onReceive.
	 */
	private void sendBroadcast(String pType){
		Intent intent = new Intent(pType);
		mContext.sendBroadcast(intent);
	}
}
