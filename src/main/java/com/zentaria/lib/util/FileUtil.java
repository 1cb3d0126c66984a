/*
 * Manages two subdirectories of the app's internal cache directory, one for JSON text and one for
 * bitmaps, plus helpers for reading, writing, sizing and deleting files and for decoding or
 * scaling images. JSON reads and writes find their files through mkdirs, which appends the child
 * name to getCacheDir and creates the directory on demand. The returned path ends with a slash, so
 * callers append a bare file name. Cache size reporting and clearing walk the bitmap directory
 * recursively. Most I/O failures are printed and turned into null, empty or false results instead
 * of being rethrown.
 */
package com.zentaria.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.Scanner;

public class FileUtil {
    /**
     * Both directory names start and end with a slash, so each can sit between the cache path and
     * a file name with plain string concatenation.
     */
    public static final String BITCACHE = "/fxc_thum/";
    public static final String JSONCACHE = "/fxc_home/";
    public static boolean isUseSdCard = false;
    /**
     * Bytes in one mebibyte; formatFileSize derives its K, M and G thresholds from this value.
     */
    private static final int MB = 1024 * 1024;

    /**
     * Does nothing when either the name or the data is empty. getBytes() uses the platform default
     * charset, which on Android is UTF-8, matching the UTF-8 decoding in ReadFile2Json.
     */
    public static void WriteJson2File(String filename, String jsondata,
                                      Context context) {
        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(jsondata))
            return;

        FileOutputStream out = null;
        try {
            String path = mkdirs(context, JSONCACHE);
            if (TextUtils.isEmpty(path))
                throw new IllegalAccessException("sdcard and cache not exist");

            File file = new File(path + filename);

            if (file.exists()) {// 删除已存在的
                file.delete();
            }

            out = new FileOutputStream(file);

            out.write(jsondata.getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // out can still be null here if the failure happened before the stream was opened.
            Utils.closeIO(out);
        }
    }

