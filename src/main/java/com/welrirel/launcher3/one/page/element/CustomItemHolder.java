/*
 * Binds one CustomItem to a tile view in a recycler and manages what is drawn on and over it: the
 * poster image, captions, score and episode badges, layered animation images, countdown labels, an
 * advert image or muted advert video, and an embedded SDK video window. The constructor looks up
 * the tile's child views, setItemData stores the item, and initHolder prepares static layers and
 * displays at once only for looping adapters, leaving displayImage to onScrollIdle otherwise.
 * displayImage runs the init steps, each reading fields of itemData.getLastItemImg(). Focus
 * changes drive ImgAnim and normalFocus, scroll callbacks hide or reshow the video window by
 * screen position, and viewRecycled releases the advert player and the SDK player.
 */
package com.welrirel.launcher3.one.page.element;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.FxcTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.iface.OnSwitchCategoryPageListener;
import com.zentaria.lib.widget.view.CountDownTimerTextView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.imgloader.ImgLoaderDefine;
import com.welrirel.fxc.lib.advert.AdvertManager;
import com.welrirel.fxc.sharelib.widget.BlockFrame;
import com.welrirel.launcher3.LauncherActivity;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.TaitumBaseHolder;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.ImgAnim;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.parse.item.CellPic;
import com.welrirel.launcher3.one.parse.item.CountDownTimePicker;
import com.welrirel.launcher3.one.parse.item.IqyVideo;
import com.welrirel.launcher3.one.video.SwitchVideoModel;
import com.welrirel.launcher3.one.video.player.SampleVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * Several methods cast itemView to ViewGroup and add children to it, so the tile root must be a
 * container. The RelativeLayout rules set on added children only take effect when that root lays
 * out as a RelativeLayout.
 */
public class CustomItemHolder extends TaitumBaseHolder<CustomItem> {

    /**
     * Effect tokens for animation layers. AnimMove tests them by substring and skips any layer
     * whose effect contains either one, while ImgAnim compares each comma-separated token exactly
     * and case-sensitively.
     */
    private static final String ANIM_ALPHA_IN = "AlphaIn";
    private static final String ANIM_ALPHA_OUT = "AlphaOUT";
    public static final int PLAYER_RETRY = 100;
    private static int displayDelay = 500;

    /**
     * Bound in the constructor by id; findViewById returns null when the tile layout lacks an id,
     * which is why most init steps check these fields for null first.
     */
    public ImageView mImage;
    public TextView mCaption;
    public RelativeLayout mFrame;
    public ImageView mFlagimg;
    public RelativeLayout mChipMain;
    public TextView mScoreText;
    public TextView mEpisodeText;
    public TextView mSubCaption;
    public FrameLayout mAnimFrame;
    /**
     * Advert video player created lazily by runAdvert; it is set back to null once it has been
     * detached from its parent, in releaseAdvert or on auto-completion.
     */
    public SampleVideo sampleVideo = null;
    /**
     * Countdown views created lazily by initCountDownTimePicker: the timer text and icon for
     * countdown type 1, the static label for any other type.
     */
    public ImageView mCountDownIcon;
    public TextView mCountDownTimePicker;
    public CountDownTimerTextView countDownTimerTextView;
    /**
     * Advert image and its hint badge, added by runAdvert and addAdHintTxt and removed again by
     * hideAdvertImage.
     */
    public ImageView mAdvertImage;
    public ImageView imgAdHint;

    public BlockFrame mBlockFrame;
    /**
     * sectionPosition is copied from the item in setItemData; customItemPosition is set from
     * outside. initHolder passes both to the last image's setPosition, so they must be set before
     * initHolder runs.
     */
    protected int sectionPosition;
    protected int customItemPosition;
    protected Section section;

    /**
     * True once playVideo has claimed the activity's SDK player for this cell. It gates the scroll
     * callbacks and releaseIqyPlayer, which clears it again.
     */
    protected boolean isSdkVideoCell;

    /**
     * pLauncher is cast to TaitumBaseActivity, so any other FxcFragmentActivity throws
     * ClassCastException here. The same activity is kept as mLauncher, used for the SDK player,
     * guide steps and page switching, and as fxcFragmentActivity.
     */
    public CustomItemHolder(View itemView,FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem pTopCategoryItem) {
        super(itemView,mOwnerRecycler,mFxcBaseAdapter);
        this.mLauncher = (TaitumBaseActivity)pLauncher;
        this.section = section;
        this.topCategoryItem = pTopCategoryItem;
        this.fxcFragmentActivity = pLauncher;
        mImage = itemView.findViewById(R.id.fxc_id_img);
        mCaption = itemView.findViewById(R.id.fxc_id_caption);
        mFrame = itemView.findViewById(R.id.fxc_id_frame_layout);
        mFlagimg = itemView.findViewById(R.id.fxc_id_flag);
        mChipMain = itemView.findViewById(R.id.fxc_id_chip_main);
        mScoreText = itemView.findViewById(R.id.fxc_id_score);
        mEpisodeText = itemView.findViewById(R.id.fxc_id_episode);
        mSubCaption = itemView.findViewById(R.id.fxc_id_sub_caption);
        mAnimFrame = itemView.findViewById(R.id.fxc_id_anim_layout);
        mBlockFrame = itemView.findViewById(R.id.fxc_id_blockframe);
    }

    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    public void setCustomItemPosition(int customItemPosition) {
        this.customItemPosition = customItemPosition;
    }

    /**
     * Copies the section position only after the base class has stored the item, because
     * setSectionPosition reads it from this.itemData.
     */
    @Override
    public void setItemData(CustomItem itemData) {
        super.setItemData(itemData);
        setSectionPosition(this.itemData.getSectionPosition());
    }

    /**
     * Propagates the selected state to each view that exists, so selector-based drawables on the
     * tile, its frames and both captions change together.
     */
    @Override
    public void setSelected(boolean selected) {
        if(itemView != null)
        {
            itemView.setSelected(selected);
        }
        if(mFrame != null)
        {
            mFrame.setSelected(selected);
        }
        if(mBlockFrame != null)
        {
            mBlockFrame.setSelected(selected);
        }
        if(mCaption != null)
        {
            mCaption.setSelected(selected);
        }
        if(mSubCaption != null)
        {
            mSubCaption.setSelected(selected);
        }
    }

