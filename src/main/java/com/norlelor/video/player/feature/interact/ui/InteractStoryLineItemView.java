/*
 * A row of the story-line list, inflated from a layout into this LinearLayout. It holds a name
 * label, a point icon, connector lines above and below, a name container and a lock icon. The
 * connector toggles switch between VISIBLE and INVISIBLE, so the lines keep their space, while the
 * lock switches to GONE. changeFocusColor swaps the point image and the container colour by focus
 * state, but sets the name colour only on focus.
 */
package com.norlelor.video.player.feature.interact.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class InteractStoryLineItemView extends LinearLayout {
    private Context mContext;
    private TextView mStoryNameView;
    private ImageView mStoryPoint;
    private ImageView mStoryLineTop;
    private ImageView mStoryLineBottom;
    private LinearLayout mStoryLay;
    private ImageView mStoryLock;

    public InteractStoryLineItemView(Context context) {
        this(context, null);
    }

    public InteractStoryLineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractStoryLineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.player_interact_storyline_item_view, this);
        // inflate with a root attaches the layout and returns that root, so this makes the row
        // itself focusable.
        view.setFocusable(true);
        mStoryNameView = view.findViewById(R.id.story_name);
        mStoryPoint = view.findViewById(R.id.story_point);
        mStoryLay = view.findViewById(R.id.story_lay);
        mStoryLineTop = view.findViewById(R.id.story_line_top);
        mStoryLineBottom = view.findViewById(R.id.story_line_bottom);
        mStoryLock = view.findViewById(R.id.image_lock);
    }

    public void setStoryName(String name) {
        mStoryNameView.setText(name);
    }

    public void setStoryNameColor(int color) {
        mStoryNameView.setTextColor(color);
    }

    public ImageView getStoryLineTop() {
        return mStoryLineTop;
    }
    public ImageView getStoryLineBottom() {
        return mStoryLineBottom;
    }

    public LinearLayout getStoryNameItem() {
        return mStoryLay;
    }

    /**
     * INVISIBLE rather than GONE keeps the line's space, so the point and name stay aligned with
     * neighbouring rows.
     */
    public void showTopLine(boolean isShow) {
        if (isShow) {
            mStoryLineTop.setVisibility(VISIBLE);
        } else {
            mStoryLineTop.setVisibility(INVISIBLE);
        }
    }

    public void showBottomLine(boolean isShow) {
        if (isShow) {
            mStoryLineBottom.setVisibility(VISIBLE);
        } else {
            mStoryLineBottom.setVisibility(INVISIBLE);
        }
    }

    /**
     * A hidden lock is GONE and takes no space in the row.
     */
    public void showLock(boolean isShow) {
        if (isShow) {
            mStoryLock.setVisibility(VISIBLE);
        } else {
            mStoryLock.setVisibility(GONE);
        }
    }

    /**
     * On focus loss the name colour is left as is; it stays whatever was last set, either here or
     * through setStoryNameColor during binding.
     */
    public void changeFocusColor(boolean hasFocus) {
        if (hasFocus) {
            mStoryPoint.setImageResource(R.drawable.interact_storyline_circle_focus);
            mStoryLay.setBackgroundColor(ResourceUtil.getColor(R.color.color_37b133));
            mStoryNameView.setTextColor(ResourceUtil.getColor(R.color.color_F8F8F8));
        } else {
            mStoryPoint.setImageResource(R.drawable.interact_storyline_circle_normal);
            // The ARGB string carries a partial alpha byte, so the unfocused container background
            // is translucent.
            mStoryLay.setBackgroundColor(Color.parseColor("#2EB2B2B2"));
        }

    }

}
