/*
 * Holds one shared Typeface loaded from a downloaded font file. The file sits at galafont/<md5 of
 * the download URL>/galafont.ttf under the app's files directory. The URL is kept in preferences:
 * the constructor reads it and loads the font, and reloadTypeface loads it again on the main
 * thread. getSerifTypeface falls back to Typeface.DEFAULT until a file has loaded. clear drops the
 * singleton and, in the background, deletes every font folder except the one for the stored URL.
 */
package com.norlelor.video.lib.share.utils;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.framework.core.utils.io.FileUtil;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.io.File;
import java.lang.reflect.Field;

public class FontManager
{
    /**
     * Computed when the class loads, so AppRuntimeEnv must already hold an application context by
     * then.
     */
    public static final String FILE_PATH_PARENT = AppRuntimeEnv.get().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
    public static final String FILE_ZIP_PATH = FILE_PATH_PARENT + "galafont.zip";
    public static final String FILE_FONT_FOLDER_PATH = FILE_PATH_PARENT + "galafont";
    public static final String FONT_FILE_NAME = "galafont.ttf";
    public static final String MD5_FILE_NAME = "galafont.txt";
    private static final String TAG = "font/FontManager";
    private static final int WAHT_RELOAD = 100;
    private static final String KEY_FONT_DOWNLOAD_URL = "font_download_url";
    private static final String PREFERENCE_NAME = "gala_font_config";

    private static FontManager sSingleton = null;
    private Typeface mTypeface;

    /**
     * Field initializers such as mHandler run before this body. Loading here does file I/O on
     * whichever thread calls getInstance first.
     */
    private FontManager()
    {
         String fontDownloadUrl = getFontDownloadUrlFromSp();
         LogUtils.d(TAG, "init:fontDownloadUrl from sp is ",fontDownloadUrl);
         loadTypeface(fontDownloadUrl);
    }

    public static FontManager getInstance()
    {
        // The lock is taken only while no instance exists; the second check stops two waiting
        // threads from both running the constructor.
        if (sSingleton == null) {
            synchronized (FontManager.class) {
                if (sSingleton == null) {
                    sSingleton = new FontManager();
                }
            }
        }
        return sSingleton;
    }

    public Typeface getDefaultTypeface()
    {
        return Typeface.DEFAULT;
    }

    public Typeface getSerifTypeface(){
        return  mTypeface == null ? Typeface.DEFAULT : mTypeface;
    }
    /**
     * Passes Typeface.DEFAULT, which replaceSystemDefaultFont writes by reflection into Typeface's
     * static MONOSPACE field.
     */
    public void replaceSystemDefaultFontFromAsset()
    {
        replaceSystemDefaultFont(getDefaultTypeface());
    }
    public static void saveFontDownloadUrlToSp(String fontDownloadUrl){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),PREFERENCE_NAME)
                .save(KEY_FONT_DOWNLOAD_URL, fontDownloadUrl);
    }
    public static String getFontDownloadUrlFromSp(){
        return  new AppPreference(AppRuntimeEnv.get().getApplicationContext(),PREFERENCE_NAME)
                .get(KEY_FONT_DOWNLOAD_URL);
    }

    public void reloadTypeface(String fontDownloadUrl)
    {
        Log.d(TAG, "reload typeface");

        // On the main thread the font loads at once. From any other thread, all pending handler
        // messages are dropped and only the newest URL is posted, so of several quick calls only
        // the last one runs.
        if(Looper.getMainLooper() == Looper.myLooper())
        {
            reloadTypefaceInner(fontDownloadUrl);
        }
        else
        {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendMessage(mHandler.obtainMessage(WAHT_RELOAD, fontDownloadUrl));
        }
    }

    public void clear()
    {
        // The next getInstance builds a new instance that reloads from preferences. Until then
        // this instance returns Typeface.DEFAULT from getSerifTypeface.
        sSingleton = null;
        mTypeface  = null;
        //删除除了当前配置之外的文件路径
        ThreadUtils.execute(new Runnable()
        {
            @Override
            public void run()
            {
                String fontDownloadUrl = getFontDownloadUrlFromSp();
                // With no stored URL, the whole galafont folder is deleted.
                if(StringUtils.isEmpty(fontDownloadUrl)){
                    LogUtils.d(TAG,"clear:delete dir, filePath=",FILE_FONT_FOLDER_PATH);
                    FileUtil.delFolder(FILE_FONT_FOLDER_PATH);
                }else{
                    // If the URL's md5 is "abc", .../galafont/abc is kept. Every other entry whose
                    // absolute path does not contain that string is deleted.
                    String currentFontFolderPath = FILE_FONT_FOLDER_PATH + File.separator + StringUtils.md5(fontDownloadUrl);
                    File folderFile = new File(FILE_FONT_FOLDER_PATH);
                    if(folderFile.exists() && folderFile.isDirectory()){
                        File[] subFiles = folderFile.listFiles();

                        if(subFiles != null && subFiles.length > 0){
                            for(int j=subFiles.length-1;j>=0;j--){
                                File subFile = subFiles[j];
                                if(subFile != null && subFile.exists()){
                                    String subFilePath = subFile.getAbsolutePath();
                                    if(subFilePath != null && !subFilePath.contains(currentFontFolderPath)){
                                        LogUtils.d(TAG,"clear:delete dir, filePath=",subFile.getAbsolutePath());
                                        FileUtil.delFolder(subFile.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    private void reloadTypefaceInner(String fontDownloadUrl)
    {
        loadTypeface(fontDownloadUrl);
    }

    private boolean loadTypeface(String fontDownloadUrl)
    {
         boolean loadSuccess = false;
         long startTime = SystemClock.elapsedRealtime();
         // For an empty URL, a missing file or a failed load, mTypeface keeps its earlier value
         // and false is returned.
         if(!TextUtils.isEmpty(fontDownloadUrl)){
             String folderPath = FILE_FONT_FOLDER_PATH + File.separator + StringUtils.md5(fontDownloadUrl);
             String fontFilePath = folderPath + File.separator + FONT_FILE_NAME;
             File filePath = new File(fontFilePath);
             if (filePath.exists() && filePath.isFile()) {
                 try {
                     mTypeface = Typeface.createFromFile(fontFilePath);
                     loadSuccess = true;
                 } catch (Exception e) {
                     LogUtils.eWithException(TAG, "load typeface error:fontFilePath="+fontFilePath, e);
                 }
             }
         }
        LogUtils.d(TAG, "load typeface cost time ", (SystemClock.elapsedRealtime() - startTime), "ms，loadSuccess=",loadSuccess);
        return loadSuccess;
    }

    private void replaceSystemDefaultFont(Typeface typeface)
    {
        // The object is null because MONOSPACE is a static field.
        modifyObjectField(null, "MONOSPACE", typeface);
    }

    private void modifyObjectField(Object object, String fieldName, Object replaceObject)
    {
        Field field = null;
        try
        {
            // Only fields declared on Typeface itself are found; a missing field or a refused
            // access is printed and ignored.
            field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, replaceObject);
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so reloads posted from other threads run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper())
    {
        @Override
    public void handleMessage(Message message)
        {
            switch (message.what)
            {
                case WAHT_RELOAD:
                    // A null or non-String obj is ignored.
                    if(message.obj  instanceof String){
                        reloadTypefaceInner((String)message.obj);
                    }
                    break;
                default:
                    break;
            }
        };
    };
}
