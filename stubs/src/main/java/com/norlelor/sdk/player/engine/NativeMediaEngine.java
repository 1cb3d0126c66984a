// Stand-in for the SDK's native media playback engine (decoder and renderer behind IMediaPlayer).
// It renders nothing: it walks through prepare, buffering, play, pause, seek and completion on the
// main looper's clock, and reports a fixed set of streams (VOD 120 s; live without end).
package com.norlelor.sdk.player.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class NativeMediaEngine {
    /** Callbacks of the engine, on the main thread. */
    public interface Listener {
        void onPrepared(long durationMs, int width, int height);

        void onBufferStart();

        void onBufferEnd();

        void onSeekComplete(long positionMs);

        void onCompletion();

        void onError(int code, String message);
    }

    public static final long VOD_DURATION_MS = 120000L;
    public static final long PREPARE_DELAY_MS = 100L;
    public static final long BUFFER_MS = 50L;
    /** Definitions the stand-in offers: standard, high, 720p, 1080p. */
    public static final int[] DEFINITIONS = {1, 2, 4, 5};
    public static final int ERROR_NO_SOURCE = 101;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private boolean live;
    private long duration;
    private long basePosition;
    private long playingSince = -1;
    private boolean prepared;
    private int definition = 5;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            basePosition = duration;
            playingSince = -1;
            if (listener != null) {
                listener.onCompletion();
            }
        }
    };

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void prepare(final String sourceId, boolean live, final long startPositionMs) {
        this.live = live;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (sourceId == null || sourceId.isEmpty()) {
                    listener.onError(ERROR_NO_SOURCE, "no source to play");
                    return;
                }
                prepared = true;
                duration = NativeMediaEngine.this.live ? 0 : VOD_DURATION_MS;
                basePosition = Math.max(0, Math.min(startPositionMs, duration));
                listener.onPrepared(duration, 1920, 1080);
            }
        }, PREPARE_DELAY_MS);
    }

    public void start() {
        if (!prepared || playingSince >= 0) {
            return;
        }
        if (listener != null) {
            listener.onBufferStart();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playingSince = SystemClock.uptimeMillis();
                if (listener != null) {
                    listener.onBufferEnd();
                }
                scheduleCompletion();
            }
        }, BUFFER_MS);
    }

    public void pause() {
        if (playingSince >= 0) {
            basePosition = getCurrentPosition();
            playingSince = -1;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(final long positionMs) {
        final boolean wasPlaying = playingSince >= 0;
        pause();
        basePosition = live ? 0 : Math.max(0, Math.min(positionMs, duration));
        if (listener != null) {
            listener.onBufferStart();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (wasPlaying) {
                    playingSince = SystemClock.uptimeMillis();
                    scheduleCompletion();
                }
                if (listener != null) {
                    listener.onSeekComplete(basePosition);
                    listener.onBufferEnd();
                }
            }
        }, BUFFER_MS);
    }

    public void switchDefinition(int definition) {
        this.definition = definition;
    }

    public int getDefinition() {
        return definition;
    }

    public void stop() {
        pause();
        handler.removeCallbacksAndMessages(null);
        prepared = false;
    }

    public void release() {
        stop();
        listener = null;
    }

    public long getCurrentPosition() {
        if (playingSince < 0) {
            return basePosition;
        }
        long pos = basePosition + SystemClock.uptimeMillis() - playingSince;
        return live ? pos : Math.min(pos, duration);
    }

    public long getDuration() {
        return duration;
    }

    private void scheduleCompletion() {
        if (!live) {
            handler.removeCallbacks(completion);
            handler.postDelayed(completion, Math.max(0, duration - basePosition));
        }
    }
}
