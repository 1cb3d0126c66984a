/*
 * Keeps a state machine in front of NativeMediaEngine. Calls such as prepareAsync, start and stop
 * check the state, drive the engine and tell the listeners, and the engine's callbacks move the
 * state on. The first onStarted after preparing is held back until the first buffering ends, while
 * a resume from pause or sleep tells it at once. For a preview, decided in prepareAsync from the
 * account, a main-thread runnable watches the position and ends playback at the preview limit.
 * State, stream-info and seek events fan out to lists of listeners through proxies.
 */
package com.norlelor.sdk.player;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.sdk.player.engine.NativeMediaEngine;
import com.norlelor.sdk.player.interact.InteractVideoEngine;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's IMediaPlayer: keeps the player state, drives the native engine and reports every
 * change to the listeners. A VIP media played without a paid membership is a preview: it stops
 * at PREVIEW_SECONDS.
 */
class SdkMediaPlayer implements IMediaPlayer, NativeMediaEngine.Listener {
    /**
     * prepareAsync moves any state but RELEASED to PREPARING, onPrepared moves only PREPARING to
     * PREPARED, start moves PREPARED, PAUSED or SLEEPING to STARTED, and setDataSource always goes
     * back to IDLE.
     */
    enum State { IDLE, PREPARING, PREPARED, STARTED, PAUSED, SLEEPING, COMPLETED, STOPPED, ERROR, RELEASED }

    /**
     * Preview limit in seconds; previewEnd multiplies it by 1000 and compares it with the engine
     * position in milliseconds.
     */
    static final int PREVIEW_SECONDS = 60;
    static final int IS_PREVIEW = 2;
    static final int TIP_TYPE_VIP = 4;
    static final int ERROR_PLAY_FAILED = 2;
    /**
     * The rates setRate accepts; 100 is also the starting rate.
     */
    static final int[] SUPPORTED_RATES = {100, 125, 150, 200};

    private final Parameter parameter;
    private final AccountManager accountManager;
    private final NativeMediaEngine engine = new NativeMediaEngine();
    /**
     * Bound to the main looper, so previewEnd and the report of a finished bit stream change run
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdController adController = new AdController();
    private final InteractVideoEngine interactVideoEngine = new InteractVideoEngine();

    private IVideoOverlay overlay;
    private IMedia media;
    private State state = State.IDLE;
    private int rate = 100;
    private int videoRatio;
    private boolean skipHeadAndTail;
    private String justCareStarId;
    private BitStream bitStream;
    /**
     * Set in prepareAsync and read by onPrepared, start and onBufferEnd; it keeps its value until
     * the next prepareAsync.
     */
    private boolean preview;
    /**
     * True between onBufferStart and onBufferEnd; onBufferEnd uses it to know that a buffering it
     * saw start has now ended.
     */
    private boolean buffering;
    /** onStarted was told for this playback (it is told once the first buffering ends). */
    private boolean startedReported;

    // The host's player controller and the AI recognize feature both listen to the same player, so
    // the state, stream-info and seek listeners are kept together: each set one hears every event.
    private final List<OnStateChangedListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<OnBitStreamInfoListener> bitStreamInfoListeners = new CopyOnWriteArrayList<>();
    private final List<OnSeekChangedListener> seekChangedListeners = new CopyOnWriteArrayList<>();
    /**
     * Never null: with no listeners set, the proxy loops over an empty list and tells nobody.
     */
    private final OnStateChangedListener stateListener = multicast(OnStateChangedListener.class, stateListeners);
    private final OnBitStreamInfoListener bitStreamInfoListener = multicast(OnBitStreamInfoListener.class, bitStreamInfoListeners);
    private OnBitStreamChangedListener bitStreamChangedListener;
    private OnPreviewInfoListener previewInfoListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private final OnSeekChangedListener seekChangedListener = multicast(OnSeekChangedListener.class, seekChangedListeners);
    private OnHeaderTailerInfoListener headerTailerInfoListener;
    private OnBufferChangedListener bufferChangedListener;
    private OnBufferChangedInfoListener bufferChangedInfoListener;
    private OnPlayNextListener playNextListener;
    private OnInfoListener infoListener;
    private OnStarValuePointsInfoListener starValuePointsInfoListener;
    private OnStarsCutPlaybackStateChangedListener starsCutListener;
    private OnSubtitleInfoListener subtitleInfoListener;
    private OnPlayRateSupportedListener playRateSupportedListener;
    private OnSeekPreviewListener seekPreviewListener;
    private OnAdInfoListener adInfoListener;
    private OnAdaptiveStreamListener adaptiveStreamListener;

