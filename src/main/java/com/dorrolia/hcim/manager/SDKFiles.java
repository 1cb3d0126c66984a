/*
 * Holds one root directory for the SDK's cached files and builds File paths under it for images,
 * avatars, updates, audio, crash files, logs, data and video. init checks external storage and,
 * only if that check reports no problem, creates the root under the app's external files directory
 * along with its subdirectories. Every getter only joins paths and creates nothing, so all of them
 * depend on init having set rootDir.
 */
package com.dorrolia.hcim.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.dorrolia.hcim.utils.CodeUtils;
import com.dorrolia.hcim.utils.L;

import java.io.File;

public class SDKFiles {
    /**
     * Set only by makeFilesDir, and stays null when the storage check fails or an exception stops
     * init.
     */
    private String rootDir;

    private static SDKFiles instance = new SDKFiles();

    public static SDKFiles getInstance() {
        return instance;
    }

    public static final String DIR_IMAGE = "image";
    public static final String DIR_AVATAR = DIR_IMAGE + File.separator + "avatar";
    public static final String DIR_UPDATE = "update";
    public static final String DIR_AUDIO = "audio";
    public static final String DIR_CRASH = "crash";
    public static final String DIR_LOG = "log";
    public static final String DIR_DATA = "data";
    public static final String DIR_GIF = "gif";
    public static final String DIR_VIDEO = "video";

    /**
     * Subdirectories created by makeFilesDir. DIR_GIF is not listed, so init creates no gif
     * directory, and DIR_AVATAR is the nested path image/avatar.
     */
    private static final String[] DIR_ARRAY = new String[]{DIR_IMAGE, DIR_UPDATE, DIR_AUDIO, DIR_CRASH, DIR_LOG, DIR_DATA, DIR_AVATAR, DIR_VIDEO};

    public static void init(Context context, String environment) {

        try {
            String s = instance.checkSdCard();
            // checkSdCard returns "" when storage looks usable and a reason text otherwise, and
            // any reason skips directory creation.
            if (TextUtils.isEmpty(s)) {
                instance.makeFilesDir(context, environment);
            }
        } catch (Exception e) {
            // Exceptions from either step are logged here and not rethrown, which leaves rootDir
            // unset.
            L.e("SDKFiles init, error: " + e.getMessage());
        }
    }

    public File getPublicDirectory(String dirName) {
        return new File(rootDir + File.separator + dirName);
    }

    public File getPublicImageDirectory() {
        return new File(rootDir + File.separator + DIR_IMAGE);
    }

    public File getPublicUpdateDirectory() {
        return new File(rootDir + File.separator + DIR_UPDATE);
    }

    public File getPublicAudioDirectory() {
        return new File(rootDir + File.separator + DIR_AUDIO);
    }

    public File getPublicVideoDirectory() {
        return new File(rootDir + File.separator + DIR_VIDEO);
    }

    public File getPublicDataDirectory() {
        return new File(rootDir + File.separator + DIR_DATA);
    }

    public File getPublicCrashDirectory() {
        return new File(rootDir + File.separator + DIR_CRASH);
    }

    public File getPublicLogDirectory() {
        return new File(rootDir + File.separator + DIR_LOG);
    }

    public File getPublicAvatarDirectory() {
        return new File(rootDir + File.separator + DIR_AVATAR);
    }

    public File getFile(String dir, String fileName) {
        // Example: getFile("audio", "a.amr") gives <rootDir>/audio/a.amr.
        return new File(rootDir + File.separator + dir + File.separator + fileName);
    }

    public File getImageFile(String fileName) {
        return new File(getPublicImageDirectory(), fileName);
    }

    public File getAvatarFile(String fileName) {
        return new File(getPublicAvatarDirectory(), fileName);
    }

    public File getCrashFile(String fileName) {
        return new File(getPublicCrashDirectory(), fileName);
    }

    public File getLogFile(String fileName) {
        return new File(getPublicLogDirectory(), fileName);
    }

    public File getDataFile(String fileName) {
        return new File(getPublicDataDirectory(), fileName);
    }

    public File getAudioFile(String fileName) {
        return new File(getPublicAudioDirectory(), fileName);
    }

    public File getVideoFile(String fileName) {
        return new File(getPublicVideoDirectory(), fileName);
    }

    public File getUpdateFile(String fileName) {
        return new File(getPublicUpdateDirectory(), fileName);
    }

    public String getPublicDirectoryPath(String dirName) {
        return rootDir + File.separator + dirName;
    }

    private void makeFilesDir(Context context, String environment) throws NullPointerException {
        File parent = context.getExternalFilesDir(null);//ext files/
        CodeUtils.checkNotNull(parent, "get ext file dir failed.");
        // The root becomes <external files dir>/<environment>, or <external files dir>/hermes when
        // environment is null or empty.
        String mountPoint = TextUtils.isEmpty(environment) ? "hermes" : environment;
        rootDir = new File(parent, mountPoint).getAbsolutePath();
        for (String s : DIR_ARRAY) {
            File file = new File(rootDir, s);
            // A directory that already exists counts as success. A failed mkdirs is logged and the
            // loop goes on to the next entry.
            boolean isSuccess = file.exists() || file.mkdirs();
            if (!isSuccess) {
                L.e("SDKFiles makeFilesDir, make dirs failed.");
            }
        }
    }

    @SuppressLint("NewApi")
    private String checkSdCard() {
        // 获取外部存储 是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File mSDFile = Environment.getExternalStorageDirectory();
            if (mSDFile.exists()) {
                // code to determine if the storage is sufficient
                StatFs mstatfs;
                try {
                    mstatfs = new StatFs(mSDFile.getPath());
                    // The Long getters exist from API 18 (JELLY_BEAN_MR2), so older devices use
                    // the int versions.
                    long blocksize = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                            ? mstatfs.getBlockSize() : mstatfs.getBlockSizeLong();
                    long availableBlocks = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                            ? mstatfs.getAvailableBlocks() : mstatfs.getAvailableBlocksLong();
                    // Free space in MB: 4096-byte blocks with 51200 available give 209715200
                    // bytes, which is 200 MB and passes. Anything below 100 MB fails the check.
                    long SDFreeSize = blocksize * availableBlocks / 1024 / 1024; // 单位MB
                    L.d("SDKFiles checkSdCard, free size：" + SDFreeSize);
                    if (SDFreeSize < 100) {
                        return "free size < 100";
                    }
                } catch (Exception e) {
                    // A StatFs failure is only printed and the method falls through to returning
                    // "", so init still goes ahead.
                    e.printStackTrace();
                }
            }
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {//是否安装SD卡
            return "There is no sd card.";
        }
        // Also reached when the storage directory does not exist, or when the state is neither
        // mounted nor removed.
        return "";
    }
}
