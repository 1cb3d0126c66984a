/*
 * Captures this device's logcat output into a text file named after the device model in the app
 * cache, and uploads that file to a log server on request. A singleton LogcatHelper owns one
 * LogDumper thread, which clears logcat, runs it and appends non-empty lines to the file. Upload
 * and delete set a lock on the dumper, so the thread holds lines in memory until the file has been
 * removed or reopened. init must run before start because it fixes the directory that the dumper
 * and the ANR copy use. An upload reads the whole file, posts it with device and location details
 * in the query string, and retries up to three times on a worker thread.
 */
package com.welrirel.fxc.analytics.logcat;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.multiplex.ThreadManager;
import com.zentaria.lib.util.FileUtil;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.util.Utils;
import com.welrirel.fxc.analytics.AnalyticDbManager;
import com.welrirel.fxc.analytics.log.LocationManger;
import com.welrirel.fxc.analytics.log.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LogcatHelper {
	private static final String TAG = "LogcatHelper";
	/**
	 * Null until start and again after stop; start checks it so it runs only once, and upload and
	 * delete do nothing while it is null.
	 */
	private LogDumper mLogDumper = null;
	private int mPId;

	public interface UpLoadLogLintenear {
		public void uploadSucess();

		public void upLoadFail();
	}

	/**
	 * Set by init; shared across calls and read by start and pullAnrFileToCache.
	 */
	private static String PATH_LOGCAT;
	
	private Context mContext;

	/**
	 * Keeps the context and records this process id, which LogDumper pads to filter lines.
	 */
	private LogcatHelper(Context context) {
		mContext = context;
		mPId = android.os.Process.myPid();

	}


	/**
	 * Builds the log directory path under the app's cache dir and creates it, with any missing
	 * parents.
	 */
	public static void init(Context context) {
		StringBuffer LogPath = new StringBuffer();
		LogPath.append(context.getCacheDir().getAbsolutePath());
		LogPath.append("/LogFile/");
		PATH_LOGCAT = LogPath.toString();

		File file = new File(PATH_LOGCAT);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	private static LogcatHelper INSTANCE = null;

	/**
	 * Only the first caller's context is kept; contexts passed later are ignored.
	 */
	public static LogcatHelper getInstance(Context context) {
		if (INSTANCE == null) {
			synchronized (LogcatHelper.class) {
				if (INSTANCE == null) {
					INSTANCE = new LogcatHelper(context);
				}
			}
		}
		return INSTANCE;
	}

	public LogDumper getLogRunner() {
		return mLogDumper;
	}

	public void start() {
		if (mLogDumper == null) {
			mLogDumper = new LogDumper(mPId, PATH_LOGCAT);
			mLogDumper.start();
			// On the "test" channel the ANR trace file is also copied into the log directory and
			// HandlerException is initialized.
			if (TextUtils.equals("test", Utils.getUmengChannel(mContext))) {
				
				pullAnrFileToCache(mContext);
				HandlerException.getInstance().init(mContext);
			}

		}
	}

	public void stop() {
		if (mLogDumper != null) {
			// The "push_log_time" preference is reset to 0 whenever a running dumper is stopped.
			PreferenceUtil.putLong("push_log_time", 0L);
			// stopLogs only clears the running flag; the thread leaves its loop after logcat
			// delivers its next line, then closes the process and the file itself.
			mLogDumper.stopLogs();
			mLogDumper = null;
		}
	}

	public void deleteLogFile() {
		Object object = new Object();
		// Locking the dumper while the file is deleted and reopened makes the logcat thread queue
		// lines in memory instead of writing to the removed file; they are flushed once the lock
		// is released.
		synchronized (this) {
			if (mLogDumper != null) {
				mLogDumper.setLogFileLock(true);
				String file = mLogDumper.getLogFileName();
				File sendFile = new File(file);
				if (sendFile.exists()) {
					sendFile.delete();
				}
				mLogDumper.reopenLogFile();
				mLogDumper.setLogFileLock(false);
			}
		}
	}

	/**
	 * Files of 2000 bytes or less are neither sent nor reported to the listener.
	 */
	public void upLoadLog(final UpLoadLogLintenear loadLogLintenear) {
		if (mLogDumper == null) {
			return;
		}
		// The lock stays set until the worker thread finishes, so logcat lines that arrive during
		// the upload are held in logsMessage.
		mLogDumper.setLogFileLock(true);
		final String file = mLogDumper.getLogFileName();
		final File sendFile = new File(file);
		if (!sendFile.exists() || sendFile.length() <= 2000) {
			mLogDumper.setLogFileLock(false);
			return;
		}
		try {
			if (this.checkFileMaxSize(file)) {
				sendFile.delete();
				mLogDumper.reopenLogFile();
				mLogDumper.setLogFileLock(false);
				// Toast.makeText here requires the calling thread to have a Looper.
				Toast.makeText(mContext, "日志文件太大，请重新操作!", Toast.LENGTH_LONG).show();
				if (loadLogLintenear != null) {
					loadLogLintenear.upLoadFail();
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ThreadManager.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String logdata = ReadTxtFile(mLogDumper.getLogFileName());
					Log.d(TAG, "logdata =" + logdata);
					// Up to three posts of the same text; the first success deletes the file,
					// reopens the stream on a fresh file and unlocks.
					for (int i = 0; i < 3; i++) {
						if (postLogData(logdata)) {
							if (loadLogLintenear != null) {
								loadLogLintenear.uploadSucess();
							}
							try {
								sendFile.delete();
							} catch (Exception e) {
								e.printStackTrace();
							}
							mLogDumper.reopenLogFile();
							mLogDumper.setLogFileLock(false);
							return;
						}
					}
					if (loadLogLintenear != null) {
						loadLogLintenear.upLoadFail();
					}

					// After three failures the file is created again if it is missing and the lock
					// is released, so logging continues in the same file with its old content
					// kept.
					File newFile = new File(file);
					try {
						newFile.createNewFile();
						Utils.modifyFile(newFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
					mLogDumper.setLogFileLock(false);
				} catch (Throwable t) {
					t.printStackTrace();
					if (mLogDumper != null)
						mLogDumper.setLogFileLock(false);
				}
			}
		});
	}

	private boolean checkFileMaxSize(String file) {
		File sizefile = new File(file);
		// 12 * 1024 * 1024 is 12,582,912 bytes; a missing file does not count as oversized.
		if (sizefile.exists() && sizefile.length() > 12 * 1024 * 1024) {
			return true;
		} else {
			return false;
		}

	}

	private boolean postLogData(String data) {
		// An empty read, for example after a failure in ReadTxtFile, counts as a failed attempt
		// and makes no network call.
		if (TextUtils.isEmpty(data)) {
			return false;
		}
		HttpURLConnection urlConn = null;
		OutputStream out = null;
		ByteArrayOutputStream gzip = null;
		BufferedReader reader = null;
		try {
			
			StringBuffer sbUrl = null;
			// A system property value of "1" selects the test endpoint; any other value, including
			// the default "0", selects the production one.
			String checkTest = SystemPropUtil.getprop("persist.sys.fxc.analysis.test", "0");
			if (!TextUtils.isEmpty(checkTest) && checkTest.equals("1")) {
				sbUrl = new StringBuffer("http://test-logs.example/quartz/uploadErrorLog.json?");
			} else {
				sbUrl = new StringBuffer("http://logs.example/quartz/uploadErrorLog.json?");
			}

			// Country, area, province and city are joined with no separator and URL-encoded as one
			// value.
			String area = LocationManger.getCountry(mContext) + LocationManger.getArea(mContext) + LocationManger.getProvince(mContext)
					+ LocationManger.getCity(mContext);
			
			sbUrl.append("&customId=")
			.append(AnalyticDbManager.getInstance(mContext).getDeviceSerial()).append("&mode=")
					.append(URLEncoder.encode(Utils.getProductDeviceName(mContext), "UTF-8")).append("&packageName=").append(mContext.getPackageName())
					.append("&versionCode=").append(Utils.getRealVersionCode(mContext)).append("&versionName=").append(Utils.getVesionName(mContext))
					.append("&ip=").append(LocationManger.getIP(mContext))
					.append("&area=").append(URLEncoder.encode(area, "UTF-8")).append("&isp=").append(URLEncoder.encode(LocationManger.getIsp(mContext), "UTF-8"))
					.append("&channel=").append(Utils.getUmengChannel(mContext));
			// When enabled, the settings backup text is added both unencoded to the query string
			// and to the posted body after a newline.
			if (SystemPropUtil.getprop("persist.sys.fxc.pushsettings", "0").equals("1")) {
				String path = "/db/setting_backup.json";
				LogUtil.v("load device settings file path=" + path);
				File file = new File(path);
				if (file.exists()) {
					String str = FileUtil.LoadStringFromFile(file);
					LogUtil.v("settings jason=" + str);
					sbUrl.append("&deviceSettings=").append(str);
					data = data + "\n" + "deviceSettings=" + str;
				} else {
					LogUtil.v(path + " not exists");
				}
			}

			LogUtil.v("sbUrl=" + sbUrl.toString());
			URL url = new URL(sbUrl.toString());
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setConnectTimeout(5000);
			// Connecting times out after 5 seconds, but reading the reply may wait up to 1,200,000
			// ms, which is 20 minutes.
			urlConn.setReadTimeout(1200000);
			urlConn.setRequestMethod("POST");
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			out = urlConn.getOutputStream();
			gzip = AnalyticDbManager.compress(data);
			out.write(gzip.toByteArray());

			int result_code = urlConn.getResponseCode();
			Log.d(TAG, "result_code = " + result_code);
			boolean result = false;
			// Only 2xx and 3xx statuses have their body read; any other status, or any exception,
			// yields false.
			if (result_code >= 200 && result_code < 400) {
				StringBuffer sb = new StringBuffer();
				reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
				String temp = null;
				while (null != (temp = reader.readLine())) {
					sb.append(temp);
				}
				Log.d(TAG, "rect=" + sb.toString());
				try {
					// a JSON reply is taken by its code: 0 is success, any other code a refusal
					result = new JSONObject(sb.toString()).getInt("code") == 0;
				} catch (JSONException e) {
					// A body that is not JSON counts as success if it contains the character 0
					// anywhere, e.g. "ok 200".
					result = sb.toString().contains("0");
				}
				if (result) {
					return true;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			Log.d(TAG, "error");
		} finally {
			// Cleanup runs on every path, including the early true return.
			if (urlConn != null)
				urlConn.disconnect();
			Utils.closeIO(out);
			Utils.closeIO(gzip);
			Utils.closeIO(reader);
		}
		return false;
	}

	/**
	 * 读取txt文件的内容
	 * 
	 * @param strFilePath
	 *            想要读取的文件路径
	 * @return 返回文件内容
	 */
	public String ReadTxtFile(String strFilePath) {
		String path = strFilePath;
		StringBuffer content = new StringBuffer(); // 文件内容字符串
		// 打开文件
		File file = new File(path);
		// 如果path是传递过来的参数，可以做一个非目录的判断
		InputStream instream = null;
		// A directory path yields an empty string, and so does a file that cannot be opened.
		if (file.isDirectory()) {
			Log.d(TAG, "The File doesn't not exist.");
		} else {
			try {
				instream = new FileInputStream(file);
				if (instream != null) {
					InputStreamReader inputreader = new InputStreamReader(instream);
					BufferedReader buffreader = new BufferedReader(inputreader);
					String line = null;
					// 分行读取
					while ((line = buffreader.readLine()) != null) {
						// Each line gets a trailing newline, and bytes are decoded with the
						// platform default charset.
						content.append(line).append("\n");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				Utils.closeIO(instream);
			}
		}
		return content.toString();
	}

	private boolean isLogcatAll = true;

	/**
	 * With isLogcatAll true every line passes; otherwise only lines containing the padded pid are
	 * kept.
	 */
	private boolean isWriteLine(String line, final String mPID) {
		return isLogcatAll ? isLogcatAll : line.contains(mPID);
	}

	/**
	 * Left-pads the pid with spaces to five characters: 123 becomes "  123", and 123456 stays as
	 * it is.
	 */
	public static final String padPID(int pid) {
		StringBuffer tmp = new StringBuffer();
		tmp.append(pid);
		while (tmp.length() < 5) {
			tmp.insert(0, " ");
		}
		return tmp.toString();
	}

	public class LogDumper extends Thread {
		private BufferedReader mReader = null;
		private volatile boolean mRunning = false;
		String cmds = null;
		private final String mPID;
		private volatile FileOutputStream out = null;
		private List<String> logsMessage = new ArrayList<>();
		/**
		 * While true, run adds lines to logsMessage instead of the file; the owner sets it around
		 * deletes and uploads.
		 */
		private boolean mLogFileLock = false;
		String fileName;

		public void setLogFileLock(boolean lock) {
			this.mLogFileLock = lock;
		}

		public boolean isLogFileLock() {
			return mLogFileLock;
		}

		/**
		 * Opens a new append stream on the same path, creating the file again if it was deleted.
		 * It holds the old stream's monitor, the same one run holds while writing, so no write
		 * lands during the swap; it does nothing once run has closed the stream.
		 */
		private void reopenLogFile() {
			FileOutputStream old = out;
			if (old == null) {
				return;
			}
			synchronized (old) {
				try {
					old.close();
					out = new FileOutputStream(logFileName, true);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		public LogDumper(int pid, String file) {
			mPID = padPID(pid);
			fileName = file;
			File mFile = new File(fileName, Build.MODEL + "_log.txt");
			// Outside the "test" channel a log left from a previous run is deleted, so each start
			// begins empty; on "test" it is kept and appended to.
			if (!TextUtils.equals("test", Utils.getUmengChannel(mContext)) && mFile.exists()) {
				mFile.delete();
			}
			try {
				mFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				logFileName = mFile.getAbsolutePath();
				Utils.modifyFile(logFileName);
				out = new FileOutputStream(mFile, true);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			cmds = "logcat -v threadtime";
		}

		public boolean isLogcatLog() {
			return mRunning;
		}

		private Process logcatProc;
		private String logFileName;

		public String getLogFileName() {
			return logFileName;
		}

		public void stopLogs() {
			mRunning = false;
		}

		@Override
		public void run() {
			System.out.println("LogCatHelper'");
			mRunning = true;
			try {
				// Clears the logcat buffer and waits for that to finish, so the file holds only
				// lines logged from this point on.
				Runtime.getRuntime().exec("logcat -c").waitFor();
				logcatProc = Runtime.getRuntime().exec(cmds);
				mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()), 1024);
				String line = null;
				while (mRunning && (line = mReader.readLine()) != null) {
					if (!mRunning) {
						break;
					}
					if (line.length() == 0) {
						continue;
					}
					synchronized (out) {
						if (out != null) {
							if (isLogFileLock()) {
								// buffer lines while the log file is locked for upload/delete
								if (isWriteLine(line, mPID)) {
									logsMessage.add(line + "\n");
								}
							} else {
								// Lines queued while the file was locked are written first, ahead
								// of the current line, so order is kept.
								if (logsMessage.size() > 0) {
									for (String _log : logsMessage) {
										out.write(_log.getBytes());
									}
									logsMessage.clear();
								}
								if (isWriteLine(line, mPID)) {
									out.write(line.getBytes());
									out.write(("\n").getBytes());
								}
							}
						}
					}
				}

			} catch (Throwable e) {
				e.printStackTrace();

			} finally {
				// The logcat process is destroyed and the file closed here, whether the loop ended
				// by stop, end of stream or error.
				try {
					if (logcatProc != null) {
						logcatProc.destroy();
						logcatProc = null;
					}
					if (mReader != null) {
						mReader.close();
						mReader = null;
					}
					if (out != null) {
						out.close();
						out = null;
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}

	/**
	 * The cache copy is always deleted and created again empty, then filled only if the traces
	 * file exists, so an old copy never survives.
	 */
	public void pullAnrFileToCache(Context ctx) {
		File anrFile = new File("data/anr/traces.txt");
		File cacheFile = new File(PATH_LOGCAT + "/traces.txt");
		if (cacheFile.exists()) {
			cacheFile.delete();
		}
		try {
			cacheFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (anrFile.exists()) {
			copyFile(anrFile, cacheFile);
		}
	}

	/**
	 * Copies in 1024-byte chunks and returns true only when the whole source was copied; errors
	 * opening or reading are swallowed and give false.
	 */
	private boolean copyFile(File anrFile, File cacheFile) {
		InputStream in = null;
		OutputStream out = null;
		boolean result = false;
		try {
			in = new FileInputStream(anrFile);
			out = new FileOutputStream(cacheFile);

			byte[] buffer = new byte[1024];
			int byteread = 0;
			while ((byteread = in.read(buffer)) != -1) {
				out.write(buffer, 0, byteread);
			}
			result = true;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
