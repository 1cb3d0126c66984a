/*
 * Schedules and removes the spotlight overlay for a focused view through a Handler on the looper
 * of the thread that creates the controller. scheduleOffLight cancels anything pending and, for a
 * view tagged for the effect, posts a get-album message 25 s later. That message clears the
 * layer's album, starts an asynchronous EPG lookup for the view's album id and posts a show
 * message 5 s later, which finds the layer in the view's window and shows it unless the view's
 * context is disabled. Messages hold only weak references to the view, the layer is cached weakly,
 * and a new schedule or loss of window focus removes every pending message and hides the layer.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.data.detail.EPGAlbum;
import com.norlelor.video.lib.share.data.detail.EPGDataResult;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.OffLightPingback;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.OffLightViewTag;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class OffLightController implements OffLightLayer.OnLayerStateListener, Handler.Callback {
    public static final String TAG = "OffLightController";
    private static final int FLAG_GET_ALBUM = 1,
            FLAG_SHOW_OFF_LIGHT = 2;
    /**
     * Gap in milliseconds between the album request and showing the layer, giving the EPG lookup
     * time to finish.
     */
    private static final int SHOW_OFF_LIGHT_WITH_ALBUM_DELAY = 5000;
    /**
     * Set when the layer is shown and cleared when it is hidden; setShowing lets outside code
     * override it.
     */
    private boolean mIsShowing;
    private Handler mHandler;
    private WeakReference<OffLightLayer> mLayerWeakReference;
    /**
     * Maps a page context to whether the spotlight is allowed there; entries vanish once the
     * context is no longer strongly referenced.
     */
    private WeakHashMap<Context, Boolean> mDisableOffLightPages = new WeakHashMap<>();
    public OffLightController() {
        mHandler = new Handler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            // Every message carries a WeakReference to the focused view; if that view has been
            // collected, the message is dropped.
            View focusView = ((WeakReference<View>) msg.obj).get();
            if (focusView == null) {
                return false;
            }
            if (msg.obj == null) {
                return true;
            }
            switch (msg.what) {
                case FLAG_GET_ALBUM:
                    // Clears the album and id from the previous focus first, so the layer never
                    // shows stale data if the lookup fails or is slow.
                    setOffLightLayerData(focusView,null,null);
                    String albumId = OffLightViewTag.getAlbumId(focusView);
                    if(!TextUtils.isEmpty(albumId)) {
                        getAlbumInfo(albumId,focusView);
                    }
                    // The show is scheduled whether or not an album id exists or the lookup
                    // succeeds, so the layer can appear without album data.
                    sendShowOffLightMsg(focusView);
                    break;
                case FLAG_SHOW_OFF_LIGHT:
                    OffLightLayer layer = findOffLightLayer(focusView);
                    if (layer == null) {
                        return false;
                    }
                    if (!isEnableInThisContext(focusView.getContext())) {
                        Log.d(TAG, "handleMessage: off light disable in this context = " + focusView.getContext());
                        return false;
                    }
                    realShowLayer(layer, focusView);
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "handleMessage: will show off light", e);
        }
        return true;
    }

    private void getAlbumInfo(final String albumId,final View focusView) {

        // Weak, so a slow network reply does not keep a view alive after it leaves the screen.
        final WeakReference<View> cacheFocusView = new WeakReference<>(focusView);

        ITVApi.epgInfoApi().callAsync(new IApiCallback<EpgInfoResult>() {
            @Override
            public void onSuccess(EpgInfoResult apiResult) {
                // A null result, null data or a failed conversion leaves the layer without an
                // album; errors only produce a log entry.
                if(apiResult != null && apiResult.data != null) {
                    EPGAlbum album = EPGDataResult.epgDataToAlbum(apiResult.data);
                    if(album != null) {
                        View fv = cacheFocusView.get();
                        if(fv != null) {
                            setOffLightLayerData(fv,albumId,album);
                        }
                    }
                }
            }

            @Override
            public void onException(ApiException error) {
                Log.e("offLight", "OffLightController|onException: ",
                        error != null ? error.getException() : null);
            }
        },albumId);
    }

    private void setOffLightLayerData(View focusView,String albumId,EPGAlbum data) {
        OffLightLayer offLightLayer = findOffLightLayer(focusView);
        if(offLightLayer != null) {
            offLightLayer.setAlbum(data);
            offLightLayer.setAlbumId(albumId);
        }
    }

    public WeakHashMap<Context, Boolean> getDisableOffLightPages() {
        return mDisableOffLightPages;
    }

    /**
     * Disabling is opt-in: a page is blocked only when it maps to false, and an absent entry or
     * true allows the effect.
     */
    private boolean isEnableInThisContext(Context activityContext) {
        if (mDisableOffLightPages.isEmpty()) {
            return true;
        }
        Boolean rt = mDisableOffLightPages.get(activityContext);
        return rt == null || rt;
    }

    private OffLightLayer findOffLightLayer(View focusView) {
        View offLightLayer = getCachedOffLightLayer();
        // The cache is used only when it belongs to the same context as the focused view;
        // otherwise the view's root is searched and the cache replaced.
        if (offLightLayer == null || offLightLayer.getContext() != focusView.getContext()) {
            View rootView = focusView.getRootView();
            if (rootView == null) {
                return null;
            }
            offLightLayer = rootView.findViewById(R.id.off_light_layer);
            // A view with that id that is not an OffLightLayer is treated as no layer.
            if (offLightLayer instanceof OffLightLayer) {
                mLayerWeakReference = new WeakReference<>((OffLightLayer) offLightLayer);
                return (OffLightLayer) offLightLayer;
            } else {
                return null;
            }
        } else {
            return (OffLightLayer) offLightLayer;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus) {
            // Listener callback from the layer; losing window focus, for example when a dialog or
            // another page takes it, cancels pending steps and hides the layer.
            getInstance().removeOffLight();
        }
    }

    // 单例模式使用静态内部类
    private static class Holder {
        /**
         * Created lazily and thread-safely on the first getInstance call, so the Handler binds to
         * that caller's looper.
         */
        static final OffLightController INSTANCE = new OffLightController();
    }

    public static OffLightController getInstance() {
        return Holder.INSTANCE;
    }

    public void scheduleOffLight(View focusView) {

        if (!isEnable()) return;
        // Cancels the previous view's pending steps first, so only the latest focus can lead to a
        // spotlight.
        removeOffLight();
        if (OffLightViewTag.isContainsOffLightTag(focusView)) {
            sendGetAlbumMsg(focusView);
        }
    }

    private void sendGetAlbumMsg(View focusView) {
        Message message = Message.obtain();
        message.what = FLAG_GET_ALBUM;
        message.obj = new WeakReference<>(focusView);
        // Waits 25 s; together with the 5 s show delay, the layer appears about 30 s after focus
        // if nothing cancels it.
        mHandler.sendMessageDelayed(message, 25000);
    }

    private void sendShowOffLightMsg(View focusView) {
        Message message = Message.obtain();
        message.what = FLAG_SHOW_OFF_LIGHT;
        message.obj = new WeakReference<>(focusView);
        mHandler.sendMessageDelayed(message, SHOW_OFF_LIGHT_WITH_ALBUM_DELAY);
    }

    public void removeOffLight() {
        if (!isEnable()) return;
        // A null token removes both kinds of pending message from this Handler at once.
        mHandler.removeCallbacksAndMessages(null);
        OffLightLayer layer = getCachedOffLightLayer();
        if (layer != null) {
            realHideLayer(layer);
        }
    }

    private void realShowLayer(OffLightLayer layer, View focusView) {
        layer.show(focusView);
        // Registered on every show so the layer's window focus changes come back to
        // onWindowFocusChanged.
        layer.setOnLayerStateListener(this);
        mIsShowing = true;
        OffLightPingback.sendOffLightShowPingback();
    }

    private void realHideLayer(OffLightLayer layer) {
        layer.hide();
        mIsShowing = false;
    }

    public void setShowing(boolean showing) {
        mIsShowing = showing;
    }

    private OffLightLayer getCachedOffLightLayer() {
        return mLayerWeakReference == null ? null : mLayerWeakReference.get();
    }

    private boolean isEnable() {
        return true;
    }

    public boolean isOffLightShowing() {
        return mIsShowing;
    }
}
