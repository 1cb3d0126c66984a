/*
 * Collects static Android helpers: copying an asset to a file, rewriting a text file line by line
 * through a callback, reading and writing typed values in one SharedPreferences file, checking
 * connectivity, screen size and view ancestry, loading an image into an ImageView off the UI
 * thread, and launching an activity from a colon-separated string. The methods are independent of
 * each other, except that loadImageFromNetwork drives the nested DownloadImageTask and every
 * preference helper opens the same PREFS_NAME file. Logging goes through utils.LOGD and LOGW
 * throughout.
 */
package com.lanvezo.ott.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class uiutils {
	/**
	 * File name shared by every preference helper below, so all keys live in one store and
	 * clearPrerence wipes all of them.
	 */
	public static final String PREFS_NAME = "BesTVPrefsFile";
	private static String TAG = "UI_UTILS";
	
	/**
	 * Returns the number of bytes written to destPath/fileName: 0 when the asset cannot be opened
	 * or the file already exists and cover is false, and the count reached so far if an
	 * IOException stops the copy. fileSrcPath only appears in the log.
	 */
	public static int CopyAssetsToFiles(Context ct, String destPath, String fileName, boolean cover){
		String fileSrcPath = "file:///android_asset/" + fileName;
		String fileDestPath = destPath + "/" + fileName;
		int ret = 0;
		
		utils.LOGD(TAG, "enter CopyAssetsToFiles : Context = " + ct + ", fileName = " + fileName);
		utils.LOGD(TAG, "    copy file " + fileSrcPath + " to " + fileDestPath);
		
		InputStream in = null;
		OutputStream out = null;
		
		try{
			in = ct.getAssets().open(fileName);
			
			File outFile = new File(destPath, fileName);
			
			// Without cover an existing file is left untouched; the input is closed here and the
			// finally block still runs before the return.
			if(outFile.exists() && !cover){
				utils.LOGD(TAG, "leave CopyAssetsToFiles, file " + fileDestPath + " exists.");
				in.close();
				
				return 0;
			}
			
			out = new FileOutputStream(outFile);
			
			//Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len = 0;
			
			// read returns -1 at end of stream, ending the loop; each chunk of up to 1024 bytes is
			// written and added to ret.
			while ((len = in.read(buf)) > 0){
				out.write(buf, 0, len);
				
				ret += len;
			}
			
			in.close();
			out.close();
		}catch(IOException e){
			utils.LOGD(TAG, "Fail to CopyAssetsToFiles, becase of : " + e.toString());
		}finally{
			try{
				if(in != null){
					in.close();
				}
			}catch(IOException e){
				utils.LOGD(TAG, "Fail to close input, becase of : " + e.toString());
			}
			try{
				if(out != null){
					out.close();
				}
			}catch(IOException e){
				utils.LOGD(TAG, "Fail to close output, becase of : " + e.toString());
			}
		}
		
		utils.LOGD(TAG, "leave CopyAssetsToFiles : ret = " + ret);
		
		return ret;
	}
	
	/**
	 * Callback for modifyIniFile: receives each line without its terminator and returns the text
	 * to write in its place, or the input unchanged to keep it.
	 */
	public interface IModifiyIniFileListener{
		public String modifyLine(String strLine);
	}
	
	/**
	 * Reads the whole file into memory, passes each line to the listener, and rewrites the file
	 * only if at least one line came back different. Every line, changed or not, is written with a
	 * CRLF ending. Any failure is printed and rethrown after the finally block closes the open
	 * streams.
	 */
	public static void modifyIniFile(String ini, IModifiyIniFileListener listener) throws IOException{
		BufferedReader bufferedReader = null;
		BufferedWriter bufferedWriter = null;
		String strReadLine;
		String strWriteLine = null;
		String fileContent = "";
		boolean bModified = false;

		try {
			bufferedReader = new BufferedReader(new FileReader(ini));

			while ((strReadLine = bufferedReader.readLine()) != null) {
				if(listener != null){
					strWriteLine = listener.modifyLine(strReadLine);
					
					// Only the first differing line is logged; bModified then stays true for the
					// rest of the file.
					if (strWriteLine.compareTo(strReadLine) != 0 && !bModified) {
						bModified = true;
                        utils.LOGD(TAG, "    modify : " + strReadLine + " -> " + strWriteLine);
                    }
				}
				fileContent += strWriteLine + "\r\n";
			}
            bufferedReader.close();
            // Nulling the reader after closing it keeps the finally block from closing it a second
            // time; the writer below is handled the same way.
            bufferedReader = null;
			
			// An unchanged file is never reopened for writing, so its contents and line endings
			// stay exactly as they were.
			if (!bModified) {
				return;
			}
			
            utils.LOGD(TAG, "    modify file : " + ini);
            
            bufferedWriter = new BufferedWriter(new FileWriter(ini, false));
            bufferedWriter.write(fileContent);
            bufferedWriter.flush();
            bufferedWriter.close();
            bufferedWriter = null;
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        } finally {
			if (bufferedReader != null) {
				bufferedReader.close();
			}

			if (bufferedWriter != null) {
				bufferedWriter.flush();
				bufferedWriter.close();
			}
		}
	}

	/**
	 * All preference helpers share the PREFS_NAME file in MODE_PRIVATE. Getters return
	 * the given default on any error, and setters only log errors.
	 */
	public static String getPreferenceKeyValue(Context ct, String key, String defaultVal){
		String ret = defaultVal;
		
		utils.LOGD(TAG, "enter getPreferenceKeyValue(" + ct + ", " + key + ").");
		try {
			// MODE_PRIVATE limits the file to this app's user ID.
			SharedPreferences settings = ct.getSharedPreferences(uiutils.PREFS_NAME, Context.MODE_PRIVATE);
			
			ret = settings.getString(key, defaultVal);	
		} catch (Throwable e) {
			e.printStackTrace();
		} 
		
		utils.LOGD(TAG, "leave getPreferenceKeyValue : ret = " + ret);
		
		return ret;
	}
	
	public static void setPreferenceKeyValue(Context ct, String key, String value){
		utils.LOGD(TAG, "enter setPreferenceKeyValue(" + ct + ", " + key + ", " + value + ").");
		
		try {
			SharedPreferences settings = ct.getSharedPreferences(uiutils.PREFS_NAME, Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = settings.edit();
			
			editor.putString(key, value);
			
			// commit writes to disk synchronously on the calling thread before returning.
			editor.commit();
		} catch (Throwable e) {
			e.printStackTrace();
		} 
		
		utils.LOGD(TAG, "leave setPreferenceKeyValue.");
	
		return;
	}
	
	public static int getPreferenceKeyIntValue(Context ct, String key, int defValue) {
		int ret = defValue;
		
		utils.LOGD(TAG, "enter getPreferenceKeyIntValue(" + ct + ", " + key + ").");
		try {
			SharedPreferences settings = ct.getSharedPreferences(uiutils.PREFS_NAME, Context.MODE_PRIVATE);
			ret = settings.getInt(key, defValue);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		utils.LOGD(TAG, "leave getPreferenceKeyIntValue : ret = " + ret);
		return ret;
	}

	public static void setPreferenceKeyIntValue(Context ct, String key, int value) {
		utils.LOGD(TAG, "enter setPreferenceKeyIntValue(" + ct + ", " + key + ", " + value + ").");
		try {
			SharedPreferences settings = ct.getSharedPreferences(uiutils.PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(key, value);
			editor.commit();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		utils.LOGD(TAG, "leave setPreferenceKeyIntValue.");
		return;
	}

	public static long getPreferenceKeyLongValue(Context ct, String key, long defValue) {
		long ret = defValue;

		utils.LOGD(TAG, "enter getPreferenceKeyLongValue(" + ct + ", " + key + ").");
		try {
			SharedPreferences settings = ct.getSharedPreferences(uiutils.PREFS_NAME, Context.MODE_PRIVATE);
			ret = settings.getLong(key, defValue);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		utils.LOGD(TAG, "leave getPreferenceKeyLongValue : ret = " + ret);
		return ret;
	}

	public static void setPreferenceKeyLongValue(Context ct, String key, long value) {
		utils.LOGD(TAG, "enter setPreferenceKeyLongValue(" + ct + ", " + key + ", " + value + ").");
		try {
			SharedPreferences settings = ct.getSharedPreferences(uiutils.PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong(key, value);
			editor.commit();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		utils.LOGD(TAG, "leave setPreferenceKeyLongValue.");
		return;
	}

	public static boolean getPreferenceKeyBooleanValue(Context ct, String key, boolean defValue){
		boolean ret = defValue;
		
		utils.LOGD(TAG, "enter getPreferenceKeyBooleanValue(" + ct + ", " + key + ").");
		try {
			SharedPreferences settings = ct.getSharedPreferences(uiutils.PREFS_NAME, Context.MODE_PRIVATE);
			
			ret = settings.getBoolean(key, defValue);	
		} catch (Throwable e) {
			e.printStackTrace();
		} 
		
		utils.LOGD(TAG, "leave getPreferenceKeyBooleanValue : ret = " + ret);
		
		return ret;
	}
	
	public static void setPreferenceKeyBooleanValue(Context ct, String key, boolean value){
		utils.LOGD(TAG, "enter setPreferenceKeyBooleanValue(" + ct + ", " + key + ", " + value + ").");
		
		try {
			SharedPreferences settings = ct.getSharedPreferences(uiutils.PREFS_NAME, Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = settings.edit();
			
			editor.putBoolean(key, value);
			
			editor.commit();
		} catch (Throwable e) {
			e.printStackTrace();
		} 
		
		utils.LOGD(TAG, "leave setPreferenceKeyBooleanValue.");
	
		return;
	}
	
	public static void removePreferenceKey(Context ct, String key){
		utils.LOGD(TAG, "enter removePreferenceKey(" + ct + ", " + key + ").");
		
		try {
			SharedPreferences settings = ct.getSharedPreferences(uiutils.PREFS_NAME, Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = settings.edit();
			
			editor.remove(key);
			
			editor.commit();
		} catch (Throwable e) {
			e.printStackTrace();
		} 
		
		utils.LOGD(TAG, "leave removePreferenceKey.");
		
		return;
	}
	
	/**
	 * Removes every key in PREFS_NAME, including ones written through any of the typed setters
	 * above.
	 */
	public static void clearPrerence(Context ct){
		utils.LOGD(TAG, "enter clearPrerence(" + ct + ").");
		
		try {
			SharedPreferences settings = ct.getSharedPreferences(uiutils.PREFS_NAME, Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = settings.edit();
			
			editor.clear();
			
			editor.commit();
		} catch (Throwable e) {
			e.printStackTrace();
		} 
		
		utils.LOGD(TAG, "leave clearPrerence.");
		
		return;
	}
	
	/**
	 * Returns true as soon as any network the ConnectivityManager lists is connected, whatever its
	 * type; false if the service or its list is null.
	 */
	public static boolean isNetworkConnected(Context ct){
		boolean ret = false;
		
		utils.LOGD(TAG, "enter isNetworkConnected(" + ct + ").");
		
		ConnectivityManager conMan = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if(conMan != null){
			NetworkInfo[] infoArray = conMan.getAllNetworkInfo();
			
			if(infoArray != null){
				for(int index=0;index<infoArray.length;index++){
					if(infoArray[index] != null){
				        if(infoArray[index].isConnected()){
				        	ret = true;
				        	
				        	break;
				        }
					}
				}
			}
		}
		
		utils.LOGD(TAG, "leave isNetworkConnected, return " + ret);
		
		return ret;
	}
	
	/**
	 * Returns the default display's metric width and height in pixels as a Point.
	 */
	public static Point getDisplaySize(Activity at){
		DisplayMetrics dm = new DisplayMetrics();
		Display dp = at.getWindowManager().getDefaultDisplay();
		dp.getMetrics(dm);
		
		utils.LOGD(TAG, "getDisplaySize : widthPixels = " + dm.widthPixels + ", heightPixels = " + dm.heightPixels + ", density = " + dm.density);
		return new Point(dm.widthPixels, dm.heightPixels);
	}
	
	/**
	 * Walks up from child's parent through each ancestor, so root may be any ancestor and not only
	 * the direct parent; child equal to root, or either argument null, returns false.
	 */
	public static boolean isParent(ViewGroup root, View child){
		boolean ret = false;
		
		if(root != null && child != null){
			ViewParent parent = child.getParent();
			
			while(parent != null){
				if(parent == root){
					ret = true;
					
					break;
				}
				
				parent = parent.getParent();
			}
		}
		
		return ret;
	}
	
	/**
	 * Fetches a Drawable on a background thread and sets it on the ImageView on the UI thread;
	 * setImageView must be called before execute, and it returns the task so the two calls can be
	 * chained.
	 */
	static class DownloadImageTask extends AsyncTask<String, Void, Drawable>{
		private ImageView mImageView = null;
		
		public DownloadImageTask setImageView(ImageView imageView){
			mImageView = imageView;
			
			return this;
		}
		
	     protected Drawable doInBackground(String... urls) {
	    	 Drawable d = null;

	    	 // Only the first URL is used; any further arguments to execute are ignored.
	    	 d = FileUtils.loadImageFromNetwork(urls[0]); 
	    	 
	    	 return (d);
	     }

	     protected void onPostExecute(Drawable result) {
	    	 try{
	    		 // A null result leaves the view's current image in place.
	    		 if(mImageView != null && result != null){
	    			 mImageView.setImageDrawable(result);
	    		 }
	    	 }catch(Throwable e){
	    		 e.printStackTrace();
	    	 }
     	 }
	 }
	
	/**
	 * Starts a fresh task on each call, since an AsyncTask instance can run only once; exceptions
	 * from creating or starting it are printed, not thrown.
	 */
	public static void loadImageFromNetwork(ImageView imgView, String url){
	    try {
	   		new DownloadImageTask().setImageView(imgView).execute(url);
	    } catch (Throwable e) {
	   		e.printStackTrace();
	    }
	}
	
	/**
	 * Splits uri on ':' into action, param and activityId, e.g. "com.example.PLAY:42:home" gives
	 * action com.example.PLAY with extras param=42 and activityId=home. Fields past the third are
	 * dropped, and missing ones are sent as null extras. Returns 0 once startActivity succeeds and
	 * -1 otherwise.
	 */
	public static int uriForward(Context ct,String uri){
		utils.LOGD(TAG, "uriForward :"+uri);
		int	ret = -1;
		String actionName = null;
		String param = null;
		String activityId = null;

		if(utils.isNotNull(uri)&&ct!=null){
			// uri format: actionName:param:activityId

			String []ss =  uri.split(":");
			if(ss!=null&&ss.length>0){
				if(ss.length>2){
					activityId = ss[2];
				}
				if(ss.length>1){
					param = ss[1];
				}
				if(ss.length>0){
					actionName = ss[0];
				}

			}else{
				utils.LOGW(TAG, "the uri is null or empty");
			}
			if(utils.isNotNull(actionName)){

				try {
					utils.LOGD(TAG, "the uri detail is: actionName="+actionName+",param="+param+",activityId="+activityId);
					Intent intent = new Intent();
					intent.setAction(actionName);
					intent.putExtra("activityId", activityId);
					intent.putExtra("param", param);
					// NEW_TASK lets this start an activity from a non-Activity Context such as an
					// application context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ct.startActivity(intent);
					ret = 0;
				} catch (Exception e) {
					utils.LOGW(TAG, "start activity fail , actionName is ="+actionName);
					e.printStackTrace();
				}

			}else{
				utils.LOGW(TAG, "the uri actionName is null or empty");
			}
		}else{
			utils.LOGW(TAG, "the uri is null or empty");
		}

		return ret;
	}
}
