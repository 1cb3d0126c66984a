/*
 * Fills a focus-star row from an IStarValuePoint. The constructor collects four star image slots
 * and two text views, then builds one rounded-image loading setup that all instances share.
 * initHolder joins the star names into the caption and sums the durations of the point's line
 * segments into a total-time label. It also loads each star's image into a slot. Rows whose ID
 * matches the full-video caption string are left as inflated.
 */
package com.welrirel.launcher3.one.sdk.core.widget.layout.option.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.tools.DateTimeTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.norlelor.sdk.player.IStarValuePoint;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.welrirel.launcher3.R;

import java.util.ArrayList;
import java.util.List;

public class FocusStarHolder extends FxcBaseHolder<IStarValuePoint>{

    private ImageView imageSelected;
    private List<ImageView> starImageList;
    private TextView captionText;
    private TextView timeText;

    /**
     * Static so the image options are built by the first holder and reused by every later one.
     */
    private static DisplayImageOptions starImageOptions = null;

    public  FocusStarHolder(View iItemView, FxcFragmentActivity iLauncher, FxcRecyclerView iOwnerRecycler, FxcBaseAdapter iAdapter) {
        super(iItemView, iLauncher, iOwnerRecycler, iAdapter);

        imageSelected = (ImageView) iItemView.findViewById(R.id.fxc_player_option_sub_menu_item_selected_icon);
        starImageList = new ArrayList<>();
        starImageList.add((ImageView) iItemView.findViewById(R.id.fxc_player_focus_star_0));
        starImageList.add((ImageView) iItemView.findViewById(R.id.fxc_player_focus_star_1));
        starImageList.add((ImageView) iItemView.findViewById(R.id.fxc_player_focus_star_2));
        starImageList.add((ImageView) iItemView.findViewById(R.id.fxc_player_focus_star_3));
        captionText = (TextView) iItemView.findViewById(R.id.fxc_player_focus_star_item_name);
        timeText = (TextView) iItemView.findViewById(R.id.fxc_player_focus_star_item_time);

        // The corner radius comes from ScreenParameter.calculationSize(102). RGB_565 stores pixels
        // without alpha, and the image is both memory- and disk-cached.
        if (starImageOptions == null) {
            starImageOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(ScreenParameter.calculationSize(102)))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
    }

    @Override
    public void initHolder() {
        // Both strings are compared by value with equals, so the full-video entry is recognised by
        // its ID text, not by its position.
        if (!itemData.getID().equals(itemView.getContext().getResources().getString(R.string.om_caption_full_video))) {
            String name = "";
            // hide all star images before showing the ones in use
            for (ImageView star : starImageList) {
                star.setVisibility(View.GONE);
            }
            // Names are joined with " & ", so stars A, B and C give the caption "A & B & C"; an
            // empty list leaves the caption empty and all slots hidden.
            for (int i = 0; i < itemData.getSvpStarInfoList().size(); i++) {
                if (i == 0) {
                    name = itemData.getSvpStarInfoList().get(i).mName;
                }
                else {
                    name = name + " & " + itemData.getSvpStarInfoList().get(i).mName;
                }
                // The total is rebuilt from zero on each pass and does not depend on i, so every
                // pass writes the same label.
                long time = 0;
                for (int j = 0; j < itemData.getSvpStarLineList().size(); j++) {
                    // Each segment is divided by 1000 before summing, with integer truncation:
                    // spans of 1999 and 60000 add 1 + 60 = 61.
                    time = time + ((itemData.getSvpStarLineList().get(j).mEndPosition -
                            itemData.getSvpStarLineList().get(j).mStartPosition) / 1000);
                }
                timeText.setText(itemView.getContext().getString(R.string.focus_star_total_time) + " " + DateTimeTools.getDigiTimeFormatFromSecond((int) time));
                // Only the first four stars get a visible image; a fifth star still appears in the
                // caption.
                if (i < starImageList.size()) {
                    starImageList.get(i).setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(itemData.getSvpStarInfoList().get(i).mImageUrl, starImageList.get(i), starImageOptions);
                }
            }
            captionText.setText(name);
        }
    }
}
