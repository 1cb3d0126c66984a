/*
 * Course item view built on CloudViewGala with a bundled local style. The constructor loads the
 * style JSON into the shared style cache if its key is missing and applies the style by name. It
 * then scans the resulting cute array once, keeping references by id to the main image, two corner
 * images, the title and the bottom-left description. The setters write through those references,
 * so they rely on the style containing the matching ids.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.utils.CuteUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.flatbuffer.loader.LayoutLoader;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class CourseView extends CloudViewGala {

    public static final String TAG = "CourseView";
    private CuteImage mCuteImage_IMAGE;
    private CuteImage mCuteImage_CORNER_R_T;
    private CuteImage mCuteImage_CORNER_L_B;

    private CuteText mCuteText_TITLE;
    private CuteText mCuteText_DESC_L_B;


    public CourseView(Context context) {
        this(context, null);
    }

    public CourseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        setLocalStyle("album4/local_course_view.json");
        initView();
    }

    private void setLocalStyle(String localStyleJsonPath) {
        String localStyleKeyWithoutAlbumCard = LayoutLoader.getStyleNameByJsonPath(localStyleJsonPath);
        // Loads the JSON only when the style key is not cached yet; later instances reuse the
        // cached style.
        if (!CuteUtils.isContainsItemStyle(localStyleKeyWithoutAlbumCard)) {
            LayoutLoader.getInstance().loadLocalItemStyleToCache(localStyleJsonPath);
        }
        // Must run before initView, because the cute array that initView scans comes from the
        // applied style.
        setStyleByName(localStyleKeyWithoutAlbumCard);
    }

    private void initView() {
        Cute[] cuteArray = getCuteArray();
        if (cuteArray == null) {
            LogUtils.e(TAG, "setCuteReferences cuteArray = null");
        } else {
            // Cutes whose id or type match no case are ignored, and an id missing from the style
            // leaves its field null.
            for (Cute cute : cuteArray) {
                String cuteId = cute.getId();
                if (cute instanceof CuteImage) {
                    CuteImage cuteImage = (CuteImage) cute;
                    if ("ID_CORNER_R_T".equals(cuteId)) {
                        mCuteImage_CORNER_R_T = cuteImage;
                    } else if ("ID_IMAGE".equals(cuteId)) {
                        mCuteImage_IMAGE = cuteImage;
                    } else if ("ID_CORNER_L_B".equals(cuteId)) {
                        mCuteImage_CORNER_L_B = cuteImage;
                    }
                } else if (cute instanceof CuteText) {
                    CuteText cuteText = (CuteText) cute;
                    if ("ID_TITLE".equals(cuteId)) {
                        mCuteText_TITLE = cuteText;
                    } else if ("ID_DESC_L_B".equals(cuteId)) {
                        mCuteText_DESC_L_B = cuteText;
                    }
                }
            }
        }
    }

    public CuteImage getCuteImage_IMAGE() {
        return mCuteImage_IMAGE;
    }

    public CuteImage getCuteImage_CORNER_R_T() {
        return mCuteImage_CORNER_R_T;
    }

    public CuteImage getCuteImage_CORNER_L_B() {
        return mCuteImage_CORNER_L_B;
    }

    public CuteText getCuteText_TITLE() {
        return mCuteText_TITLE;
    }

    public CuteText getCuteText_DESC_L_B() {
        return mCuteText_DESC_L_B;
    }

    public void setTitle(String title) {
        getCuteText_TITLE().setText(title);
    }

    public void setLeftBottomDesc(String desc) {
        getCuteText_DESC_L_B().setText(desc);
    }

    public void setBackgroundVisible(boolean isVisible) {
        if (isVisible) {
            // Writes 1 or 0 to the main image cute's visibility, the same values the wave
            // parameters use to show and hide the play button.
            getCuteImage_IMAGE().setVisible(1);
        } else {
            getCuteImage_IMAGE().setVisible(0);
        }
    }

    public void setSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (null != layoutParams) {
            // Both values are converted with ResourceUtil.getPx before they are stored. Without
            // layout params, for example before the view is added to a parent, the call does
            // nothing.
            layoutParams.width = ResourceUtil.getPx(width);
            layoutParams.height = ResourceUtil.getPx(height);
            setLayoutParams(layoutParams);
        }
    }
}
