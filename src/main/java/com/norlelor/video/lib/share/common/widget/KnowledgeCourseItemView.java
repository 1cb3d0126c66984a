/*
 * A focusable list item for one course episode, showing a title with an optional playing icon, a
 * duration with an optional clock icon, and a corner badge. The constructor inflates the item
 * layout into this FrameLayout, looks up the child views and wraps the title layout and text in a
 * BaseIconTextProvider. It then applies whatever values are held in the fields. Each later setter
 * stores its value and pushes it to the matching child view. setPlaying drives both the view's
 * selected state and the icon that update() chooses, and setCorner picks a badge from the bound
 * IData, loading VIP badges asynchronously.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ai.BaseIconTextProvider;
import com.norlelor.video.lib.share.ai.IconTextView;
import com.norlelor.video.lib.share.common.configs.IDataConstant;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.utils.ImageCacheUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.VipCornerProvider;

public class KnowledgeCourseItemView extends FrameLayout{

    private Drawable mCornerDrawable;
    private IData mCornerInfo;
    private String mTitle;
    private String mTotalTime;
    /**
     * Set only through setPlaying; update() reads it to decide whether the title carries a playing
     * icon at all.
     */
    boolean isPlaying = false;
    private Drawable mBackgroudDrawable;
    private RelativeLayout mIconTextLayout;

    private IconTextView mIconTextView;
    private TextView mTimeTextView;
    private ImageView mCornerImageView;
    private ImageView mTimeIconImageView;
    private RelativeLayout mContainer;

    private BaseIconTextProvider mIconTextProvider;

    public boolean isPlaying(){
        return isPlaying;
    }

    public void setPlaying(boolean isPlaying){
        this.isPlaying = isPlaying;
        // Selected state must be set before update(), because update() reads isSelected() to
        // choose between the two playing icons.
        setSelected(isPlaying);
        update();
    }

    /**
     * Does nothing when the container was not found in the layout; a null drawable removes the
     * container background.
     */
    public void setContainerBackgroundDrawable(Drawable bg) {
        if (mContainer != null) {
            setBackground(mContainer, bg);
        }
    }

    public void setCornerDrawable(Drawable drawable) {
        // The drawable is kept even when the image view is missing.
        mCornerDrawable = drawable;
        if (mCornerImageView != null) {
            mCornerImageView.setImageDrawable(mCornerDrawable);
        }
    }

	public void setBackgroudDrawable(Drawable bg){
		mBackgroudDrawable = bg;
        setBackground(this, mBackgroudDrawable);
	}

    /**
     * Size changes apply only when the corner image already has layout params; otherwise the call
     * is ignored.
     */
    public void setCornerImageLayout(int width, int height){
        if(mCornerImageView != null){
            ViewGroup.LayoutParams layoutParams = mCornerImageView.getLayoutParams();
            if(null != layoutParams) {
                layoutParams.width = width;
                layoutParams.height = height;
                mCornerImageView.setLayoutParams(layoutParams);
            }
        }
    }

	public View getIconTextView() {
		return mIconTextView;
	}

	public void setTitle(String title){
	    this.mTitle = title;
        if (mIconTextView != null) {
            mIconTextProvider.setText(mTitle);
        }
	}

    public void setTotalTime(String time) {
        this.mTotalTime = time;
        if (mTimeTextView != null) {
            mTimeTextView.setText(mTotalTime);
        }
    }

    /**
     * true makes the clock icon VISIBLE; false makes it GONE, so it also gives up its layout
     * space.
     */
    public void setTimeIconShow(boolean show) {
        if (mTimeIconImageView != null) {
            if (show) {
                mTimeIconImageView.setVisibility(View.VISIBLE);
            } else {
                mTimeIconImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置角标图
     * @param info
     */
    public void setCorner(final IData info) {
        // info must not be null.
        mCornerInfo = info;
        // The badge is chosen in priority order: trailer badge, then dubo badge, then a VIP badge
        // fetched from this URL. If none applies, or the album is null, the current corner
        // drawable is left as it was, because this method never clears it.
        boolean isDubo = info.getCornerStatus(IDataConstant.CORNER_DUBO);
        final String url = info.getField(IDataConstant.FIELD_VIP_URL);
        final Album album = info.getAlbum();

        //设置预告片角标
        if (null != album) {
            // Album fields are read through info.getAlbum() again here, so they match the non-null
            // album checked just above.
            ContentType ct = TVApiTool.getContentType(info.getAlbum().contentType, info.getAlbum().chnId);
            if (ct == ContentType.PREVUE) {
                setCornerDrawable(ResourceUtil.getDrawable(R.drawable.share_corner_prevue));
            }else if (isDubo) {
                //读播状态
                setCornerDrawable(ImageCacheUtil.getCornerDuboDrawable());
            } else if (!TextUtils.isEmpty(url)){
                // The VIP badge arrives through a callback, so it may be set some time after
                // setCorner returns.
                VipCornerProvider.getDrawable(url, new VipCornerProvider.ICallBack(){

                    @Override
                    public void onSuccess(Drawable d) {
                        // The callback may arrive after this view was bound to another item.
                        // A result for an item other than the one last bound is dropped.
                        if (mCornerInfo == info) {
                            setCornerDrawable(d);
                        }
                    }

                });
            }
        }
    }

	/**
	 * Picks the title icon from the playing, focused and selected states. A focused playing item
	 * gets the normal playing icon, a playing item that is selected but not focused gets the
	 * selected icon, and any other playing item gets the normal icon. A non-playing item gets no
	 * icon. For example, after setPlaying(true) an unfocused item is selected and shows the
	 * selected icon.
	 */
	public void update() {

		if(isPlaying){
			if (isFocused()) {
			    mIconTextProvider.setIconDrawable(ResourceUtil.getDrawable(R.drawable.share_episode_playing_normal));
			} else if (isSelected()){
	            mIconTextProvider.setIconDrawable(ResourceUtil.getDrawable(R.drawable.share_episode_playing_selected));
			} else {
	            mIconTextProvider.setIconDrawable(ResourceUtil.getDrawable(R.drawable.share_episode_playing_normal));
			}
		}else{
            mIconTextProvider.setIconDrawable(null);
		}
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}

	public KnowledgeCourseItemView(Context context) {
		this(context, null);
	}

	public KnowledgeCourseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
	}

    public KnowledgeCourseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set before initView, because initView applies this drawable as the item background.
        this.mBackgroudDrawable = ImageCacheUtil.getRectBgDrawable();

		initView(context);
	}

	private void initView(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this view makes the layout's children direct children of this FrameLayout,
		// so the findViewById calls below can resolve them.
		inflater.inflate(R.layout.share_layout_knowledge_course_item, this, true);

        mContainer = (RelativeLayout)findViewById(R.id.share_knowledge_course_container);
        mIconTextLayout = (RelativeLayout)findViewById(R.id.share_knowledge_course_title_layout);
        mIconTextView = (IconTextView)findViewById(R.id.share_knowledge_course_title_text);
        mTimeIconImageView = (ImageView)findViewById(R.id.share_knowledge_course_time_icon);
        mTimeTextView = (TextView)findViewById(R.id.share_knowledge_course_time_text);
        mCornerImageView = (ImageView)findViewById(R.id.share_knowledge_course_corner_img);

		mIconTextProvider = new BaseIconTextProvider(context, mIconTextLayout, mIconTextView);
		// The icon is 25dp wide and the title wraps to at most two lines.
		mIconTextProvider.setIconWidth(ResourceUtil.getDimen(R.dimen.dimen_25dp));
		mIconTextProvider.setTextMaxLines(2);

		// the item itself takes focus, children never do
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		// Clickable and focusable so the item itself receives key focus and clicks.
		setClickable(true);
		setFocusable(true);
        setBackground(this, mBackgroudDrawable);

		// At construction the title, time and corner fields are still null and isPlaying is false,
		// so this clears the texts, the corner image and the icon.
		mIconTextProvider.setText(mTitle);
        mTimeTextView.setText(mTotalTime);
        mCornerImageView.setImageDrawable(mCornerDrawable);
		update();
	}

    private void setBackground(View view, Drawable drawable) {
        // setBackground is used only above JELLY_BEAN; other releases fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
