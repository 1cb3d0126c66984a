package com.norlelor.video.player.feature.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;

import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.player.feature.audio.data.AudioPlayRequest;
import com.norlelor.video.player.feature.audio.task.AudioPlayDataLoadTask;
import com.norlelor.video.player.feature.audio.task.AudioPlayTask;

import java.util.WeakHashMap;

/**
 * Process-wide holder of loaded sound bytes and live AudioTrack objects, both keyed by
 * AudioPlayRequest. The maps are weak-keyed and the request keeps identity equality, so an entry
 * disappears once the caller drops its request. Hold the request for as long as it should stay
 * playable.
 */
public class AudioPlayManager {

    private WeakHashMap<AudioPlayRequest, AudioTrack> mAudioTracks;

    private final String TAG = "AudioPlayManager@" + Integer.toHexString(hashCode());

    private AudioManager mAudioManager;

    private int requestId = 0;

    private WeakHashMap<AudioPlayRequest, byte[]> mAudioDatasCache;

    private AudioPlayRequest mAudioPlayRequest;

    /**
     * listener for state of play back
     */
    public interface AudioPlayStateListener {
        void onPlaybackEnd(AudioPlayRequest request);
    }

    /**
     * listener for sound resource load
     */
    public interface AudioResLoadListener {
        void onLoadSuccess();
        void onLoadFail(int failCode);
    }

    public class AudioLoadConstants {
        /** sound effect disabled on this device */
        public static final int LOAD_FAIL_NOT_SUPPORT = -1;
        /** sound resource load failed */
        public static final int LOAD_FAIL_CANNOT_LOAD_RES = 0;
    }

    // Singleton
    private static class AudioPlayManagerHolder {
        /**
         * Holder idiom: the instance is built on the first getInstance() call, and class
         * initialisation makes that thread-safe.
         */
        private final static AudioPlayManager sInstance = new AudioPlayManager();
    }