    /**
     * Multi-image items go to initMultiFrame, which is empty here, and block descendant focus so
     * focus stays on the tile root. Other items record their position on the last image and, when
     * that image animates, rebuild the static layer views. Looping adapters display immediately;
     * non-looping ones wait for onScrollIdle.
     */
    @Override
    public void initHolder() {
        if(itemData.isMultiImg())
        {
            LogUtil.v("initMultiFrame");
            initMultiFrame();
            ((ViewGroup)itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }else{
            if(itemData != null && itemData.getLastItemImg() != null)
            {
                itemData.getLastItemImg().setPosition(sectionPosition,customItemPosition);
                if(itemData.getLastItemImg() != null && itemData.getLastItemImg().isAnim())
                {
                    LogUtil.v("staticAnim,itemData.getLastItemImg().isAnim()="+itemData.getLastItemImg().isAnim());
                    staticAnimImg(itemView.getContext(),itemView,CustomItemHolder.this);
                }
            }
            if(fxcBaseAdapter.isLoop())
            {
                displayImage();
            }
        }
        // Dereferences getLastItemImg() without a null check, so every item reaching this line
        // needs a last image. Non-animated items hide the animation frame.
        if(mAnimFrame != null && !itemData.getLastItemImg().isAnim())
        {
            mAnimFrame.setVisibility(View.GONE);
        }
        //设置上下左右margin
        updateMargin();
    }

    /**
     * Each of the item's four padding values is passed through ScreenParameter.calculationSize to
     * scale it for the screen, and the results become the tile's left, top, right and bottom
     * margins.
     */
    @Override
    protected void updateMargin() {
        setMargin(ScreenParameter.calculationSize(itemData.getPaddingLeft()), ScreenParameter.calculationSize(itemData.getPaddingTop()), ScreenParameter.calculationSize(itemData.getPaddingRight()) ,ScreenParameter.calculationSize(itemData.getPaddingBottom()));
    }

    /**
     * Runs only when step hints are enabled globally and the cell's hints view has both a name and
     * a key. The stored boolean under that name and key defaults to false, so the guide view is
     * added on every bind until something stores true.
     */
    protected void checkHintsView(CustomItemHolder customItemHolder) {
        if(FxcDefine.isEnableStepHints){
            if(itemData.getLastItemImg() != null && itemData.getLastItemImg().getCellPic() != null && itemData.getLastItemImg().getCellPic().getHintsView() != null && !TextUtils.isEmpty(itemData.getLastItemImg().getCellPic().getHintsView().getHintsName()) && !TextUtils.isEmpty(itemData.getLastItemImg().getCellPic().getHintsView().getHintsKey())){
                if(FxcTools.getInstance(itemView.getContext()).getBoolean(itemData.getLastItemImg().getCellPic().getHintsView().getHintsName(), itemData.getLastItemImg().getCellPic().getHintsView().getHintsKey(),false) == false){
                    mLauncher.getGuideStep().addGuideViews(itemView, itemData.getLastItemImg().getCellPic().getHintsView().getHintsTitle(),itemData.getLastItemImg().getCellPic().getHintsView().getHintsName(),itemData.getLastItemImg().getCellPic().getHintsView().getHintsKey(),mLauncher.getCurrentFocus());
                }
            }
        }
    }

    /**
     * Does nothing when the CellPIC JSON string is empty. Otherwise it parses that JSON once into
     * a CellPic and caches it on the image. Countdown type 1 uses a self-updating
     * CountDownTimerTextView plus an event icon; any other type uses a plain label whose text is
     * chosen once from the current time.
     */
    public void initCountDownTimePicker(CustomItemHolder customItemHolder) {
        if(itemData!=null && itemData.getLastItemImg() != null && !TextUtils.isEmpty(itemData.getLastItemImg().getCellPIC()))
        {
            // Parsing happens only while no CellPic is cached. Malformed JSON is logged and leaves
            // it null, which leads to the hiding branch below.
            if(itemData.getLastItemImg().getCellPic()==null){
                try{
                    itemData.getLastItemImg().setCellPic(new Gson().fromJson(itemData.getLastItemImg().getCellPIC(), CellPic.class));
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }
            if(itemData.getLastItemImg().getCellPic()!=null && itemData.getLastItemImg().getCellPic().getCountDownTimePicker()!=null){
                CountDownTimePicker cp = itemData.getLastItemImg().getCellPic().getCountDownTimePicker();
                if(cp.getCountDownType()==1){
                    // Created once per holder and added to the tile root; later bindings of a
                    // recycled holder reuse it and only refresh its data through setInitData.
                    if(countDownTimerTextView==null){
                        countDownTimerTextView = new CountDownTimerTextView(itemView.getContext());
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        countDownTimerTextView.setTextSize(19);
                        rl.setMargins(ScreenParameter.calculationSize(6),ScreenParameter.calculationSize(6),0,0);
                        // The left padding is 51 scaled units against 18 on the right, while the
                        // static label below uses 18 on both sides; the event icon is placed over
                        // the same top-left corner.
                        countDownTimerTextView.setPadding(ScreenParameter.calculationSize(51),ScreenParameter.calculationSize(6),ScreenParameter.calculationSize(18),ScreenParameter.calculationSize(6));
                        ((ViewGroup)itemView).addView(countDownTimerTextView, rl);
                    }
                    countDownTimerTextView.setInitData(cp.getEventTimeOnline(),cp.getEventTimeOffline(),cp.getTextOnline(),cp.getTextOffline(),cp.getEventTextColor(),cp.getCountDownTextColor(),cp.getCountDownBgColor(),cp.getTextWarmUp());
                    countDownTimerTextView.setTimeFormatString(cp.getEventTimeTextFormat());
                    countDownTimerTextView.setVisibility(View.VISIBLE);
                    if(mCountDownIcon==null){
                        mCountDownIcon = new ImageView(itemView.getContext());
                        // The icon is 114 by 75 scaled units. Its rules are added after addView,
                        // and they still apply because the view keeps this same params object and
                        // reads it at the next layout.
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ScreenParameter.calculationSize(114), ScreenParameter.calculationSize(75));
                        ((ViewGroup)itemView).addView(mCountDownIcon, rl);
                        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        // A zero-duration animation shifts the icon 18 scaled units up and left by
                        // translation, so it overhangs the tile corner without changing its layout
                        // margins.
                        mCountDownIcon.animate().translationX(-ScreenParameter.calculationSize(18)).translationY(-ScreenParameter.calculationSize(18)).setDuration(0).start();
                    }
                    mCountDownIcon.setVisibility(View.VISIBLE);
                    // The extension test ignores case, so both .gif and .GIF use the inherited
                    // DisplayGifImage; other icons go through ImageLoader.
                    if(FilenameUtils.getExtension(cp.getEventIcon()).equalsIgnoreCase("gif")){
                        DisplayGifImage(cp.getEventIcon(),mCountDownIcon);
                    }else{
                        ImageLoader.getInstance().displayImage(cp.getEventIcon(),mCountDownIcon);
                    }
                }else{
                    if(mCountDownTimePicker==null){
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                        mCountDownTimePicker = new TextView(itemView.getContext());
                        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        rl.setMargins(ScreenParameter.calculationSize(6),ScreenParameter.calculationSize(6),0,0);
                        mCountDownTimePicker.setPadding(ScreenParameter.calculationSize(18),ScreenParameter.calculationSize(6),ScreenParameter.calculationSize(18),ScreenParameter.calculationSize(6));
                        mCountDownTimePicker.setTextSize(19);
                        ((ViewGroup)itemView).addView(mCountDownTimePicker, rl);
                    }
                    mCountDownTimePicker.setVisibility(View.VISIBLE);
                    // Uses seconds since the epoch because getTimeStart and getTimeEnd are
                    // compared in seconds. When the clock check fails and lastModifyTimestamp, in
                    // milliseconds, is not positive, the label is shown without its text being
                    // updated.
                    long checkTime = System.currentTimeMillis()/1000;
                    if(FxcTools.checkSystemTimeRight()){
                        updateCountDownTimePickerText(checkTime,cp);
                    }else{
                        //如果系统时间有误，使用机器的最后修改系统时间
                        if(FxcDefine.lastModifyTimestamp>0){
                            checkTime = FxcDefine.lastModifyTimestamp/1000;
                            updateCountDownTimePickerText(checkTime,cp);
                        }
                    }
                }
            }else{
                // Without countdown data, the picker, timer and event icon views are hidden.
                if(mCountDownTimePicker!=null){
                    mCountDownTimePicker.setVisibility(View.GONE);
                }
                if(countDownTimerTextView!=null){
                    countDownTimerTextView.setVisibility(View.GONE);
                }
                if(mCountDownIcon!=null){
                    mCountDownIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The online window includes both ends. With start 1000 and end 2000, checkTime 2000 shows the
     * online text followed by the formatted online and offline times joined by " - ", while 2001
     * shows the offline text in grey on dark grey. Color.parseColor throws
     * IllegalArgumentException for a colour string it cannot parse.
     */
    private void updateCountDownTimePickerText(long checkTime,CountDownTimePicker cp) {
        if(checkTime>=cp.getTimeStart() && checkTime<=cp.getTimeEnd()){
            mCountDownTimePicker.setTextColor(Color.parseColor(cp.getEventTextColor()));
            mCountDownTimePicker.setBackgroundColor(Color.parseColor(cp.getEventBgColor()));
            mCountDownTimePicker.setText(cp.getTextOnline()+" "+FxcTools.DateFormat(cp.getEventTimeTextFormat(),cp.getEventTimeOnline())+" - "+FxcTools.DateFormat(cp.getEventTimeTextFormat(),cp.getEventTimeOffline()));
        }else{
            mCountDownTimePicker.setTextColor(Color.parseColor("#B4B4B4"));
            mCountDownTimePicker.setBackgroundColor(Color.parseColor("#282828"));
            mCountDownTimePicker.setText(cp.getTextOffline());
        }
    }

    /**
     * Prefers mBlockFrame. Failing that, it uses the chip_main view only when that view is a
     * BlockFrame, and otherwise sets no focus box. Kids mode selects a different focus drawable.
     */
    public void initFocusFrame(CustomItemHolder holder){
        if(holder.mBlockFrame != null) {
            if(FxcDefine.isKidsMode)
            {
                holder.mBlockFrame.setFocusDrawable(itemView.getContext().getResources().getDrawable(R.drawable.kids_img_focusbox));
            }else{
                holder.mBlockFrame.setFocusDrawable(itemView.getContext().getResources().getDrawable(R.drawable.shape_image_box));
            }
        }else if((holder.itemView.findViewById(R.id.fxc_id_chip_main) instanceof BlockFrame)){
            if(FxcDefine.isKidsMode)
            {
                ((BlockFrame)holder.itemView.findViewById(R.id.fxc_id_chip_main)).setFocusDrawable(itemView.getContext().getResources().getDrawable(R.drawable.kids_img_focusbox));
            }else{
                ((BlockFrame)holder.itemView.findViewById(R.id.fxc_id_chip_main)).setFocusDrawable(itemView.getContext().getResources().getDrawable(R.drawable.shape_image_box));
            }
        }
    }

    public void displayImage() {
        for(int index = 0;index < itemData.getLastItemImg().getImgAnimList().size();index++)
        {
            ImgAnim pImgAnim = itemData.getLastItemImg().getImgAnimList().get(index);
            if(pImgAnim.isStaticAnim())
            {
                if(pImgAnim.getImgStr().indexOf("http://") == 0)
                {
                    if(FilenameUtils.getExtension(pImgAnim.getImgStr()).equalsIgnoreCase("gif")){
                        LogUtil.v("Gif="+pImgAnim.getImgStr());
                        DisplayGifImage(pImgAnim.getImgStr(),pImgAnim.getImgView());
                    }else{
                        ImageLoader.getInstance().displayImage(pImgAnim.getImgStr(), pImgAnim.getImgView(), LauncherActivity.backgroundOptions);
                    }
                }else if(pImgAnim.getImgStr().indexOf("assets://") == 0
                        || pImgAnim.getImgStr().indexOf("drawable://") == 0
                        || pImgAnim.getImgStr().indexOf("content://") == 0)
                {

                    ImageLoader.getInstance().displayImage(pImgAnim.getImgStr(), pImgAnim.getImgView(), LauncherActivity.backgroundOptions);

                }else{
                    int id = itemView.getContext().getResources().getIdentifier(pImgAnim.getImgStr(),"drawable","com.welrirel.launcher3");
                    pImgAnim.getImgView().setImageResource(id);
                }
            }
        }
        // An empty PIC leaves mImage untouched, so a recycled holder keeps its previous poster.
        // Only an http GIF bypasses initImage.
        if(!TextUtils.isEmpty(itemData.getLastItemImg().getPIC())) {
            if(itemData.getLastItemImg().getPIC().indexOf("http://") == 0)
            {
                if(FilenameUtils.getExtension(itemData.getLastItemImg().getPIC()).equalsIgnoreCase("gif")){
                    DisplayGifImage(itemData.getLastItemImg().getPIC(),mImage);
                }else{
                    initImage(this);
                }
            }else{
                initImage(this);
            }
        }
        // Runs after the images: focus frame, captions, badges, the hooks for subclasses,
        // countdown, and the hints check last.
        initFocusFrame(this);
        initCaption(this);
        initSubtitle(this);
        initScore(this);
        initEpisode(this);
        initImageIcon(this);
        initAppInfo(this);
        initCountDownTimePicker(this);
        checkHintsView(this);
    }

    /**
     * An empty hook here; initHolder calls it for multi-image items, and subclasses supply the
     * layout.
     */
    @Override
    public void initMultiFrame(){
    }

    /**
     * Hidden by default. PREVUE values "3" or "4" select the VIP flag and "5" or "6" the pay flag,
     * with kids-mode variants. Any other value leaves the flag hidden.
     */
    protected void initFlagImg(CustomItemHolder holder) {
        if(holder.mFlagimg != null) {
            holder.mFlagimg.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(holder.itemData.getLastItemImg().getPREVUE())){
                if(holder.itemData.getLastItemImg().getPREVUE().equals("4") || holder.itemData.getLastItemImg().getPREVUE().equals("3")) {
                    if(FxcDefine.isKidsMode)
                    {
                        holder.mFlagimg.setBackgroundResource(R.drawable.flag_vip_kids);
                    }else{
                        holder.mFlagimg.setBackgroundResource(R.drawable.flag_vip);
                    }
                    holder.mFlagimg.setVisibility(View.VISIBLE);
                }else if(holder.itemData.getLastItemImg().getPREVUE().equals("5") || holder.itemData.getLastItemImg().getPREVUE().equals("6")) {
                    if(FxcDefine.isKidsMode)
                    {
                        holder.mFlagimg.setBackgroundResource(R.drawable.flag_pay_kids);
                    }else{
                        holder.mFlagimg.setBackgroundResource(R.drawable.flag_pay);
                    }
                    holder.mFlagimg.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Hidden first, so a recycled holder never shows an earlier item's score. The 8 px padding is
     * raw pixels and is not passed through calculationSize.
     */
    protected void initScore(CustomItemHolder holder) {
        if(holder.mScoreText != null) {
            holder.mScoreText.setVisibility(View.GONE);
            if(holder.itemData.getLastItemImg().isShowScore() && !TextUtils.isEmpty(holder.itemData.getLastItemImg().getScore())){
                holder.mScoreText.setVisibility(View.VISIBLE);
                holder.mScoreText.setText(holder.itemData.getLastItemImg().getScore());
                // Scores longer than three characters, such as "10.0", get LEFT | CENTER_VERTICAL.
                // Shorter ones such as "9.5" get plain LEFT and 8 px of left padding.
                if(holder.itemData.getLastItemImg().getScore().length()>3){
                    holder.mScoreText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }else{
                    holder.mScoreText.setGravity(Gravity.LEFT);
                    holder.mScoreText.setPadding(8,0,0,0);
                }
            }else{
                holder.mScoreText.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Shown only when the image asks for an episode and has non-empty text; otherwise it stays
     * hidden, as with the score.
     */
    protected void initEpisode(CustomItemHolder holder) {
        if(holder.mEpisodeText != null) {
            holder.mEpisodeText.setVisibility(View.GONE);
            if(holder.itemData.getLastItemImg().isShowEpisode() && !TextUtils.isEmpty(holder.itemData.getLastItemImg().getEpisode())){
                holder.mEpisodeText.setVisibility(View.VISIBLE);
                holder.mEpisodeText.setText(holder.itemData.getLastItemImg().getEpisode());
            }else{
                holder.mEpisodeText.setVisibility(View.GONE);
            }
        }
    }
    protected void initProgress(CustomItemHolder holder){
    }
    /**
     * All branches load the same URL with the kids or default options. Child tabs first set the
     * default poster, which replaces a recycled holder's old image until the load completes.
     */
    protected void initImage(CustomItemHolder holder){
        if(holder.mImage != null) {
            if(fxcBaseAdapter.isLoop())
            {
                ImageLoader.getInstance().displayImage(holder.itemData.getLastItemImg().getPIC(), holder.mImage, FxcDefine.isKidsMode ? ImgLoaderDefine.kidsOptions : ImgLoaderDefine.defaultOptions);
            }else {
                if(fxcBaseAdapter.isChildTab()) {
                    holder.mImage.setImageResource(R.drawable.img_poster_default);
                    ImageLoader.getInstance().displayImage(holder.itemData.getLastItemImg().getPIC(), holder.mImage, FxcDefine.isKidsMode ? ImgLoaderDefine.kidsOptions : ImgLoaderDefine.defaultOptions);
                }else{
                    ImageLoader.getInstance().displayImage(holder.itemData.getLastItemImg().getPIC(), holder.mImage, FxcDefine.isKidsMode ? ImgLoaderDefine.kidsOptions : ImgLoaderDefine.defaultOptions);
                }
            }
        }

    }
    /**
     * Empty hooks for subclasses; displayImage calls initAppInfo and initImageIcon on every
     * display.
     */
    protected void initAppInfo(CustomItemHolder holder){
    }
    protected void initGameCenter(CustomItemHolder holder){
    }
    protected void initImageIcon(CustomItemHolder holder) {
    }
    /**
     * Sections with outside titles always take the image title. Otherwise only the HISTORY_APPS,
     * MY_RECORD and MY_COLLECT item types get the title and are forced visible, other types keep
     * whatever caption the view already had, and the subtitle is set only when non-empty.
     */
    protected void initCaption(CustomItemHolder holder){
        if((section != null && section.isOutsideTitle())) {
            if(holder.mCaption != null && holder.itemData.getLastItemImg() != null) {
                holder.mCaption.setText(holder.itemData.getLastItemImg().getTitle());
            }
        }else {
            if (holder.mCaption != null && (holder.itemData.getLastItemImg().equalsItemType("HISTORY_APPS") || holder.itemData.getLastItemImg().equalsItemType("MY_RECORD") || holder.itemData.getLastItemImg().equalsItemType("MY_COLLECT"))) {
                holder.mCaption.setText(holder.itemData.getLastItemImg().getTitle());
                holder.mCaption.setVisibility(View.VISIBLE);
            }
            if (holder.mSubCaption != null) {
                if (!TextUtils.isEmpty(itemData.getLastItemImg().getSubtitle())) {
                    holder.mSubCaption.setText(itemData.getLastItemImg().getSubtitle());
                }
            }

        }
    }
    /**
     * Sets the text unconditionally. Visibility changes only when the subtitle is non-empty or
     * isShowSubtitle is false; an empty subtitle with showSubtitle true keeps the visibility it
     * had.
     */
    protected void initSubtitle(CustomItemHolder holder){
        if(mSubCaption != null)
        {
            mSubCaption.setText(holder.itemData.getLastItemImg().getSubtitle());
            // hidden until focus; normalFocus() shows it
            if ( (!TextUtils.isEmpty(holder.itemData.getLastItemImg().getSubtitle()) || (!holder.itemData.getLastItemImg().isShowSubtitle()))) {
                mSubCaption.setVisibility(View.GONE);
            }
        }
    }
    protected void initShoppintItem(CustomItemHolder holder){
    }
    /**
     * A refresh that reapplies the focus frame and reruns displayImage without calling
     * staticAnimImg, so the existing static layer views are reused.
     */
    @Override
    public void updateHolder() {
        initFocusFrame(this);
        displayImage();
    }
    public void updatePic(boolean update) {

    }

    /**
     * Does nothing for sections with outside titles. An empty subtitle stays hidden, and a
     * non-empty one shows only when isShowSubtitle is true. A visible episode badge then slides up
     * by custom_item_subtitle_height over 100 ms; normalUnfocus is empty, so that translation is
     * not undone there.
     */
    public void normalFocus(){
        if(section == null || !section.isOutsideTitle())
        {
            if(mSubCaption != null)
            {
                if( TextUtils.isEmpty(itemData.getLastItemImg().getSubtitle())){
                    mSubCaption.setVisibility(View.GONE);
                }else{
                    if(itemData.getLastItemImg().isShowSubtitle()){
                        mSubCaption.setVisibility(View.VISIBLE);

                        if(itemData.getLastItemImg().isShowEpisode() && mEpisodeText!=null && mEpisodeText.getVisibility()==View.VISIBLE){
                            mEpisodeText.animate().setDuration(100).translationY(-itemView.getContext().getResources().getDimensionPixelSize(R.dimen.custom_item_subtitle_height));
                        }
                    }
                }
            }
        }
    }
    public void normalUnfocus(){

    }

    /**
     * Builds a fresh ImageView for every static layer, first detaching and unbinding any previous
     * one, so repeated calls replace views rather than stacking them. Each view gets its start
     * scale, FIT_XY scaling, the layer's size and its start margins. Over-frame layers go on the
     * tile root and the rest into mAnimFrame. Images are not loaded here; displayImage loads them.
     */
    public void staticAnimImg(Context context,View view,CustomItemHolder pHolder) {
        CustomItem customItem = pHolder.itemData;
        for(int index = 0;index < customItem.getLastItemImg().getImgAnimList().size();index++)
        {
            ImgAnim pImgAnim = customItem.getLastItemImg().getImgAnimList().get(index);
            if(pImgAnim.isStaticAnim())
            {
                if(pImgAnim.getImgView() != null)
                {
                    ViewGroup pParent = (ViewGroup) pImgAnim.getImgView().getParent();
                    if(pParent != null) {
                        pParent.removeView(pImgAnim.getImgView());
                    }
                    fxcBaseAdapter.unbindDrawables(pImgAnim.getImgView());
                }
                pImgAnim.setImgView(new ImageView(context));
                pImgAnim.getImgView().setScaleX(pImgAnim.getStartScale());
                pImgAnim.getImgView().setScaleY(pImgAnim.getStartScale());
                pImgAnim.getImgView().setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams RLP = new RelativeLayout.LayoutParams(pImgAnim.getWidth(), pImgAnim.getHeight());
                RLP.leftMargin = pImgAnim.getStartLeft();
                RLP.topMargin = pImgAnim.getStartTop();
                if(customItem.getLastItemImg().getImgAnimList().get(index).isOverFrame()) {
                    ((ViewGroup) view).addView(customItem.getLastItemImg().getImgAnimList().get(index).getImgView(), RLP);
                } else {
                    pHolder.mAnimFrame.addView(customItem.getLastItemImg().getImgAnimList().get(index).getImgView(), RLP);
                }
            }
        }
    }

    /**
     * Runs only for a layer that has a view and no alpha effect. It moves x and y from the start
     * to the end position and repeats getRepeat times; repeat mode 1 restarts and any other value
     * reverses.
     */
    protected void AnimMove(ImgAnim pImgAnim){
        if(pImgAnim.getImgView()!=null
                && (TextUtils.isEmpty(pImgAnim.getEffect())
                || (pImgAnim.getEffect().indexOf(ANIM_ALPHA_IN)<0 && pImgAnim.getEffect().indexOf(ANIM_ALPHA_OUT)<0))){
            ValueAnimator traY = ObjectAnimator.ofFloat(pImgAnim.getImgView(), "y", pImgAnim.getStartTop(), pImgAnim.getEndTop());
            traY.setRepeatCount(pImgAnim.getRepeat());
            if (pImgAnim.getRepeatMode() == 1) {
                traY.setRepeatMode(ValueAnimator.RESTART);
            } else {
                traY.setRepeatMode(ValueAnimator.REVERSE);
            }
            ValueAnimator traX = ObjectAnimator.ofFloat(pImgAnim.getImgView(), "x", pImgAnim.getStartLeft(), pImgAnim.getEndLeft());
            traX.setRepeatCount(pImgAnim.getRepeat());
            if (pImgAnim.getRepeatMode() == 1) {
                traX.setRepeatMode(ValueAnimator.RESTART);
            } else {
                traX.setRepeatMode(ValueAnimator.REVERSE);
            }
            ObjectAnimator scaleX = null;
            ObjectAnimator scaleY = null;
            pImgAnim.getImgView().setScaleX(pImgAnim.getStartScale());
            pImgAnim.getImgView().setScaleY(pImgAnim.getStartScale());
            // Scale tweens are built unless both scales are exactly 1.0. Start 1.0 and end 1.0
            // adds none, while start 1.2 and end 1.2 still adds tweens from the current 1.2 to
            // 1.2.
            if(pImgAnim.getStartScale() != pImgAnim.getEndScale() || pImgAnim.getStartScale() != 1.0f || pImgAnim.getEndScale() != 1.0f) {
                scaleX = ObjectAnimator.ofFloat(pImgAnim.getImgView(), "scaleX", pImgAnim.getEndScale());
                scaleX.setRepeatCount(pImgAnim.getRepeat());
                if (pImgAnim.getRepeatMode() == 1) {
                    scaleX.setRepeatMode(ValueAnimator.RESTART);
                } else {
                    scaleX.setRepeatMode(ValueAnimator.REVERSE);
                }
                scaleY = ObjectAnimator.ofFloat(pImgAnim.getImgView(), "scaleY", pImgAnim.getEndScale());
                scaleY.setRepeatCount(pImgAnim.getRepeat());
                if (pImgAnim.getRepeatMode() == 1) {
                    scaleY.setRepeatMode(ValueAnimator.RESTART);
                } else {
                    scaleY.setRepeatMode(ValueAnimator.REVERSE);
                }
            }
            pImgAnim.setAnimatorSet(new AnimatorSet());
            // The AnimatorSet duration overrides each child's duration.
            // AnticipateOvershootInterpolator with tension 2.5 pulls back before moving, then
            // overshoots the end before settling.
            pImgAnim.getAnimatorSet().setDuration(pImgAnim.getDuration()).setInterpolator(new AnticipateOvershootInterpolator(2.5f));
            if(scaleX == null && scaleY == null)
            {
                // play().with() starts every listed animator together.
                pImgAnim.getAnimatorSet().play(traX).with(traY);
            }else{
                pImgAnim.getAnimatorSet().play(traX).with(traY).with(scaleX).with(scaleY);
            }
            pImgAnim.getAnimatorSet().start();
        }
    }

    /**
     * On focus, every layer with an image string is animated. Non-static layers first get a fresh
     * view loaded from their source and placed at their start position, while static layers reuse
     * the views from staticAnimImg. A layer with effects runs them; a layer without runs AnimMove.
     * On focus loss, pending posts are cleared, running sets are cancelled and their views hidden.
     */
    public void ImgAnim(Context context,View view,CustomItemHolder pHolder,boolean isChildHasFocus) {
        CustomItem customItem = pHolder.itemData;
        if(isChildHasFocus) {
            for(int index = 0;index < customItem.getLastItemImg().getImgAnimList().size();index++)
            {
                ImgAnim pImgAnim = customItem.getLastItemImg().getImgAnimList().get(index);
                if(!TextUtils.isEmpty(pImgAnim.getImgStr())) {
                    if (!pImgAnim.isStaticAnim()) {
                        // Removes the view left from the previous focus before replacing it, so
                        // repeated focus changes do not pile up views in the tile.
                        if (customItem.getLastItemImg().getImgAnimList().get(index).getImgView() != null) {
                            ViewGroup pParent = (ViewGroup) pImgAnim.getImgView().getParent();
                            if (pParent != null) {
                                pParent.removeView(pImgAnim.getImgView());
                            }
                        }
                        pImgAnim.setImgView(new ImageView(context));
                        if (pImgAnim.getImgStr().indexOf("http://") == 0) {
                            if (FilenameUtils.getExtension(pImgAnim.getImgStr()).equalsIgnoreCase("gif")) {
                                LogUtil.v("Gif=" + pImgAnim.getImgStr());
                                DisplayGifImage(pImgAnim.getImgStr(), pImgAnim.getImgView());
                            } else {
                                ImageLoader.getInstance().displayImage(pImgAnim.getImgStr(), pImgAnim.getImgView(), LauncherActivity.backgroundOptions);

                            }
                        }else if(pImgAnim.getImgStr().indexOf("assets://") == 0
                                || pImgAnim.getImgStr().indexOf("drawable://") == 0
                                || pImgAnim.getImgStr().indexOf("content://") == 0)
                        {
                            // Unlike the network branch above, this load passes no display
                            // options.
                            ImageLoader.getInstance().displayImage(pImgAnim.getImgStr(), pImgAnim.getImgView());
                        }else{
                            int id = view.getContext().getResources().getIdentifier(pImgAnim.getImgStr(),"drawable","com.welrirel.launcher3");
                            pImgAnim.getImgView().setImageResource(id);
                        }
                        pImgAnim.getImgView().setScaleType(ImageView.ScaleType.FIT_XY);
                        RelativeLayout.LayoutParams RLP = new RelativeLayout.LayoutParams(pImgAnim.getWidth(), pImgAnim.getHeight());
                        RLP.leftMargin = pImgAnim.getStartLeft();
                        RLP.topMargin = pImgAnim.getStartTop();
                        if (customItem.getLastItemImg().getImgAnimList().get(index).isOverFrame()) {
                            ((ViewGroup) view).addView(customItem.getLastItemImg().getImgAnimList().get(index).getImgView(), RLP);
                        } else {
                            pHolder.mAnimFrame.addView(customItem.getLastItemImg().getImgAnimList().get(index).getImgView(), RLP);
                        }
                    }
                    if (!TextUtils.isEmpty(pImgAnim.getEffect())) {
                        // Tokens are split on commas with no trimming, so in "AlphaIn, moveLeftIn"
                        // the second token " moveLeftIn" matches nothing and is skipped.
                        List<String> Effect = Arrays.asList(pImgAnim.getEffect().split(","));
                        List<Animator> pValueAnimators = new ArrayList<Animator>();
                        for(int e=0;e<Effect.size();e++){
                            // A fade token adds the fade, the x and y tweens, and the optional
                            // scale tweens, all with the same repeat count and mode as AnimMove
                            // uses.
                            if(Effect.get(e).equals(ANIM_ALPHA_IN) || Effect.get(e).equals(ANIM_ALPHA_OUT)){
                                ValueAnimator ai ;
                                if(Effect.get(e).equals(ANIM_ALPHA_IN)){
                                    ai = ObjectAnimator.ofFloat(pImgAnim.getImgView(),"alpha",0,1);
                                }else{
                                    ai = ObjectAnimator.ofFloat(pImgAnim.getImgView(),"alpha",1,0);
                                }
                                ValueAnimator traX = ObjectAnimator.ofFloat(pImgAnim.getImgView(),"x",pImgAnim.getStartLeft(),pImgAnim.getEndLeft());
                                ValueAnimator traY = ObjectAnimator.ofFloat(pImgAnim.getImgView(),"y",pImgAnim.getStartTop(),pImgAnim.getEndTop());
                                ObjectAnimator scaleX = null;
                                ObjectAnimator scaleY = null;
                                pImgAnim.getImgView().setScaleX(pImgAnim.getStartScale());
                                pImgAnim.getImgView().setScaleY(pImgAnim.getStartScale());
                                if(pImgAnim.getStartScale() != pImgAnim.getEndScale() || pImgAnim.getStartScale() != 1.0f || pImgAnim.getEndScale() != 1.0f) {
                                    scaleX = ObjectAnimator.ofFloat(pImgAnim.getImgView(), "scaleX", pImgAnim.getEndScale());
                                    scaleX.setRepeatCount(pImgAnim.getRepeat());
                                    scaleY = ObjectAnimator.ofFloat(pImgAnim.getImgView(), "scaleY", pImgAnim.getEndScale());
                                    scaleY.setRepeatCount(pImgAnim.getRepeat());
                                }
                                if(pImgAnim.getRepeatMode() == 1)
                                {
                                    ai.setRepeatMode(ValueAnimator.RESTART);
                                    traX.setRepeatMode(ValueAnimator.RESTART);
                                    traY.setRepeatMode(ValueAnimator.RESTART);
                                    if(scaleX != null)
                                    {
                                        scaleX.setRepeatMode(ValueAnimator.RESTART);
                                    }
                                    if(scaleY != null)
                                    {
                                        scaleY.setRepeatMode(ValueAnimator.RESTART);
                                    }
                                }else{
                                    ai.setRepeatMode(ValueAnimator.REVERSE);
                                    traX.setRepeatMode(ValueAnimator.REVERSE);
                                    traY.setRepeatMode(ValueAnimator.REVERSE);
                                    if(scaleX != null)
                                    {
                                        scaleX.setRepeatMode(ValueAnimator.REVERSE);
                                    }
                                    if(scaleY != null)
                                    {
                                        scaleY.setRepeatMode(ValueAnimator.REVERSE);
                                    }
                                }
                                ai.setRepeatCount(pImgAnim.getRepeat());
                                traX.setRepeatCount(pImgAnim.getRepeat());
                                traY.setRepeatCount(pImgAnim.getRepeat());
                                pValueAnimators.add(ai);
                                pValueAnimators.add(traX);
                                pValueAnimators.add(traY);
                                if(scaleX != null)
                                {
                                    pValueAnimators.add(scaleX);
                                }
                                if(scaleY != null)
                                {
                                    pValueAnimators.add(scaleY);
                                }
                            }else if(Effect.get(e).equals("moveLeftIn")){
                                if(pHolder.mChipMain != null)
                                {
                                    // Slides in from beyond the left edge: with a chip width of
                                    // 300 and startLeft 20, x runs from -300 to 20. The y tween
                                    // keeps startTop fixed. Nothing is added when mChipMain is
                                    // null, and before layout the width is 0.
                                    ValueAnimator ai = ObjectAnimator.ofFloat(pImgAnim.getImgView(),"x",-(pHolder.mChipMain.getWidth()),pImgAnim.getStartLeft());
                                    pValueAnimators.add(ai);
                                    ValueAnimator traY = ObjectAnimator.ofFloat(pImgAnim.getImgView(), "y", pImgAnim.getStartTop(), pImgAnim.getStartTop());
                                    pValueAnimators.add(traY);
                                }
                            }else if(Effect.get(e).equals("moveRightIn")){
                                if(pHolder.mChipMain != null)
                                {
                                    ValueAnimator ai = ObjectAnimator.ofFloat(pImgAnim.getImgView(),"x",pHolder.mChipMain.getWidth(),pImgAnim.getStartLeft());
                                    pValueAnimators.add(ai);
                                    ValueAnimator traY = ObjectAnimator.ofFloat(pImgAnim.getImgView(), "y", pImgAnim.getStartTop(), pImgAnim.getStartTop());
                                    pValueAnimators.add(traY);
                                }
                            }
                        }
                        // When no token produced an animator, nothing runs and the view stays at
                        // its start position.
                        if(pValueAnimators.size() > 0) {
                            pImgAnim.setAnimatorSet(new AnimatorSet());
                            pImgAnim.getAnimatorSet().setDuration(pImgAnim.getDuration());
                            Collection<Animator> collection = new ArrayList<Animator>(pValueAnimators);
                            pImgAnim.getAnimatorSet().playTogether(collection);
                            // A delayed layer stays invisible until the post runs and then starts.
                            // The unfocus branch removes pending posts first, so a delayed start
                            // cannot fire after focus has left.
                            if(pImgAnim.getDelay() > 0) {
                                pImgAnim.getImgView().setVisibility(View.INVISIBLE);
                                sHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pImgAnim.getImgView().setVisibility(View.VISIBLE);
                                        pImgAnim.getAnimatorSet().start();
                                    }
                                }, pImgAnim.getDelay());
                            } else {
                                pImgAnim.getAnimatorSet().start();
                            }
                        }
                    }else{
                        if(pImgAnim.getDelay() > 0) {
                            pImgAnim.getImgView().setVisibility(View.INVISIBLE);
                            sHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pImgAnim.getImgView().setVisibility(View.VISIBLE);
                                    AnimMove(pImgAnim);
                                }
                            }, pImgAnim.getDelay());
                        } else {
                            AnimMove(pImgAnim);
                        }
                    }
                }
            }
        } else {
            // removeCallbacksAndMessages(null) drops every pending runnable and message on
            // sHandler. That includes delayed layer starts, the advert image post from runAdvert
            // and a pending DelayShowVideoWindow.
            sHandler.removeCallbacksAndMessages(null);
            for(int index = 0;index < customItem.getLastItemImg().getImgAnimList().size();index++)
            {
                if(!customItem.getLastItemImg().getImgAnimList().get(index).isStaticAnim()) {
                    if(customItem.getLastItemImg().getImgAnimList().get(index).getAnimatorSet() != null) {
                        customItem.getLastItemImg().getImgAnimList().get(index).getAnimatorSet().cancel();
                        customItem.getLastItemImg().getImgAnimList().get(index).setAnimatorSet(null);
                        // Only layers that still had an animator set are hidden; layers that never
                        // started keep their visibility.
                        customItem.getLastItemImg().getImgAnimList().get(index).getImgView().setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Stops GSYVideoManager's singleton player if it is playing, releases and detaches this
     * holder's player, then releases the media player. An IllegalStateException from a player
     * state change is logged and swallowed. The advert image and hint are removed in every case.
     */
    public void releaseAdvert() {
        if(sampleVideo!=null){
            synchronized(new Object()){
                try {
                    if(GSYVideoManager.instance().isPlaying()){
                        GSYVideoManager.instance().stop();
                    }
                    ViewGroup pParent = (ViewGroup) sampleVideo.getParent();
                    if(pParent!=null){
                        sampleVideo.release();
                        pParent.removeView(sampleVideo);
                        sampleVideo.removeAllViewsInLayout();
                        sampleVideo=null;
                    }
                    GSYVideoManager.instance().releaseMediaPlayer();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        hideAdvertImage();
    }

    /**
     * Acts only when the last image is an advert, and assumes getTasksItem() is non-null. Media
     * type 2 plays a muted video, media type 1 shows an image after 600 ms, and any other value
     * does nothing. Items that are not adverts clear leftover advert views.
     */
    public void runAdvert() {
        if(itemData.getLastItemImg() != null && itemData.getLastItemImg().isAdvert()){
            LogUtil.v("AdvertTaskBean,itemData.getLastItemImg().isAdvert()="+itemData.getLastItemImg().isAdvert());
            if(itemData.getLastItemImg().getTasksItem().getMtp() == 2){
                // PlayerFactory.setPlayManager is static, so this selects the Ijk player for every
                // player created afterwards, not only this one.
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
                if(sampleVideo==null){
                    sampleVideo = new SampleVideo(mLauncher);
                    sampleVideo.setIsTouchWiget(false);
                    sampleVideo.setDismissControlTime(0);
                }
                // While idle it sets up a single source and prepares playback. While already
                // playing it only checks whether the tile is still on screen.
                if(!sampleVideo.isInPlayingState()){
                    SwitchVideoModel switchVideoModel = new SwitchVideoModel("normal", itemData.getLastItemImg().getTasksItem().getVdo());
                    List<SwitchVideoModel> list = new ArrayList<>();
                    list.add(switchVideoModel);
                    sampleVideo.setUp(list,true,"");
                    sampleVideo.setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onStartPrepared(String url, Object... objects) {
                            LogUtil.v("sampleVideo,onStartPrepared");
                            sampleVideo.hideAllWidget();
                            if(!itemData.getLastItemImg().getTasksItem().isPlayedReport()){
                                AdvertManager.getInstance(itemView.getContext()).playedReport("APP1806","AU1800",itemData.getLastItemImg().getTasksItem().getTaskId(),sampleVideo.getDuration(),3,1,"","N");
                                itemData.getLastItemImg().getTasksItem().setPlayedReport(true);
                            }
                        }

                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            super.onAutoComplete(url, objects);
                            LogUtil.v("sampleVideo,onAutoComplete");
                            if(sampleVideo!=null){
                                ViewGroup pParent = (ViewGroup) sampleVideo.getParent();
                                if(pParent!=null){
                                    sampleVideo.release();
                                    pParent.removeView(sampleVideo);
                                    sampleVideo.removeAllViewsInLayout();
                                    sampleVideo=null;
                                }
                            }
                            itemData.getLastItemImg().setAdvert(false);
                            hideAdvertImage();
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            LogUtil.v("sampleVideo,onEnterFullscreen");
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            LogUtil.v("sampleVideo,onQuitFullscreen");
                        }

                        @SuppressLint("ResourceType")
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            LogUtil.v("sampleVideo,onPrepared");
                            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                            sampleVideo.setId(101);
                            ((ViewGroup)itemView).addView(sampleVideo,rl);
                            addAdHintTxt(sampleVideo);
                        }

                        @Override
                        public void onClickStartIcon(String url, Object... objects) {
                            super.onClickStartIcon(url, objects);
                            LogUtil.v("sampleVideo,onClickStartIcon");
                        }

                        @Override
                        public void onClickStartError(String url, Object... objects) {
                            super.onClickStartError(url, objects);
                            LogUtil.v("sampleVideo,onClickStartError");
                        }

                        @Override
                        public void onClickStop(String url, Object... objects) {
                            super.onClickStop(url, objects);
                            LogUtil.v("sampleVideo,onClickStop");
                        }

                        @Override
                        public void onClickStopFullscreen(String url, Object... objects) {
                            super.onClickStopFullscreen(url, objects);
                            LogUtil.v("sampleVideo,onClickStopFullscreen");
                        }

                        @Override
                        public void onClickResume(String url, Object... objects) {
                            super.onClickResume(url, objects);
                            LogUtil.v("sampleVideo,onClickResume");
                        }

                        @Override
                        public void onClickResumeFullscreen(String url, Object... objects) {
                            super.onClickResumeFullscreen(url, objects);
                            LogUtil.v("sampleVideo,onClickResumeFullscreen");
                        }

                        @Override
                        public void onClickSeekbar(String url, Object... objects) {
                            super.onClickSeekbar(url, objects);
                            LogUtil.v("sampleVideo,onClickSeekbar");
                        }

                        @Override
                        public void onClickSeekbarFullscreen(String url, Object... objects) {
                            super.onClickSeekbarFullscreen(url, objects);
                            LogUtil.v("sampleVideo,onClickSeekbarFullscreen");
                        }

                        @Override
                        public void onQuitSmallWidget(String url, Object... objects) {
                            super.onQuitSmallWidget(url, objects);
                            LogUtil.v("sampleVideo,onQuitSmallWidget");
                        }

                        @Override
                        public void onEnterSmallWidget(String url, Object... objects) {
                            super.onEnterSmallWidget(url, objects);
                            LogUtil.v("sampleVideo,onEnterSmallWidget");
                        }

                        @Override
                        public void onTouchScreenSeekVolume(String url, Object... objects) {
                            super.onTouchScreenSeekVolume(url, objects);
                            LogUtil.v("sampleVideo,onTouchScreenSeekVolume");
                        }

                        @Override
                        public void onTouchScreenSeekPosition(String url, Object... objects) {
                            super.onTouchScreenSeekPosition(url, objects);
                            LogUtil.v("sampleVideo,onTouchScreenSeekPosition");
                        }

                        @Override
                        public void onTouchScreenSeekLight(String url, Object... objects) {
                            super.onTouchScreenSeekLight(url, objects);
                            LogUtil.v("sampleVideo,onTouchScreenSeekLight");
                        }

                        @Override
                        public void onPlayError(String url, Object... objects) {
                            super.onPlayError(url, objects);
                            LogUtil.v("sampleVideo,onPlayError");
                            if (sampleVideo != null) {
                                onClickResume(url, "", sampleVideo);
                            }
                        }

                        @Override
                        public void onClickStartThumb(String url, Object... objects) {
                            super.onClickStartThumb(url, objects);
                            LogUtil.v("sampleVideo,onClickStartThumb");
                        }

                        @Override
                        public void onClickBlank(String url, Object... objects) {
                            super.onClickBlank(url, objects);
                            LogUtil.v("sampleVideo,onClickBlank");
                        }

                        @Override
                        public void onClickBlankFullscreen(String url, Object... objects) {
                            super.onClickBlankFullscreen(url, objects);
                            LogUtil.v("sampleVideo,onClickBlankFullscreen");
                        }
                    });
                    // Options are initialised and the shared manager is muted before prepareVideo.
                    // The manager listener below only logs.
                    DataModule.GsyVideoOptionModelsInit(itemView.getContext());
                    GSYVideoManager.instance().setNeedMute(true);
                    GSYVideoManager.instance().setListener(new GSYMediaPlayerListener() {
                        @Override
                        public void onPrepared() {
                            LogUtil.v("sampleVideo,GSYVideoManager,onPrepared");
                        }

                        @Override
                        public void onAutoCompletion() {
                            LogUtil.v("sampleVideo,GSYVideoManager,onAutoCompletion");
                        }

                        @Override
                        public void onCompletion() {
                            LogUtil.v("sampleVideo,GSYVideoManager,onCompletion");
                        }

                        @Override
                        public void onBufferingUpdate(int percent) {
                            LogUtil.v("sampleVideo,GSYVideoManager,onBufferingUpdate");
                        }

                        @Override
                        public void onSeekComplete() {
                            LogUtil.v("sampleVideo,GSYVideoManager,onSeekComplete");
                        }

                        @Override
                        public void onError(int what, int extra) {
                            LogUtil.v("sampleVideo,GSYVideoManager,onError");
                        }

                        @Override
                        public void onInfo(int what, int extra) {
                            LogUtil.v("sampleVideo,GSYVideoManager,onInfo");
                        }

                        @Override
                        public void onVideoSizeChanged() {
                            LogUtil.v("sampleVideo,GSYVideoManager,onVideoSizeChanged");
                        }

                        @Override
                        public void onBackFullscreen() {
                            LogUtil.v("sampleVideo,GSYVideoManager,onBackFullscreen");
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtil.v("sampleVideo,GSYVideoManager,onVideoPause");
                        }

                        @Override
                        public void onVideoResume() {
                            LogUtil.v("sampleVideo,GSYVideoManager,onVideoResume");
                        }

                        @Override
                        public void onVideoResume(boolean seek) {
                            LogUtil.v("sampleVideo,GSYVideoManager,onVideoResume");
                        }
                    });
                    sampleVideo.setGSYVideoProgressListener(new GSYVideoProgressListener() {
                        @Override
                        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                            LogUtil.v("sampleVideo,progress="+progress+",secProgress="+secProgress+",currentPosition="+currentPosition+",duration="+duration);
                        }
                    });
                    // Preparation continues asynchronously, and onPrepared attaches the view when
                    // it is ready.
                    sampleVideo.prepareVideo();
                    sampleVideo.hideAllWidget();
                }else{
                    int []locationTarget = new int[2];
                    itemView.getLocationOnScreen(locationTarget);
                    LogUtil.v("locationTarget[0]="+locationTarget[0]+",locationTarget[1]="+locationTarget[1]);
                    // getLocationOnScreen gives the top-left corner in screen pixels. A top of -40
                    // means the tile has scrolled above the screen, so the advert is released and
                    // marked as no longer an advert.
                    if(locationTarget[1]<0){
                        //不可见
                        releaseAdvert();
                        itemData.getLastItemImg().setAdvert(false);
                    }
                }
            }else if(itemData.getLastItemImg().getTasksItem().getMtp() == 1){
                // Posted on sHandler, so an unfocus in ImgAnim can cancel it. When it runs it
                // replaces any earlier advert image with a full-size view, id 100, plus its hint.
                // The report is sent only when the task id is non-empty and no report has been
                // made yet. itemData is read at run time.
                sHandler.postDelayed(new Runnable() {
                    @SuppressLint("ResourceType")
                    @Override
                    public void run() {
                        hideAdvertImage();
                        mAdvertImage = new ImageView(itemView.getContext());
                        mAdvertImage.setId(100);
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                        ((ViewGroup)itemView).addView(mAdvertImage,rl);
                        addAdHintTxt(mAdvertImage);
                        if(FilenameUtils.getExtension(itemData.getLastItemImg().getTasksItem().getImg()).equalsIgnoreCase("gif")){
                            DisplayGifImage(itemData.getLastItemImg().getTasksItem().getImg(),mAdvertImage);
                        }else{
                            ImageLoader.getInstance().displayImage(itemData.getLastItemImg().getTasksItem().getImg(), mAdvertImage);
                        }
                        if(itemData.getLastItemImg().getTasksItem()!=null && !itemData.getLastItemImg().getTasksItem().isPlayedReport() && !TextUtils.isEmpty(itemData.getLastItemImg().getTasksItem().getTaskId())){
                            AdvertManager.getInstance(itemView.getContext()).playedReport("APP1806","AU1800",itemData.getLastItemImg().getTasksItem().getTaskId(),0,3,1,"","N");
                            itemData.getLastItemImg().getTasksItem().setPlayedReport(true);
                        }
                    }
                },600);
            }
        }else{
            hideAdvertImage();
        }
    }

    /**
     * The base cleanup runs first, then any advert player and images and the claimed SDK player
     * are released.
     */
    @Override
    public void viewRecycled(){
        super.viewRecycled();
        releaseAdvert();
        releaseIqyPlayer();
    }

    /**
     * Clears the flag before touching the player, so scroll callbacks ignore this holder even when
     * no real player exists. The shared player is hidden and released only when the controller
     * wraps a real player.
     */
    protected void releaseIqyPlayer() {
        if(isSdkVideoCell)
        {
            isSdkVideoCell = false;
            if(mLauncher.getSdkPlayer() != null && mLauncher.getSdkPlayer().getPlayController() != null && !mLauncher.getSdkPlayer().getPlayController().isNullPlayer()) {
                LogUtil.v("mLauncher.getSdkPlayer().getPlayController().pause()");
                mLauncher.getSdkPlayer().getPlayController().hideWindow();
                mLauncher.getSdkPlayer().getPlayController().releasePlayer();
            }
        }
    }

    /**
     * Inline playback returns early when the animation frame's top is above 100 or its bottom is
     * past 1080. A top of 900 and a height of 250 give 1150, so it returns. It needs
     * getVideoPlayerInfo() non-null, and it acts only when the SDK player is not already playing.
     */
    public void playVideo(CellPic cellPic){
        if(cellPic.getVideoPlayerInfo().getIsFullScreen()==0){
            int []locationTarget = new int[2];
            mAnimFrame.getLocationOnScreen(locationTarget);
            LogUtil.v("locationTarget[0]="+locationTarget[0]+",locationTarget[1]="+locationTarget[1]);
            if(locationTarget[1] < 100 || (locationTarget[1]+itemView.getHeight())>1080) {
                //不可见
                return ;
            }
        }
        LogUtil.v("playVideo(CellPic cellPic)");
        if(mAnimFrame != null && mLauncher.getSdkPlayer() != null) {
            if(!mLauncher.getSdkPlayer().getPlayController().isPlaying()) {
                isSdkVideoCell = true;
                FxcDefine.getInstance(itemView.getContext());
                // Only site "0" plays. On other sites the cell is still marked as claimed but
                // nothing starts.
                if (FxcDefine.getSite().equals("0")) {
                    LogUtil.v("playVideo(CellPic cellPic)");
                    mAnimFrame.setVisibility(View.VISIBLE);
                    mLauncher.getSdkPlayer().getPlayController().initWindowLayout(mChipMain);
                    IqyVideo iqyVideo = cellPic.getVideoPlayerInfo().getIqyVideo();
                    if (iqyVideo != null) {
                        // Resets the tile scale to 1 before playback starts in the window placed
                        // over mChipMain.
                        itemView.setScaleX(1.0f);
                        itemView.setScaleY(1.0f);
                        LogUtil.v("playVideo(CellPic cellPic)");
                        if (mLauncher.getSdkPlayer().getPlayController().isNullPlayer()) {
                            LogUtil.v("mediaPlayer == null");
                            // When the controller has no player yet, the activity creates one
                            // through playIqyVideo with this holder.
                            mLauncher.playIqyVideo(this);
                        } else {
                            // A playing ad is only logged; the paused, playing and sleeping checks
                            // that follow each run in turn, so one call can resume a paused player
                            // and then show its window.
                            if (mLauncher.getSdkPlayer().getPlayController().isAdPlaying()) {
                                //如果广告正在播放
                                LogUtil.v("mediaPlayer.isAdPlaying() == true");
                            }
                            if (mLauncher.getSdkPlayer().getPlayController().isPaused()) {
                                //如果暂停中
                                LogUtil.v("mediaPlayer.isPaused() == true");
                                mLauncher.getSdkPlayer().getPlayController().showWindow();
                                // 恢复播放
                                mLauncher.getSdkPlayer().getPlayController().resume();
                            }
                            if (mLauncher.getSdkPlayer().getPlayController().isPlaying()) {
                                //如果正在播放
                                mLauncher.getSdkPlayer().getPlayController().showWindow();
                                LogUtil.v("mediaPlayer.isPlaying() == true");
                            }
                            if (mLauncher.getSdkPlayer().getPlayController().isSleeping()) {
                                // 如果已经停止
                                LogUtil.v("mediaPlayer.isSleeping() == true");
                                // A sleeping player is given mAnimFrame as its overlay window
                                // before it wakes and restarts.
                                mLauncher.getSdkPlayer().getPlayController().setVideoOverlayWindow(mAnimFrame);
                                mLauncher.getSdkPlayer().getPlayController().wakeUp();
                                mLauncher.getSdkPlayer().getPlayController().start();
                            }
                        }
                    } else {
                        LogUtil.v("iqyVideo ==null");
                    }
                }
            }
        }else{
            LogUtil.v("mAnimFrame == null");
        }
    }

    /**
     * Returns true only when a playing player was put to sleep because the frame had left the 100
     * to 1080 band that playVideo and onScrollIdle also use; otherwise false.
     */
    protected boolean pauseVideo() {
        boolean isPauseByPosition = false;
        if(mLauncher.getSdkPlayer() != null)
        {
            int []locationTarget = new int[2];
            if(mLauncher.getSdkPlayer().getPlayController().isNullPlayer() || !mLauncher.getSdkPlayer().getPlayController().isPlaying()) {
                isPauseByPosition = false;
            }else {
                mAnimFrame.getLocationOnScreen(locationTarget);
                LogUtil.v("locationTarget[0]=" + locationTarget[0] + ",locationTarget[1]=" + locationTarget[1] + ",locationTarget[1]+itemView.getHeight()=" + (locationTarget[1] + itemView.getHeight()));
                if (locationTarget[1] < 100 || (locationTarget[1] + itemView.getHeight()) > 1080) {
                    //不可见
                    mLauncher.getSdkPlayer().getPlayController().sleep();
                    return true;
                }
            }
        }
        return isPauseByPosition;
    }

    /**
     * During a scroll, a claimed cell whose player pauseVideo has just slept hides its frame and
     * the player window.
     */
    @Override
    public void onScrolling() {
        super.onScrolling();
        if(isSdkVideoCell && mLauncher.getSdkPlayer() != null && pauseVideo()) {
            mAnimFrame.setVisibility(View.INVISIBLE);
            mLauncher.getSdkPlayer().getPlayController().hideWindow();
        }
    }

    /**
     * Reshows the frame and the player window; onScrollIdle posts it 500 ms after scrolling stops.
     */
    private class DelayShowVideoWindow implements Runnable {
        @Override
        public void run() {
            if(mLauncher.getSdkPlayer() != null) {
                mAnimFrame.setVisibility(View.VISIBLE);
                mLauncher.getSdkPlayer().getPlayController().showWindow();
            }
        }
    }
    /**
     * Keeps the last posted runnable, so the next idle callback can cancel a show that has not run
     * yet.
     */
    private DelayShowVideoWindow delayShowVideoWindow;
    /**
     * Non-looping adapters load their images here, on every idle callback. A claimed cell then
     * cancels any pending show, returns when out of the 100 to 1080 band, and otherwise schedules
     * the window to show in 500 ms and wakes a sleeping player at once.
     */
    @Override
    public void onScrollIdle() {
        if(!fxcBaseAdapter.isLoop())
        {
            displayImage();
        }
        if(isSdkVideoCell && mLauncher.getSdkPlayer() != null)
        {
            if(delayShowVideoWindow != null) {
                sHandler.removeCallbacks(delayShowVideoWindow);
            }
            int []locationTarget = new int[2];
            mAnimFrame.getLocationOnScreen(locationTarget);
            LogUtil.v("locationTarget[0]="+locationTarget[0]+",locationTarget[1]="+locationTarget[1]);
            if(locationTarget[1] < 100 || (locationTarget[1]+itemView.getHeight()) > 1080){
                //不可见
                return ;
            }
            sHandler.postDelayed(delayShowVideoWindow = new DelayShowVideoWindow(), 500);
            if(!mLauncher.getSdkPlayer().getPlayController().isNullPlayer() &&  mLauncher.getSdkPlayer().getPlayController().isSleeping()) {
                // 如果已经停止
                LogUtil.v("mediaPlayer.isSleeping() == true");
                mLauncher.getSdkPlayer().getPlayController().wakeUp();
                mLauncher.getSdkPlayer().getPlayController().start();
            }
        }
    }

    /**
     * Forwards left and right page switches and hint requests from a child recycler to the
     * activity; no listener is set when mLauncher is null.
     */
    protected void initSwitchPage(FxcRecyclerView childRecyclerView) {
        if(mLauncher != null) {
            childRecyclerView.setOnSwitchCategoryPageListener(new OnSwitchCategoryPageListener() {
                @Override
                public void switchLeft() {
                    mLauncher.switchPageLeft();
                }

                @Override
                public void hintsLeft() {
                    mLauncher.hintsLeft();
                }

                @Override
                public void switchRight() {
                    mLauncher.switchPageRight();
                }

                @Override
                public void hintsRight() {
                    mLauncher.hintsRight();
                }
            });
        }
    }

    /**
     * Hides and detaches the advert image and hint. Each field is cleared only when its view had a
     * parent, so a view that was already detached stays referenced and is just hidden again next
     * time.
     */
    public void hideAdvertImage() {
        if(mAdvertImage!=null){
            synchronized(new Object()){
                try {
                    LogUtil.v("holder.mAdvertImage != null");
                    mAdvertImage.setVisibility(View.GONE);

                    ViewGroup pParent = (ViewGroup) mAdvertImage.getParent();
                    if(pParent!=null){
                        pParent.removeView(mAdvertImage);
                        mAdvertImage = null;
                    }

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        if(imgAdHint!=null){
            synchronized(new Object()){
                try {
                    LogUtil.v("holder.txtAdHint != null");
                    imgAdHint.setVisibility(View.GONE);

                    ViewGroup pParent = (ViewGroup) imgAdHint.getParent();
                    if(pParent!=null){
                        pParent.removeView(imgAdHint);
                        imgAdHint = null;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates a new hint on each call and aligns it to the right and top edges of the given view
     * by id, so callers set the view's id (100 or 101) first. The 9 px margins are raw pixels.
     */
    private void addAdHintTxt(View view) {
        imgAdHint = new ImageView(itemView.getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_RIGHT, view.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, view.getId());
        lp.setMargins(0,9,9,0);
        ((ViewGroup)itemView).addView(imgAdHint, lp);
        imgAdHint.setBackgroundResource(R.drawable.ad_launcher);
    }
}
