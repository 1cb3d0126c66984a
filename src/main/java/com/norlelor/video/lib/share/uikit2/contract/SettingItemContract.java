package com.norlelor.video.lib.share.uikit2.contract;

import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.share.uikit2.view.SettingItemView;

/**
 * A settings entry: its view hands itself over and shows the top-left text and corner.
 */
public interface SettingItemContract {
    interface Presenter extends ItemContract.Presenter {
        void setItemView(SettingItemView itemView);

        String getLTDes();

        void setLTDes(String des);

        Drawable getLTBigCornerDrawable();
    }

    interface View {
    }
}