    /**
     * Returns null when the file is missing or reading fails. Otherwise it returns the full text
     * with a newline after every line, including the last; e.g. a file holding "a\nb" yields
     * "a\nb\n".
     */
    public static String ReadFile2Json(String filename, Context context) {
        String result = null;
        FileInputStream fin = null;
        String path = mkdirs(context, JSONCACHE);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path + filename);
            if (!file.exists())
                return null;
            try {
                fin = new FileInputStream(file);
                InputStreamReader reader;
                reader = new InputStreamReader(fin, "UTF-8");

                BufferedReader buffReader = new BufferedReader(reader);
                StringBuffer strBuffer = new StringBuffer("");
                String line;
                while ((line = buffReader.readLine()) != null) {
                    strBuffer.append(line);
                    strBuffer.append("\n");
                }
                // Closing the BufferedReader also closes fin; the finally block closes fin as
                // well, which covers the error paths where this line is skipped.
                buffReader.close();
                result = strBuffer.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                Utils.closeIO(fin);
            }

        }
        return result;
    }

    /**
     * Going through mkdirs creates the JSON cache directory as a side effect, even when the call
     * only checks whether a file exists.
     */
    public static boolean IsFileExist(String filename, Context context) {
        boolean result = false;
        String path = mkdirs(context, JSONCACHE);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path + filename);
            if (file.exists())
                result = true;
        }
        return result;
    }

    public static String mkdirs(Context context) {
        return mkdirs(context, BITCACHE);
    }

    /**
     * aChildDir must begin and end with a slash, because the result is joined to the cache path
     * and then to file names by concatenation. The boolean result of File.mkdirs is ignored, and
     * the path is returned either way.
     */
    public static String mkdirs(Context context, String aChildDir) {
        String dirPath = context.getCacheDir().getAbsolutePath() + aChildDir;
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }

    /**
     * Free bytes on external storage, computed as available blocks times block size. Both values
     * are held as long, so the product does not overflow int; e.g. 1,000,000 blocks of 4096 bytes
     * give 4,096,000,000.
     */
    public static long getAvailableStore() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        long blocSize = statFs.getBlockSize();
        long availaBlock = statFs.getAvailableBlocks();
        return availaBlock * blocSize;
    }

    /**
     * RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888, which halves the
     * decoded size. The purgeable and shareable flags only take effect on older platform versions.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            // The raw resource stream is closed even if decoding throws.
            Utils.closeIO(is);
        }
    }

    /**
     * Decodes at full size and then scales to the requested size; a width or height of zero or
     * less keeps that axis unchanged.
     */
    public static Bitmap readBitMap(Context context, int resId, int width,
                                    int height) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);

        Bitmap value;
        try {
            value = scaleBitmap(BitmapFactory.decodeStream(is, null, opt),
                    width, height);
        } finally {
            Utils.closeIO(is);
        }
        return value;
    }

    /**
     * Each axis gets its own factor, so the aspect ratio is not preserved: a 200x100 bitmap with
     * width 50 and height 0 gets sx 0.25 and sy 1 and becomes 50x100. bm must be non-null, because
     * its size is read first, and recycling the source is left to the caller.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int width, int height) {
        Matrix m = new Matrix();
        float sx;
        float sy;
        int w = bm.getWidth();
        int h = bm.getHeight();
        if (width <= 0) {
            sx = 1f;
        } else {
            sx = (float) width / (float) w;
        }
        if (height <= 0) {
            sy = 1f;
        } else {
            sy = (float) height / (float) h;
        }
        m.postScale(sx, sy);
        return Bitmap.createBitmap(bm, 0, 0, w, h, m, true);
    }

    /**
     * Only the bitmap cache directory is emptied; the JSON cache directory is left untouched.
     */
    public static void clearAllCache(Context context) {
        String bitmapCachePath = getBitmapCachePath(context);
        if (!TextUtils.isEmpty(bitmapCachePath)) {
            File cachedFileDir = new File(bitmapCachePath);
            deleteAll(cachedFileDir);
        }
    }

    /**
     * Recurses into subdirectories and deletes plain files but keeps the directories themselves.
     * For a plain file or a missing path, listFiles returns null, and the resulting exception is
     * caught and printed.
     */
    public static void deleteAll(File f) {
        try {
            File flist[] = f.listFiles();
            if (f != null)
                if (f.listFiles().length != 0) {
                    for (File file : flist) {
                        if (file.isDirectory()) {
                            deleteAll(file);
                        } else {
                            file.delete();
                        }
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Sums the lengths of all files below f, recursing into subdirectories. A plain file or a
     * missing path yields 0, because listFiles returns null and the exception is caught; an
     * exception partway through returns the total gathered so far.
     */
    public static long getFileSize(File f) {
        long size = 0;
        File flist[];
        try {
            if (f != null)
                if (f.listFiles().length > 0) {
                    flist = f.listFiles();
                    for (File file : flist) {
                        if (file.isDirectory()) {
                            size = size + getFileSize(file);
                        } else {
                            size = size + file.length();
                        }
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
            return size;
        }
        return size;
    }

    /**
     * Below 1 MB the size is shown in K, below 1 GB in M, and otherwise in G, always with two
     * decimals; e.g. 1,572,864 bytes formats as "1.50M" and 512 bytes as "0.50K".
     */
    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        if (fileS < MB) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < MB * 1024) {
            fileSizeString = df.format((double) fileS / MB) + "M";
        } else {
            fileSizeString = df.format((double) fileS / (MB * 1024)) + "G";
        }

        return fileSizeString;
    }

    public static String getCacheInfo(Context context) {
        String bitmapCachePath = getBitmapCachePath(context);
        long bmSize = 0;
        if (TextUtils.isEmpty(bitmapCachePath))
            return "0.00M";

        File cachedFileDir = new File(bitmapCachePath);
        bmSize = getFileSize(cachedFileDir);

        return formatFileSize(bmSize);
    }

    /**
     * Returns the same directory that mkdirs(context) builds, reached through the application
     * context and without creating it.
     */
    public static String getBitmapCachePath(Context ctx) {
        String cachePath = ctx.getApplicationContext().getCacheDir()
                .getAbsolutePath();
        String BM_CACHEDIR = BITCACHE;
        cachePath += BM_CACHEDIR;
        return cachePath;
    }

    /**
     * Recycles the bitmap behind a BitmapDrawable background and then clears the background, so
     * the view no longer draws the recycled bitmap. Backgrounds of any other drawable type are
     * only cleared.
     */
    public static void BitmapRecycle(View v) {
        if (v != null) {
            Drawable d = v.getBackground();
            if (d != null && d instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) d;
                if (bd != null) {
                    Bitmap bm = bd.getBitmap();
                    if (bm != null)
                        bm.recycle();
                }
            }
            v.setBackgroundResource(0);
        }
    }

    /**
     * Writes into the bitmap cache under the internal cache directory, as JPEG at quality 50,
     * which is lossy and drops any transparency. An existing file with the same name is
     * overwritten.
     */
    public static void saveBitmapToSdcard(Context context, Bitmap bitmap,
                                          String bitmapName) {
        String savePath = mkdirs(context, BITCACHE);
        File f = new File(savePath + bitmapName);
        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    // Flush and close run in finally, so a partly written stream is still closed
                    // after a failure.
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getJsonCachePath(Context ctx) {
        String cachePath = ctx.getApplicationContext().getCacheDir()
                .getAbsolutePath();
        String BM_CACHEDIR = JSONCACHE;
        cachePath += BM_CACHEDIR;
        return cachePath;
    }

    /**
     * Lines are joined without separators, so line breaks in the resource disappear; e.g. the
     * lines "{" and "}" become "{}". Closing the Scanner also closes the resource stream.
     */
    public static String LoadJsonFromResource(Context context,
                                              int resourcesource) {
        InputStream inputstream = context.getResources().openRawResource(
                resourcesource);
        Scanner scanner = new Scanner(inputstream);
        StringBuilder builder = new StringBuilder();
        while (scanner.hasNextLine()) {
            builder.append(scanner.nextLine());
        }
        scanner.close();
        return builder.toString();

    }

    /**
     * Removes literal backslash-r-backslash-n character sequences and unquotes embedded objects by
     * dropping a quote before { or after }. For example, "x":"{"a":1}", becomes "x":{"a":1},.
     * Escaped quotes inside the object are left as they are.
     */
    public static String convertStandardJSONString(String data_json) {
        data_json = data_json.replaceAll("\\\\r\\\\n", "");
        data_json = data_json.replace("\"{", "{");
        data_json = data_json.replace("}\",", "},");
        data_json = data_json.replace("}\"", "}");
        return data_json;
    }

    /**
     * FileReader decodes with the platform default charset. Line breaks are dropped, and a read
     * error returns whatever text was read before it.
     */
    public static String LoadStringFromFile(File fn) {

        StringBuilder stringBuilder = new StringBuilder();

        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(fn));
            String line;
            while ((line = in.readLine()) != null)
                stringBuilder.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Utils.closeIO(in);
        }
        return stringBuilder.toString();
    }

    /**
     * Reads the file behind the descriptor line by line without separators; a read error returns
     * the text gathered so far.
     */
    public static String LoadStringFromFileInputStream(
            ParcelFileDescriptor fileDescriptor) {

        StringBuilder stringBuilder = new StringBuilder();

        try {
            BufferedReader in = new BufferedReader(new FileReader(
                    fileDescriptor.getFileDescriptor()));
            String line;
            while ((line = in.readLine()) != null)
                stringBuilder.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Returns false when the file cannot be opened or the write fails, and true otherwise. A
     * failure while closing is only printed and still counts as success. An existing file is
     * overwritten, and parent directories are not created.
     */
    public static boolean SaveStringtoFile(String pathName, String strMsg) {
        boolean ret = false;

        OutputStreamWriter output;
        try {
            output = new OutputStreamWriter(new FileOutputStream(pathName));
            try {
                output.write(strMsg);
            } catch (IOException e) {
                e.printStackTrace();
                Utils.closeIO(output);
                return false;
            }
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ret = true;
        } catch (FileNotFoundException e1) {
            ret = false;
            e1.printStackTrace();
        }
        return ret;
    }

    public static void deleteFileFromPath(String filePath) {

        File delFile = new File(filePath);
        if (delFile.exists())
            delFile.delete();
    }

    /**
     * Returns the text after the last slash, or the whole string when there is none, because
     * lastIndexOf then gives -1 and -1 + 1 is 0; e.g. "/a/b.json" gives "b.json".
     */
    public static String getFileNameFromAbsolutePath(String filename) {
        return filename.substring(filename.lastIndexOf("/") + 1);
    }

    public static String getFileNameFromAbsolutePath(File filename) {
        return getFileNameFromAbsolutePath(filename.getAbsolutePath());
    }
}