    /**
     * The AudioManager comes from the application context, so the singleton never holds an
     * Activity.
     */
    private void init() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) AppRuntimeEnv.get().getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        mAudioTracks = new WeakHashMap<AudioPlayRequest, AudioTrack>();
        mAudioDatasCache = new WeakHashMap<AudioPlayRequest, byte[]>();
    }

    private AudioPlayManager() {
        init();
    }

    public static AudioPlayManager getInstance() {
        return AudioPlayManagerHolder.sInstance;
    }

    /**
     * check soundPool switcher
     * 
     * @return true if the player config enables sound effects
     */
    public boolean isSupportAudioTrack() {
        // Defaults to false. A missing config provider, an empty value, or anything other than
        // "true" (any case) turns sound effects off.
        boolean supportAudioPlay = false;
        IConfigProvider configProvider = PlayerSdk.getInstance().getConfigProvider();
        String switchSupportSound = null;
        if (configProvider != null) {
            switchSupportSound = configProvider.getPlayerExtraInfo(1, "supportSoundPool");
        }
        LogUtils.i(TAG, "init data supportAudioTrack:", switchSupportSound);
        if (!TextUtils.isEmpty(switchSupportSound)) {
            try {
                supportAudioPlay = Boolean.parseBoolean(switchSupportSound);
            } catch (Exception e) {
                // donothing
            }
        }
        return supportAudioPlay;
    }

    /**
     * build a AudioPlayRequest to save play parameters
     * 
     * @return PlayRequest
     */
    public AudioPlayRequest prepare() {
        // Post-increment, so the first request gets id 0 and the next gets 1.
        return new AudioPlayRequest(requestId++);
    }

    /**
     * accept the AudioPlayRequest and play the sound if its data is cached
     * 
     * @param request
     *            AudioRequest
     * @return true is audio effects data ready, otherwise is false
     */
    public boolean playAudio(AudioPlayStateListener listener, AudioPlayRequest request) {
        boolean audioResAvailable = false;
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">>playAudio request = ", request, "listener = ", listener);
        }
        // Nothing is played unless the bytes are already cached. Call load() first and play from
        // onLoadSuccess.
        if (checkAudioResAvailable(request)) {
            audioResAvailable = true;
            // Playback runs on the shared pool, so this returns before any sound is heard, and
            // true only means playback was queued.
            ThreadUtils.getThreadPool().execute(new AudioPlayTask(request, mAudioManager, listener));
        }
        return audioResAvailable;
    }

    /**
     * cache the audio data for the request, the cache implemented by WeakHashMap
     * 
     * @param request
     *            AudioRequest
     * @param audioRes
     *            data for audio effects
     */
    public void cacheAudioRes(AudioPlayRequest request, byte[] audioRes) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "cacheAudioRes() -> request = ", request, " audioRes.length = ", (audioRes == null ? 0 : audioRes.length));
        }
        // A null request or null data is ignored. A second put for the same request replaces the
        // earlier bytes.
        if (request != null && audioRes != null) {
            mAudioDatasCache.put(request, audioRes);
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "cacheAudioRes() mAudioDatasCache.size()= ", mAudioDatasCache.size());
        }
    }

    /**
     * get the cached data of the request, the cache implemented by WeakHashMap
     * 
     * @param request
     *            AudioRequest
     * @return remained audio effects data for the request
     */
    public byte[] getCachedAudioRes(AudioPlayRequest request) {
        byte[] audioData = null;
        if (request != null) {
            audioData = mAudioDatasCache.get(request);
        }
        return audioData;
    }

    public void saveAudioTrackRef(AudioPlayRequest request, AudioTrack audioTrack) {
        mAudioTracks.put(request, audioTrack);
    }

    /**
     * The entry is removed before release(), so a repeated call finds nothing and does not release
     * the same track twice. With no saved track this does nothing.
     */
    public void releaseAudioTrack(AudioPlayRequest request) {
        AudioTrack audioTrack = mAudioTracks.get(request);
        if (audioTrack != null) {
            mAudioTracks.remove(request);
            audioTrack.release();
        }
    }

    /**
     * release the audio resource and cache
     * 
     * @param request
     *            AudioRequest
     */
    public void release(AudioPlayRequest request) {
        // release audio data cache for request
        releaseAudioTrack(request);
        // After this, playAudio returns false for the request until bytes are cached for it again.
        mAudioDatasCache.remove(request);
    }

    /**
     * check if the audio data was provided for the request
     * 
     * @param request
     *            AudioRequest info
     * @return true is data was provided, otherwise is false
     */
    public boolean checkAudioResAvailable(AudioPlayRequest request) {
        byte[] cachedAudioData = null;
        boolean dataAvailable = false;
        if (request != null) {
            if (request != null) {
                cachedAudioData = mAudioDatasCache.get(request);
            }
            // An empty array counts as not loaded, the same as no entry.
            if (cachedAudioData != null && cachedAudioData.length > 0) {
                dataAvailable = true;
            }
        }
        return dataAvailable;
    }

    /**
     * load sound resources need to be play
     * 
     * @param request
     */
    public void load(AudioPlayRequest request) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "<<load");
        }
        if (request != null) {
            // Integer.MIN_VALUE is the request's "no resource set" value. The failure is reported
            // at once on the caller's thread.
            if (Integer.MIN_VALUE == request.getSoundResId()) {
                if (request.getLoadListener() != null) {
                    request.getLoadListener().onLoadFail(AudioLoadConstants.LOAD_FAIL_CANNOT_LOAD_RES);
                }
                return;
            }
            if (!AudioPlayManager.getInstance().isSupportAudioTrack()) {
                if (request.getLoadListener() != null) {
                    request.getLoadListener().onLoadFail(AudioLoadConstants.LOAD_FAIL_NOT_SUPPORT);
                }
                return;
            }
            // Reading the resource and the listener callbacks happen on a pool thread, not on the
            // caller's thread.
            ThreadUtils.getThreadPool().execute(new AudioPlayDataLoadTask(request));
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, ">>load");
            }
        }
    }

    /**
     * this method is just for demonstrating the API usage
     */
    public void forDemo() {
        // The request is kept in a field so it stays strongly reachable; otherwise the weak maps
        // could drop its cached bytes before playback.
        mAudioPlayRequest = getInstance().prepare().res(R.raw.screenshotsound).soundVolumeRight(0.5f).loadListener(new AudioResLoadListener() {

            @Override
            public void onLoadSuccess() {
                LogUtils.d(TAG, "onLoadSuccess");
                // to play only after success loaded, for request reuse
                getInstance().playAudio(new AudioPlayStateListener() {

                    @Override
                    public void onPlaybackEnd(AudioPlayRequest request) {
                        LogUtils.d(TAG, "onPlaybackEnd");
                    }
                }, mAudioPlayRequest);
            }

            @Override
            public void onLoadFail(int failCode) {
                switch (failCode) {
                case AudioLoadConstants.LOAD_FAIL_NOT_SUPPORT:
                    break;
                case AudioLoadConstants.LOAD_FAIL_CANNOT_LOAD_RES:
                    break;
                }
            }
        });
    }
}
