/*
 * Downloads a zip archive from a URL into a cache file named after the URL's MD5 and extracts it
 * into a directory, exposed as RxJava Observables that do their work on the io scheduler.
 * fetchResource chains downloadResource into unZipFileAfterDownload, which hands each downloaded
 * path to rxUnZipFile; the stream emits the output path once extraction succeeds. getFilePath
 * chooses between external storage and the app's internal files directory by writability and free
 * space, and unZipFile extracts under an instance lock. ROOT_PATH is computed when the class
 * loads, so AppRuntimeEnv must already hold an application context by then.
 */
package com.norlelor.video.lib.share.data.source;

import android.os.Environment;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.FileUtil;
import com.norlelor.video.lib.share.uikit2.theme.ZipUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ZipHelper {
    private final static String TAG = "ZipHelper";

    private static final String ROOT_PATH = AppRuntimeEnv.get()
            .getApplicationContext().getFilesDir().getAbsolutePath();
    private static final String DEFAULT_ZIP_RESOURCE_PATH = ROOT_PATH
            + File.separator + "zipResource";

    /**
     * Default extraction target used by test(); it lies in internal storage whichever directory
     * getFilePath picks for the zip itself.
     */
    private final static String DEFAULT_UNZIP_PATH = ROOT_PATH
            + File.separator + "unZipResource";

    private final static String SUFFIX_ZIP = ".zip";

    /**
     * Sizes of 5 * 1024 * 1024 and 10 * 1024 * 1024: getFilePath uses external storage only when
     * the reported spare space minus SAFETY_SIZE still exceeds RESOURCE_SIZE, that is, more than
     * 15 MiB free.
     */
    private final static long RESOURCE_SIZE = 5 * 1024 * 1024;
    private final static long SAFETY_SIZE = 10 * 1024 * 1024;

    /**
     * Serializes extraction within one ZipHelper instance; separate instances each hold their own
     * lock.
     */
    private final Object mLock = new Object();

    /**
     * Fetches a fixed archive with a fresh ZipHelper, forcing a new download, and logs each
     * emission, error and completion on the main thread.
     */
    public void test() {
        String url = "http://static.cdn.example/stv/20190725/26066989/0/helplogin.zip";

        new ZipHelper()
                .fetchResource(url, DEFAULT_UNZIP_PATH, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.d(TAG, "onNext, ", s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d(TAG, "onError, throwable = ", (throwable == null ? "null" : throwable.getMessage()));

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtils.d(TAG, "onComplete");
                    }
                });
    }


    /**
     * Nothing runs until subscription; with useZipFileCache true an existing zip for the same URL
     * is reused, otherwise it is downloaded again. The returned stream emits outputPath after
     * extraction, or an error if download or extraction fails.
     */
    public Observable<String> fetchResource(final String url, final String outputPath, final boolean useZipFileCache) {
        return unZipFileAfterDownload(downloadResource(url, useZipFileCache), outputPath);
    }


    public Observable<String> downloadResource(final String url, final boolean useFileCache) {
        return Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> observableEmitter) throws Exception {
                        // The cache name is the MD5 of the URL plus .zip, so repeated fetches of
                        // one URL map to one file name in the chosen directory.
                        String zipFilePath = getFilePath(StringUtils.md5(url));
                        File zipFile = new File(zipFilePath);
                        boolean remove;

                        // A cached zip counts only when it exists as a regular file; the .zip
                        // check holds for any path getFilePath returns.
                        if (!StringUtils.isEmpty(zipFilePath) && zipFilePath.contains(SUFFIX_ZIP) && FileUtil.exites(zipFilePath) && zipFile.isFile()) {
                            if (useFileCache) {
                                LogUtils.d(TAG, "downloadResource, zipFilePath exist, use cache file, ", zipFilePath);
                                observableEmitter.onNext(zipFilePath);
                                observableEmitter.onComplete();
                                return;
                            }

                            // Without caching, the old file is removed before downloading to the
                            // same path; the removal result is only logged.
                            remove = FileUtil.remove(zipFilePath);
                            LogUtils.d(TAG, "downloadResource, zipFilePath exist, remove cache file, ", remove);
                        }

                        //已zip包为判断，如果文件夹存在，zip没有删除，不做判断
                        if (FileUtil.download(url, zipFilePath)) {
                            LogUtils.d(TAG, "downloadResource success, path = ", zipFilePath);
                            observableEmitter.onNext(zipFilePath);
                            observableEmitter.onComplete();
                        } else {
                            observableEmitter.onError(new Throwable("downloadResource failed"));
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    public Observable<String> rxUnZipFile(final String zipFilePath, final String outputPath) {
        return Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                        // Emits the output directory path, not the zip path, so downstream
                        // subscribers learn where the files went.
                        if (unZipFile(zipFilePath, outputPath)) {
                            LogUtils.d(TAG, "unZipFile success, outputPath = ", outputPath);
                            observableEmitter.onNext(outputPath);
                            observableEmitter.onComplete();
                        } else {
                            LogUtils.e(TAG, "unZipFile error ");
                            observableEmitter.onError(new Throwable("Unzip failed"));

                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    public Observable<String> unZipFileAfterDownload(Observable<String> downloadObservable, final String outputPath) {
        // concatMap extracts each emitted zip path in turn, finishing one extraction before
        // starting the next; a null download Observable yields null rather than an empty stream.
        return downloadObservable!= null ? downloadObservable
                .observeOn(Schedulers.io())
                .concatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String zipPath) throws Exception {
                        return rxUnZipFile(zipPath, outputPath);
                    }
                }) : null;
    }


    private String getFilePath(String name) {
        // Both candidate directories are resolved and logged; the internal files directory is the
        // default.
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取跟目录
        LogUtils.d(TAG, "filePath: sd dir=", sdDir);

        String memoryDir = AppRuntimeEnv.get().getApplicationContext().getFilesDir().getAbsolutePath();
        LogUtils.d(TAG, "filePath, memory dir=", memoryDir);


        String filePath;

        filePath = memoryDir + File.separator + name + SUFFIX_ZIP;

        File sdDirPath = new File(sdDir);
        // Example: if getSDCardSpareQuantity reports 20 MiB, 20 - 10 = 10 is above 5 and external
        // storage is used; with 12 MiB, 2 is not above 5 and the internal path stays.
        if (FileUtil.sdcardCanWrite() &&
                (DeviceUtils.getSDCardSpareQuantity() - SAFETY_SIZE) > RESOURCE_SIZE
                && sdDirPath.isDirectory() && sdDirPath.canWrite()) {
            LogUtils.d(TAG, "filePath, sd card can write");
            filePath = sdDir + File.separator + name + SUFFIX_ZIP;
        }

        return filePath;
    }

    private boolean unZipFile(String zipFilePath, String outputPath) {
        // Empty paths or a missing zip return false before the lock is taken, which rxUnZipFile
        // turns into an "Unzip failed" error.
        if (StringUtils.isEmpty(zipFilePath)) {
            LogUtils.d(TAG, "unZipFile, zip file path is empty");
            return false;
        }

        if (StringUtils.isEmpty(outputPath)) {
            LogUtils.d(TAG, "unZipFile, output Path is empty");
            return false;
        }

        File file = new File(zipFilePath);
        if (!file.exists()) {
            LogUtils.e(TAG, "unZipFile, zip do not exist! file=", zipFilePath);
            return false;
        }

        synchronized (mLock) {
            File unZipFile = new File(outputPath);
            // A regular file sitting at the output path is deleted before ZipUtils writes there;
            // an existing directory is left in place and extracted into.
            if (unZipFile.exists() && unZipFile.isFile()) {
                unZipFile.delete();
            }

            LogUtils.d(TAG, "start unZipFile zipFilePath = ", zipFilePath, ", outputPath = ", outputPath);
            // This value comes straight from ZipUtils.unZipFile and decides whether rxUnZipFile
            // emits the path or an error.
            boolean result = ZipUtils.unZipFile(zipFilePath, outputPath);
            LogUtils.d(TAG, "unZipFile success");

            return result;
        }
    }

}
