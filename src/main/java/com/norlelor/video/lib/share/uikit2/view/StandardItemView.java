/*
 * Binds an item model to a poster view: on bind it applies the style named for the model and
 * theme, tags the theme, attaches wave-animation parameters, fills the blocks, loads remote
 * pictures and sets the accessibility text. When a wrapper is set, focus is taken from it and the
 * theme tag is placed on it.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.contract.StandardItemContract;
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimView;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.norlelor.video.lib.share.uikit2.utils.UIStyleManager;

import java.util.HashMap;
import java.util.List;

/**
 * The standard poster view: the item's style picks the blocks, and the model's show list fills
 * them (texts and local pictures through updateUI, picture urls loaded here).
 */
public class StandardItemView extends UIKitCloudItemView implements IViewLifecycle<StandardItemContract.Presenter>,
        WaveAnimView.IWaveAnim {
    /**
     * The view that wraps this one, when it is not used on its own; focus and tags are read from
     * it.
     */
    public interface IWrapper {
        boolean isFocused();

        void setTag(int key, Object tag);
    }

    private IWrapper mWrapper;
    private final StandardWaveAnimParams mWaveAnimParams = new StandardWaveAnimParams(this);

    public StandardItemView(Context context) {
        super(context);
        setFocusable(true);
    }

    public void setWrapper(IWrapper wrapper) {
        mWrapper = wrapper;
    }

    @Override
    public void onBind(StandardItemContract.Presenter presenter) {
        ItemInfoModel model = presenter.getModel();
        // A null model leaves the view showing whatever it was bound to before.
        if (model == null) {
            return;
        }
        String theme = presenter.getTheme();
        // The style name comes from UIStyleManager for the model's style and the presenter's
        // theme.
        setStyleByName(UIStyleManager.getIntance().loadUIStyleIfNeed(model.getStyle(), theme));
        if (mWrapper != null) {
            mWrapper.setTag(R.id.focus_res_ends_with, theme);
        } else {
            setTag(R.id.focus_res_ends_with, theme);
        }
        // Only an Item presenter gets wave parameters; otherwise those from an earlier bind stay
        // attached unless onUnbind cleared them.
        if (presenter instanceof Item) {
            mWaveAnimParams.attach((Item) presenter);
        }
        updateUI(model);
        loadImages(model.getShow());
        // The accessibility text is the "text" value of the block with id ID_TITLE.
        setContentDescription(model.getCuteShowValue("ID_TITLE", "text"));
    }

    /**
     * Loads the show list's picture urls into the image blocks of their ids.
     */
    private void loadImages(List<HashMap<String, String>> shows) {
        if (shows == null) {
            return;
        }
        for (HashMap<String, String> show : shows) {
            // Entries without an id, without a matching image block, or whose value does not start
            // with http (https does) are skipped here.
            String id = show.get("id");
            String value = show.get("value");
            final CuteImage cuteImage = id != null ? getCuteImage(id) : null;
            if (cuteImage != null && value != null && value.startsWith("http")) {
                // One loader per picture, with this view as host, so findActivity walks the view's
                // context to its Activity.
                ImageLoader loader = new ImageLoader();
                loader.setImageLoadCallback(new ImageLoader.IImageLoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        cuteImage.setBitmap(bitmap);
                    }

                    @Override
                    public void onFailed(String url) {
                    }
                });
                // No crop model is given, so the request carries only the url.
                loader.loadImage(value, null, this);
            }
        }
    }

    @Override
    public void onUnbind(StandardItemContract.Presenter presenter) {
        // Only the wave parameters are released; onShow and onHide do nothing.
        mWaveAnimParams.clear();
    }

    @Override
    public void onShow(StandardItemContract.Presenter presenter) {
    }

    @Override
    public void onHide(StandardItemContract.Presenter presenter) {
    }

    /**
     * Public so a wrapping view can pass its own focus changes on.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean isFocused() {
        // With a wrapper, focus is the wrapper's, whatever this view's own state.
        return mWrapper != null ? mWrapper.isFocused() : super.isFocused();
    }

    @Override
    public WaveAnimView.IItemView getItemView() {
        // The wave animation reads this item through the parameters object, not through the view
        // directly.
        return mWaveAnimParams;
    }
}
