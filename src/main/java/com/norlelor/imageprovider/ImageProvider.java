/*
 * Loads bitmaps for image requests. Each request is first looked up in memory; on a miss it is
 * fetched and decoded on a pool of three threads, and the answer is always posted to the main
 * thread. Two caches are kept, keyed by URL and target size: a size-bounded LRU for ordinary
 * requests and an unbounded map for requests marked lasting. An answer is dropped when its request
 * is killable and stopAllTasks ran after it started, or when it is tied to an activity that is
 * gone or finishing. Both public loadImage forms share one path through the Answer adapter.
 */
package com.norlelor.imageprovider;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The IImageProvider: fetches over HTTP on a small pool, decodes (scaled down to the target size
 * when one is set), keeps recent bitmaps in a memory cache of 4 MiB and answers on the main thread.
 */
class ImageProvider implements IImageProvider {
    private static final int CACHE_BYTES = 4 * 1024 * 1024;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Loads started before the last stopAllTasks have a smaller generation and are dropped. */
    private final AtomicInteger generation = new AtomicInteger();
    /**
     * The cache is sized by bitmap bytes, so the 4 MiB limit counts pixel memory. A bitmap larger
     * than the limit is evicted as soon as it is put and is fetched again next time.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(CACHE_BYTES) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Bitmaps of lasting requests are kept here outside the LRU limit, and nothing in this class
     * removes them.
     */
    private final java.util.Map<String, Bitmap> lasting = new java.util.concurrent.ConcurrentHashMap<String, Bitmap>();

    /**
     * Lets both callback types share load, which only deals with success and failure.
     */
    private interface Answer {
        void success(ImageRequest request, Bitmap bitmap);

        void failure(ImageRequest request, Exception e);
    }

    @Override
    public void loadImage(ImageRequest request, final IImageCallback callback) {
        load(request, null, new Answer() {
            @Override
            public void success(ImageRequest r, Bitmap bitmap) {
                callback.onSuccess(r, bitmap);
            }

            @Override
            public void failure(ImageRequest r, Exception e) {
                callback.onFailure(r, e);
            }
        });
    }

    @Override
    public void loadImage(ImageRequest request, Activity activity, final IImageCallbackV2 callback) {
        load(request, activity, new Answer() {
            @Override
            public void success(ImageRequest r, Bitmap bitmap) {
                callback.onSuccess(r, bitmap);
            }

            @Override
            public void failure(ImageRequest r, Exception e) {
                callback.onFailure(r, e);
            }
        });
    }

    @Override
    public void stopAllTasks() {
        // This only raises the generation: running fetches finish and still fill the cache, but
        // their posted answers are dropped if their request was killable.
        generation.incrementAndGet();
    }

    private static String key(ImageRequest request) {
        // The target size is part of the key because decoding is scaled to it, so one URL asked
        // for at 200x100 and at 0x0 is cached twice.
        return request.getUrl() + "#" + request.getTargetWidth() + "x" + request.getTargetHeight();
    }

    private void load(final ImageRequest request, Activity activity, final Answer answer) {
        // Held weakly so that a pending answer does not keep a closed activity in memory.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        final boolean tied = activity != null;
        // -1 marks requests that are not killable, which stopAllTasks never drops; other requests
        // remember the generation at their start.
        final int gen = request != null && !request.isShouldBeKilled() ? -1 : generation.get();
        if (request == null || request.getUrl() == null || request.getUrl().isEmpty()) {
            // Errors and cache hits are posted too, so the callback never runs inside the
            // loadImage call.
            post(tied, activityRef, gen, new Runnable() {
                @Override
                public void run() {
                    answer.failure(request, new IllegalArgumentException("empty image url"));
                }
            });
            return;
        }
        // Either cache can serve any request, whatever that request's own lasting flag is.
        final Bitmap cached = lasting.containsKey(key(request)) ? lasting.get(key(request)) : cache.get(key(request));
        if (cached != null) {
            post(tied, activityRef, gen, new Runnable() {
                @Override
                public void run() {
                    answer.success(request, cached);
                }
            });
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = fetch(request);
                    if (request.isLasting()) {
                        lasting.put(key(request), bitmap);
                    } else {
                        cache.put(key(request), bitmap);
                    }
                    post(tied, activityRef, gen, new Runnable() {
                        @Override
                        public void run() {
                            answer.success(request, bitmap);
                        }
                    });
                } catch (final Exception e) {
                    post(tied, activityRef, gen, new Runnable() {
                        @Override
                        public void run() {
                            answer.failure(request, e);
                        }
                    });
                }
            }
        });
    }

    private void post(final boolean tied, final WeakReference<Activity> activityRef, final int gen, final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = activityRef.get();
                // Checked when the answer runs on the main thread, not when it is posted, so a
                // stopAllTasks call or a finishing activity in between still drops it.
                if ((gen >= 0 && gen != generation.get()) || (tied && (activity == null || activity.isFinishing()))) {
                    return;
                }
                r.run();
            }
        });
    }

    private static Bitmap fetch(ImageRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new IOException("http code = " + code + " for " + request.getUrl());
            }
            byte[] bytes;
            InputStream in = conn.getInputStream();
            try {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                bytes = out.toByteArray();
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass reads only the image size. A body that is not an image leaves the
            // size at -1, sampling stays at 1, and the second decode returns null.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, request.getTargetWidth(), request.getTargetHeight());
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = request.getDecodeConfig();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + request.getUrl());
            }
            return bitmap;
        } finally {
            conn.disconnect();
        }
    }

    static int sampleSize(int width, int height, int targetWidth, int targetHeight) {
        int sample = 1;
        if (targetWidth <= 0 || targetHeight <= 0) {
            return sample;
        }
        // Halves while both halved sides stay at or above the target: 1920x1080 for a 400x300
        // target gives 2 (960x540), because at 4 the height 270 falls below 300. A target side of
        // 0 or less keeps the full size.
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }
}
