/*
 * Dialog showing the details of a ContentListItem: title, base info line, director and actor,
 * category tags, description and a flag icon. The constructor inflates the layout and looks up the
 * views once. setContentListItem can swap the item, and show() fills every view from the current
 * item each time, so a swap takes effect on the next show.
 */
package com.welrirel.launcher3.one.sdk.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrirel.fxc.lib.cms.api.parser.model.ContentListItem;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.core.tools.FxcTextTools;

public class MediaDetailDialog extends Dialog{

    private ContentListItem itemData;

    private Context mContext;

    private TextView textTitle;
    private TextView textBase;
    private TextView textTag;
    private TextView textActor;
    private TextView textDesc;

    private ImageView flagImg;

    public MediaDetailDialog(@NonNull Context context, ContentListItem contentListItem) {
        super(context, R.style.Theme_Dialog_info);

        mContext = context;
        setContentView(R.layout.dialog_media_detail);

        itemData = contentListItem;

        flagImg = (ImageView) findViewById(R.id.fxc_media_detail_flag_img);
        textTitle = (TextView) findViewById(R.id.fxc_media_detail_title);
        textBase = (TextView) findViewById(R.id.fxc_media_detial_base);
        textTag = (TextView) findViewById(R.id.fxc_media_detail_tag);
        textActor = (TextView) findViewById(R.id.fxc_media_detail_actor);
        textDesc = (TextView) findViewById(R.id.fxc_media_detail_desc);
    }

    public void setContentListItem (ContentListItem contentListItem) {
        itemData = contentListItem;
    }

    @Override
    public void show() {
        super.show();
        textTitle.setText(itemData.getTitle());
        // Passes 0 as the time, so the minutes segment is always left out. The year goes in as a
        // string, so a year of 0 becomes "0" and is dropped by the length check.
        textBase.setText(FxcTextTools.getBaseLineText(mContext,0,itemData.getMark(),String.valueOf(itemData.getYear()),itemData.getUpdateTip()));

        textActor.setVisibility(View.VISIBLE);
        // Null and empty director or actor are treated alike. With neither, the view is made
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (itemData.getDirector() != null && itemData.getDirector().length() != 0){
            if (itemData.getActor() != null && itemData.getActor().length() != 0){
                textActor.setText(itemData.getDirector() + " / " + itemData.getActor());
            } else {
                textActor.setText(itemData.getDirector());
            }
        } else if (itemData.getActor() != null && itemData.getActor().length() != 0){
            textActor.setText(itemData.getActor());
        } else {
            textActor.setVisibility(View.INVISIBLE);
        }

        String showcat = "";
        // getCat must be non-null. Long lists are cut at whole entries: an entry is added only
        // while the text built so far, trailing spaces included, plus that entry stays within 48
        // characters. For example, once showcat holds 45 characters, a 4-character entry gives 49
        // and the loop stops.
        if (itemData.getCat().length() > 48)
        {
            String[] cat = itemData.getCat().split(",");
            for (int i = 0; i < cat.length && (showcat.length() + cat[i].length()) <= 48; i++)
            {
                showcat = showcat + cat[i] + " ";
            }
        } else {
            showcat = itemData.getCat().replace(",", " ");
        }
        textTag.setText(showcat);
        textDesc.setText(itemData.getDesc());

        if (flagImg != null) {
            if (itemData.getPrevue() > 0) {
                // Values 1 to 6 pick an icon. A positive value outside that range still makes the
                // view visible, showing whatever image it already held.
                switch (itemData.getPrevue()) {
                    case 1:
                        flagImg.setImageResource(R.drawable.media_icon_official);
                        break;
                    case 2:
                        flagImg.setImageResource(R.drawable.media_icon_teaser);
                        break;
                    case 3:
                    case 4:
                        flagImg.setImageResource(R.drawable.media_icon_vip);
                        break;
                    case 5:
                    case 6:
                        flagImg.setImageResource(R.drawable.media_icon_order);
                        break;
                }
                flagImg.setVisibility(View.VISIBLE);
            } else {
                flagImg.setVisibility(View.GONE);
            }
        }
    }
}
