/*
 * Reads one request's raw sound resource into memory on the manager's thread pool and reports the
 * outcome through the request's load listener. run first checks the request's ready flag: when it
 * is already set, it reports success without reading again. Otherwise loadAudioDatas reads the
 * whole resource, caches the bytes in AudioPlayManager keyed by the request, then sets the flag.
 * This order lets AudioPlayTask, which needs both the flag and non-empty cached bytes, play the
 * sound.
 */
package com.norlelor.video.player.feature.audio.task;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.audio.AudioPlayManager;
import com.norlelor.video.player.feature.audio.data.AudioPlayRequest;

import java.io.DataInputStream;
import java.io.IOException;

public class AudioPlayDataLoadTask implements Runnable {

    private final String TAG = "AudioPlayDataLoadTask@" + Integer.toHexString(hashCode());

    private AudioPlayRequest mRequest;

    public AudioPlayDataLoadTask(AudioPlayRequest request) {
        this.mRequest = request;
    }

    public void run() {
        if (mRequest != null) {
            // Repeat loads of the same request rely on the flag alone and skip reading.
            if (mRequest.isDataReady()) {
                if (mRequest.getLoadListener() != null) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "onLoadSuccess");
                    }
                    mRequest.getLoadListener().onLoadSuccess();
                }
            } else {
                if (loadAudioDatas()) {
                    if (mRequest.getLoadListener() != null) {
                        mRequest.getLoadListener().onLoadSuccess();
                    }
                } else {
                    // An empty resource, a failed available() and a read error all end here with
                    // the same code.
                    if (mRequest.getLoadListener() != null) {
                        mRequest.getLoadListener().onLoadFail(AudioPlayManager.AudioLoadConstants.LOAD_FAIL_CANNOT_LOAD_RES);
                    }
                }
            }
        }
    }

    /**
     * load audio datas
     * 
     * @return true if load raw data from soundRes success, otherwise return false
     */
    private boolean loadAudioDatas() {
        // Stays -1 if available() throws, which sends control to the close-only branch and a false
        // result.
        int bufferSize = -1;
        // An unknown resource id makes openRawResource throw before any try block, so the
        // exception leaves run and no listener callback is made.
        DataInputStream mDis = new DataInputStream(AppRuntimeEnv.get().getApplicationContext().getResources()
                .openRawResource(mRequest.getSoundResId()));
        byte[] PCMBuffer = null;
        boolean initOk = false;
        try {
            // available() is taken as the whole resource length; readFully then fills exactly that
            // many bytes or throws EOFException, an IOException, if fewer arrive.
            bufferSize = mDis.available();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "initData()->mDis.available() = " + bufferSize);
            }
        } catch (IOException e) {
            if (LogUtils.mIsDebug) {
                LogUtils.dWithException(TAG, "mDis.available()", e);
            }
        }
        if (bufferSize > 0) {
            PCMBuffer = new byte[bufferSize];
            try {
                mDis.readFully(PCMBuffer);
                int readCount = PCMBuffer.length;
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "initData() -> mAudioTrack.write() , readCount = " + readCount);
                }
                if (readCount > 0) {
                    // The bytes are cached before the flag is set, so any play task that sees the
                    // flag finds the data.
                    AudioPlayManager.getInstance().cacheAudioRes(mRequest, PCMBuffer);
                    mRequest.notifyDatasLoadSuccess();
                    initOk = true;
                }
            } catch (IOException e) {
                if (LogUtils.mIsDebug) {
                    LogUtils.dWithException(TAG, "initData() -> Exception in init PCMBuffer", e);
                }
            } finally {
                // Closing sits in finally so the stream is closed after both a full read and a
                // failed one.
                try {
                    mDis.close();
                    mDis = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                mDis.close();
                mDis = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (LogUtils.mIsDebug && PCMBuffer != null) {
            LogUtils.d(TAG, "<<initData-> mPCMBuffer = " + PCMBuffer.length);
        }
        return initOk;
    }
}