    /**
     * Polls with a delay equal to the time left. At position 45000 ms it posts itself again after
     * 15000 ms, and from 60000 ms on it stops the engine and completes. When the state is not
     * STARTED it stops posting itself, and start posts it again on resume.
     */
    private final Runnable previewEnd = new Runnable() {
        @Override
        public void run() {
            if (state == State.STARTED && engine.getCurrentPosition() >= PREVIEW_SECONDS * 1000L) {
                // The engine is stopped directly and onCompletion is called by hand, so listeners
                // see onCompleted rather than onStopping and onStopped.
                engine.stop();
                onCompletion();
            } else if (state == State.STARTED) {
                handler.postDelayed(this, Math.max(1, PREVIEW_SECONDS * 1000L - engine.getCurrentPosition()));
            }
        }
    };

    SdkMediaPlayer(Parameter parameter, AccountManager accountManager) {
        this.parameter = parameter;
        this.accountManager = accountManager;
        engine.setListener(this);
    }

    State getState() {
        return state;
    }

    @Override
    public void setDisplay(IVideoOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void setDataSource(IMedia media) {
        this.media = media;
        // The engine is not touched here; clearing startedReported gives the new media its own
        // first onStarted.
        state = State.IDLE;
        startedReported = false;
    }

    @Override
    public IMedia getDataSource() {
        return media;
    }

    @Override
    public void prepareAsync() {
        if (media == null || state == State.RELEASED) {
            return;
        }
        state = State.PREPARING;
        Account account = accountManager.getAccount();
        // Decided once per prepare: VIP media with no account, or with no valid membership, plays
        // as a preview, and non-VIP media never does.
        preview = media.isVip() && (account == null || !account.existValidMember());
        if (stateListener != null) {
            stateListener.onPreparing(this, media);
        }
        // Live media are opened by live channel id and VOD media by tv id; the start position is
        // passed for both and is 0 for live media made by SdkMedia.
        engine.prepare(media.isLive() ? media.getLiveChannelId() : media.getTvId(), media.isLive(), media.getStartPosition());
    }

    @Override
    public void onPrepared(long durationMs, int width, int height) {
        // Drops a late callback, for example when stop or a new setDataSource changed the state
        // before the engine finished preparing.
        if (state != State.PREPARING) {
            return;
        }
        state = State.PREPARED;
        List<VideoStream> videoStreams = new ArrayList<VideoStream>();
        for (int definition : NativeMediaEngine.DEFINITIONS) {
            VideoStream v = new VideoStream();
            v.setDefinition(definition);
            videoStreams.add(v);
        }
        AudioStream audio = new AudioStream();
        audio.setIsDefault(true);
        List<AudioStream> audioStreams = Collections.singletonList(audio);
        bitStream = new BitStream();
        // The last entry of NativeMediaEngine.DEFINITIONS is selected at first, together with the
        // single default audio stream.
        bitStream.setVideoStream(videoStreams.get(videoStreams.size() - 1));
        bitStream.setAudioStream(audio);
        // Listeners hear onPrepared first, then the stream lists and the selection, then the size,
        // the preview info and, last, whether rates are supported.
        if (stateListener != null) {
            stateListener.onPrepared(this, media);
        }
        if (bitStreamInfoListener != null) {
            bitStreamInfoListener.onVideoStreamListUpdated(this, media, videoStreams);
            bitStreamInfoListener.onAudioStreamListUpdated(this, media, audioStreams);
            bitStreamInfoListener.onBitStreamSelected(this, media, bitStream);
        }
        if (videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(this, media, width, height);
        }
        if (previewInfoListener != null) {
            previewInfoListener.onPreviewInfoReady(this, media, preview ? IS_PREVIEW : 0, preview ? PREVIEW_SECONDS : 0, preview ? TIP_TYPE_VIP : 0);
        }
        if (playRateSupportedListener != null) {
            // Rates are reported as supported for VOD only, in line with setRate, which refuses
            // every rate for live media.
            playRateSupportedListener.onPlayRateSupported(this, !media.isLive());
        }
    }

    @Override
    public void start() {
        if (state == State.PREPARED || state == State.PAUSED || state == State.SLEEPING) {
            // From PREPARED this is the first start, whose onStarted waits for onBufferEnd; from
            // PAUSED or SLEEPING it is a resume, and onStarted is told here.
            boolean resume = state != State.PREPARED;
            state = State.STARTED;
            engine.start();
            if (resume && stateListener != null) {
                stateListener.onStarted(this, media, preview);
            }
            if (preview) {
                // Posted rather than run, so the limit check happens after start returns; a paused
                // preview is not checked until this post on resume.
                handler.post(previewEnd);
            }
        }
    }

    @Override
    public void onBufferStart() {
        buffering = true;
        if (bufferChangedListener != null) {
            bufferChangedListener.onBufferStarted(this, media);
        }
        if (bufferChangedInfoListener != null) {
            bufferChangedInfoListener.onBufferStarted(this, media);
        }
    }

    @Override
    public void onBufferEnd() {
        // Worked out before buffering is cleared: it counts as the first start only when a
        // buffering seen by onBufferStart ends while the player is STARTED and onStarted has not
        // been told yet.
        boolean first = buffering && state == State.STARTED && !startedReported;
        buffering = false;
        if (bufferChangedListener != null) {
            bufferChangedListener.onBufferEnd(this, media);
        }
        if (bufferChangedInfoListener != null) {
            BufferInfo info = new BufferInfo();
            info.setReason(BufferInfo.BUFFER_REASON_NORMAL);
            // STARTED gives STATUS_STARTED, and any other state, PREPARING included, is reported
            // as STATUS_PREPARED.
            info.setStatus(state == State.STARTED ? BufferInfo.STATUS_STARTED : BufferInfo.STATUS_PREPARED);
            // The duration is the engine's fixed BUFFER_MS, not a measured time.
            info.setDuration(NativeMediaEngine.BUFFER_MS);
            bufferChangedInfoListener.onBufferEnd(this, media, info);
        }
        // Told after the buffer listeners, so they hear that buffering ended before onStarted
        // arrives.
        if (first) {
            startedReported = true;
            if (stateListener != null) {
                stateListener.onStarted(this, media, preview);
            }
        }
    }

    @Override
    public void pause() {
        // Only a started player pauses; previewEnd stays posted and does nothing while the player
        // is PAUSED.
        if (state == State.STARTED) {
            engine.pause();
            state = State.PAUSED;
            if (stateListener != null) {
                stateListener.onPaused(this, media);
            }
        }
    }

    @Override
    public void seekTo(long position) {
        // Seeks are ignored in other states; onSeekStarted is told before the engine is asked,
        // with the position cast to int.
        if (state == State.STARTED || state == State.PAUSED || state == State.PREPARED) {
            if (seekChangedListener != null) {
                seekChangedListener.onSeekStarted(this, media, (int) position);
            }
            engine.seekTo(position);
        }
    }

    @Override
    public void onSeekComplete(long positionMs) {
        if (seekChangedListener != null) {
            seekChangedListener.onSeekCompleted(this, media, (int) positionMs);
        }
    }

    @Override
    public void onCompletion() {
        // Removes a pending preview check so it cannot fire after completion.
        handler.removeCallbacks(previewEnd);
        state = State.COMPLETED;
        if (stateListener != null) {
            stateListener.onCompleted(this, media);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Every engine error is reported as module PLAYER with code ERROR_PLAY_FAILED, with the
        // engine's code as the server code text and HTTP code 0.
        state = State.ERROR;
        if (stateListener != null) {
            stateListener.onError(this, media, new SdkError(ISdkError.MODULE_PLAYER, ERROR_PLAY_FAILED, 0, String.valueOf(code), message));
        }
    }

    @Override
    public void stop() {
        // A second stop, or a stop before any prepare, tells no listener.
        if (state == State.IDLE || state == State.STOPPED || state == State.RELEASED) {
            return;
        }
        // onStopping comes before the engine stops and onStopped after it; startedReported is
        // cleared so that a new prepare and start report onStarted again.
        if (stateListener != null) {
            stateListener.onStopping(this, media);
        }
        handler.removeCallbacks(previewEnd);
        engine.stop();
        state = State.STOPPED;
        startedReported = false;
        if (stateListener != null) {
            stateListener.onStopped(this, media);
        }
    }

    @Override
    public void release() {
        // stop runs first, so listeners hear onStopping and onStopped before the engine is
        // released; afterwards prepareAsync ignores this player.
        stop();
        engine.release();
        state = State.RELEASED;
    }

    @Override
    public void sleep() {
        // Sleep works from STARTED or PAUSED, and a sleeping player resumes through wakeUp or
        // start.
        if (state == State.STARTED || state == State.PAUSED) {
            engine.pause();
            state = State.SLEEPING;
            if (stateListener != null) {
                stateListener.onSleeped(this, media);
            }
        }
    }

    @Override
    public void wakeUp() {
        if (state == State.SLEEPING) {
            // onWakeuped is told before start, which then tells onStarted as a resume.
            if (stateListener != null) {
                stateListener.onWakeuped(this, media);
            }
            start();
        }
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public boolean isPaused() {
        return state == State.PAUSED;
    }

    @Override
    public boolean isSleeping() {
        return state == State.SLEEPING;
    }

    @Override
    public boolean isAdPlaying() {
        return false;
    }

    @Override
    public long getCurrentPosition() {
        return engine.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return engine.getDuration();
    }

    @Override
    public int getAdCountDownTime() {
        return 0;
    }

    @Override
    public int getPlayerType() {
        return PLAYER_TYPE_SDK;
    }

    @Override
    public int getRate() {
        return rate;
    }

    @Override
    public IPlayRateInfo setRate(final int newRate) {
        boolean supported = false;
        for (int r : SUPPORTED_RATES) {
            supported |= r == newRate;
        }
        // Live media are refused before the rate is checked. So setRate(125) on live media gives
        // UNSUPPORTED_MEDIA, while setRate(175) on VOD media gives UNSUPPORTED_RATE; with no media
        // set, only the rate is checked.
        final int unsupported = media != null && media.isLive() ? IPlayRateInfo.UNSUPPORTED_MEDIA
                : supported ? IPlayRateInfo.SUPPORTED : IPlayRateInfo.UNSUPPORTED_RATE;
        if (unsupported == IPlayRateInfo.SUPPORTED) {
            rate = newRate;
        }
        return new IPlayRateInfo() {
            @Override
            public int unSupportedType() {
                return unsupported;
            }

            // Reads the player's rate field at the time of the call, so it gives the current rate,
            // which after a refusal is the earlier one.
            @Override
            public int getRate() {
                return rate;
            }
        };
    }

    @Override
    public void setVideoRatio(int ratio) {
        videoRatio = ratio;
    }

    @Override
    public void setSkipHeadAndTail(boolean skip) {
        skipHeadAndTail = skip;
    }

    @Override
    public void setJustCareStarId(String starId) {
        justCareStarId = starId;
    }

    @Override
    public void setRightClickHintMarginProportion(float left, float top) {
    }

    @Override
    public ISwitchBitStreamInfo switchBitStream(final BitStream to) {
        boolean known = false;
        for (int d : NativeMediaEngine.DEFINITIONS) {
            // A stream is known when its definition matches one of NativeMediaEngine.DEFINITIONS;
            // a null stream never matches.
            known |= to != null && d == to.getDefinition();
        }
        // The stream is checked before the state. An unknown stream gives UNSUPPORTED_STREAM in
        // any state, and a known one is SUPPORTED only while the player is PREPARED, STARTED or
        // PAUSED.
        final int unsupported = to == null || !known ? ISwitchBitStreamInfo.UNSUPPORTED_STREAM
                : (state == State.STARTED || state == State.PAUSED || state == State.PREPARED) ? ISwitchBitStreamInfo.SUPPORTED
                : ISwitchBitStreamInfo.UNSUPPORTED_STATE;
        if (unsupported == ISwitchBitStreamInfo.SUPPORTED) {
            final BitStream from = bitStream;
            if (bitStreamChangedListener != null) {
                // OnBitStreamChanging is told synchronously, with the previous stream and reason
                // 0, before the engine switches.
                bitStreamChangedListener.OnBitStreamChanging(this, media, from, to, 0);
            }
            engine.switchDefinition(to.getDefinition());
            bitStream = to;
            // OnBitStreamChanged is posted to the main looper, so it arrives after switchBitStream
            // has returned its answer and uses whichever listener is set at that time.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (bitStreamChangedListener != null) {
                        bitStreamChangedListener.OnBitStreamChanged(SdkMediaPlayer.this, media, to);
                    }
                }
            });
        }
        return new ISwitchBitStreamInfo() {
            @Override
            public int unSupportedType() {
                return unsupported;
            }

            @Override
            public BitStream getBitStream() {
                return to;
            }
        };
    }

    @Override
    public IAdController getAdController() {
        return adController;
    }

    @Override
    public InteractVideoEngine getInteractVideoEngine() {
        return interactVideoEngine;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        // Adds to the list rather than replacing; a listener already in the list is not added
        // twice.
        addListener(stateListeners, listener);
    }

    @Override
    public void setOnBitStreamInfoListener(OnBitStreamInfoListener listener) {
        addListener(bitStreamInfoListeners, listener);
    }

    @Override
    public void setOnBitStreamChangedListener(OnBitStreamChangedListener listener) {
        // Unlike the three list-backed listeners, this setter and the later ones keep a single
        // listener, and a new one replaces the old.
        bitStreamChangedListener = listener;
    }

    @Override
    public void setOnPreviewInfoListener(OnPreviewInfoListener listener) {
        previewInfoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    @Override
    public void setOnSeekChangedListener(OnSeekChangedListener listener) {
        addListener(seekChangedListeners, listener);
    }

    @Override
    public void setOnHeaderTailerInfoListener(OnHeaderTailerInfoListener listener) {
        headerTailerInfoListener = listener;
    }

    @Override
    public void setOnBufferChangedListener(OnBufferChangedListener listener) {
        bufferChangedListener = listener;
    }

    @Override
    public void setOnBufferChangedListener(OnBufferChangedInfoListener listener) {
        bufferChangedInfoListener = listener;
    }

    @Override
    public void setOnPlayNextListener(OnPlayNextListener listener) {
        playNextListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnStarValuePointsInfoListener(OnStarValuePointsInfoListener listener) {
        starValuePointsInfoListener = listener;
    }

    @Override
    public void setOnStarsCutPlaybackStateChangedListener(OnStarsCutPlaybackStateChangedListener listener) {
        starsCutListener = listener;
    }

    @Override
    public void setOnSubtitleInfoListener(OnSubtitleInfoListener listener) {
        subtitleInfoListener = listener;
    }

    @Override
    public void setOnPlayRateSupportedListener(OnPlayRateSupportedListener listener) {
        playRateSupportedListener = listener;
    }

    @Override
    public void setOnSeekPreviewListener(OnSeekPreviewListener listener) {
        seekPreviewListener = listener;
    }

    @Override
    public void setOnAdInfoListener(OnAdInfoListener listener) {
        adInfoListener = listener;
    }

    @Override
    public void setOnAdaptiveStreamListener(OnAdaptiveStreamListener listener) {
        adaptiveStreamListener = listener;
    }

    /** No ad plays in this player, so no ad event is accepted. */
    private static final class AdController implements IAdController {
        private AdEventListener listener;

        @Override
        public void setAdEventListener(AdEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void dispatchAdEvent(int event) {
            // Each dispatched event is answered with an empty list, so the listener hears that no
            // event is accepted.
            if (listener != null) {
                listener.onAdEvent(Collections.<Integer>emptyList());
            }
        }
    }

    private static <T> void addListener(List<T> listeners, T listener) {
        // Skips null and any listener already in the list, compared with equals.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** One listener that tells each of the given ones in turn; a boolean answer is true if any is. */
    @SuppressWarnings("unchecked")
    private static <T> T multicast(Class<T> type, final List<T> targets) {
        // The proxy implements only the given interface and calls the targets in list order. The
        // copy-on-write list lets a listener be added during dispatch without breaking the loop;
        // the new listener is skipped for that event.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    // toString, equals and hashCode called on the proxy are answered by the list
                    // itself.
                    return method.invoke(targets, args);
                }
                boolean any = false;
                for (T target : targets) {
                    try {
                        Object answer = method.invoke(target, args);
                        any |= Boolean.TRUE.equals(answer);
                    } catch (InvocationTargetException e) {
                        // A listener's own exception is rethrown unwrapped, and the listeners
                        // after it are not told.
                        throw e.getCause();
                    }
                }
                // For boolean methods such as onError, the answer is true if any listener returned
                // true, and false when there are no listeners; other methods get null, which fits
                // void.
                return method.getReturnType() == boolean.class ? (Object) any : null;
            }
        });
    }
}
