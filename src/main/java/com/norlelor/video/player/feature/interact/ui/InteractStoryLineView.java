/*
 * A story-line panel for interactive video: it lists the story nodes already reached as a
 * single-column focusable grid and, once the user picks a node and confirms a dialog, asks a
 * listener to jump to it. setData frames the caller's nodes with synthetic begin and end
 * placeholders, and show(int) builds the views lazily on first display. It then focuses the last
 * real node. Showing and hiding go through PlayerViewController under view id 24, while key input
 * arrives through PlayerKeyController. setVideo supplies the video used by every pingback, and
 * those pingbacks are skipped while it is null.
 */
package com.norlelor.video.player.feature.interact.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.sdk.player.interact.StoryLineNode;
import com.norlelor.video.albumlist4.widget.LayoutManager;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.albumlist4.widget.VerticalGridView;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.system.preference.setting.SettingPlayPreference;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.interact.utils.InteractPingbackUtils;
import com.norlelor.video.player.feature.pingback.PingbackUtils;
import com.norlelor.video.player.feature.ui.overlay.IKeyController;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.PlayerKeyController;
import com.norlelor.video.player.feature.ui.overlay.PlayerViewController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class InteractStoryLineView extends RelativeLayout implements IInteractStoryLineView, IKeyController, IShowController
{
    /**
     * The hex hash code in the tag tells log lines from separate instances apart.
     */
    private final String TAG = "Player/Ui/InteractStoryLineView@" + Integer.toHexString(hashCode());
    /**
     * Block id shared by both placeholder nodes; getLastPosition relies on it to recognise a
     * trailing end placeholder.
     */
    public static final String UNDEFINED_BLOCK_ID = "-1";

    /**
     * Placeholder node for the synthetic begin and end entries; consumers must cope with its null
     * tvid and current time.
     */
    public static class UnDefinedNode implements StoryLineNode
    {
        String mDes;
        String mBlockId;
        boolean isEndingBlock;

        public UnDefinedNode(String des, String blockId, boolean endingBlock)
        {
            mDes = des;
            mBlockId = blockId;
            isEndingBlock = endingBlock;
        }

        @Override
        public String getBlockId()
        {
            return mBlockId;
        }

        @Override
        public String getTvid()
        {
            return null;
        }

        @Override
        public String getCurrenttime()
        {
            return null;
        }

        @Override
        public String getDes()
        {
            return mDes;
        }

        @Override
        public boolean isEndingBlock()
        {
            return isEndingBlock;
        }
    }

    private ViewGroup mRoot;
    private Context mContext;
    /**
     * After initView this refers to this same layout, because inflating with attachToRoot true
     * returns the root passed in.
     */
    private View mStoryLineView;// StoryLine View
    private LinearLayout mStoryLineGuide;
    private VerticalGridView mStoryLineGridView;// VerticalGridView
    private InteractStoryLineGridAdapter mGridAdapter;
    private IVideo mVideo;

    /**
     * Owned here and handed by reference to the adapter, so setData must mutate it in place rather
     * than replace it.
     */
    private List<StoryLineNode> mStoryLineNodeList = new ArrayList<StoryLineNode>();
    private IInteractStoryChangeListener mStoryChangeListener;
    /**
     * Created on the first item click and reused, with its button listener replaced on every
     * click.
     */
    private InteractDialog mInteractDialog;

    /**
     * Whether the view is ready to show.
     */
    private volatile boolean mShowReady = false;
    /**
     * Returned as the same mutable instance from every getRegion call, so a caller that changes it
     * changes later results too.
     */
    private final HashSet<Integer> mRegions = new HashSet<Integer>()
    {
        {
            add(91);
            add(94);
            add(97);
            add(93);
            add(96);
            add(99);
        }
    };

    private IInteractViewVisibleListener mStoryLineVisibleListener;

    /**
     * Create a InteractStoryLineView.
     * 
     * @param context The context of this view.
     * @param root The root view.
     */
    public InteractStoryLineView(Context context, ViewGroup root)
    {
        // Only registers with the controllers; no child views exist until show(int) calls
        // initView.
        super(context);
        mContext = context;
        mRoot = root;
        // 注册view
        PlayerViewController.getInstance().registerView(24, this);
        // 注册key delegate 事件
        PlayerKeyController.getInstance().registerKeyEvent("KEY_INTERACTIVE_VIEW", this);
    }

    private void initView()
    {
        LogUtils.d(TAG, "initView()");
        // With attachToRoot true the layout's children are added to this view, and this view is
        // what gets returned.
        mStoryLineView = LayoutInflater.from(mContext).inflate(R.layout.player_interact_storyline_view, this, true);
        // Attaches the whole panel to the player root, so hiding mStoryLineView hides background
        // and children together.
        mRoot.addView(mStoryLineView);
        setBackgroundResource(R.drawable.interact_storyline_bg_gradient);

        mStoryLineGridView = (VerticalGridView)mStoryLineView.findViewById(R.id.story_line_gridview);

        TextView storyLineTitleText = (TextView)mStoryLineView.findViewById(R.id.title_storyline);
        Typeface typeface = FontManager.getInstance().getSerifTypeface();
        if (typeface != null)
        {
            storyLineTitleText.setTypeface(typeface);
        }

        mStoryLineGuide = (LinearLayout)mStoryLineView.findViewById(R.id.story_line_guide);
        TextView storyLineGuideText = (TextView)mStoryLineView.findViewById(R.id.story_line_guide_text);
        // The highlight covers characters 8 to 13 of the string resource, so that string must be
        // at least 13 characters long or setSpan throws.
        SpannableStringBuilder ssb = new SpannableStringBuilder(ResourceUtil.getStr(R.string.interact_storyline_guide));
        // 高亮引导文字中固定位置的字符
        ssb.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_ffb400)), 8, 13,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        storyLineGuideText.setText(ssb);
        // The grid is configured before the adapter exists; the listeners only read mGridAdapter
        // later, when focus or click events arrive.
        initGridView();
        initAdapter();
    }

    private void initGridView()
    {
        mStoryLineGridView.setOrientation(LayoutManager.Orientation.VERTICAL);
        // One column, so left and right never move focus; dispatchKeyEvent consumes those keys
        // instead.
        mStoryLineGridView.setNumRows(1);
        mStoryLineGridView.setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        mStoryLineGridView.setFocusPosition(0);
        mStoryLineGridView.setFocusMode(0);
        // 禁掉当前gridview的动画
        mStoryLineGridView.setShakeForbidden(View.FOCUS_LEFT | View.FOCUS_UP | View.FOCUS_RIGHT | View.FOCUS_DOWN);
        mStoryLineGridView.setOnItemFocusChangedListener(new RecyclerView.OnItemFocusChangedListener()
        {
            /**
             * @param hasFocus true 有焦点 false 没有焦点
             */
            @Override
            public void onItemFocusChanged(ViewGroup parent, RecyclerView.ViewHolder itemHolder, boolean hasFocus)
            {
                // Layout position indexes mStoryLineNodeList directly, because the adapter is
                // built on that same list including the placeholders.
                int position = itemHolder.getLayoutPosition();
                LogUtils.d(TAG, "onItemFocusChanged hasFocus =", hasFocus, "; position =", position);
                InteractStoryLineItemView storyLineItemView = (InteractStoryLineItemView)itemHolder.itemView;
                mGridAdapter.setFocusPosition(position);
                // Only the last real node, not the end placeholder, gets the color_1DEA16 name
                // color when focus changes on it.
                if (position == getLastPosition())
                {
                    storyLineItemView.setStoryNameColor(ResourceUtil.getColor(R.color.color_1DEA16));
                }
                storyLineItemView.changeFocusColor(hasFocus);
                // Enlarges the name item to 1.1 times on focus and reverses it on loss.
                AnimationUtil.zoomLeftAnimation(storyLineItemView.getStoryNameItem(), hasFocus, 1.1f, 300);
            }
        });
        mStoryLineGridView.setOnItemClickListener(new RecyclerView.OnItemClickListener()
        {
            @Override
            public void onItemClick(ViewGroup parent, RecyclerView.ViewHolder itemHolder)
            {
                LogUtils.d(TAG, "onItemClick pos =", itemHolder.getLayoutPosition());
                // Index 0 is the begin placeholder, so clicking it also reaches the dialog and can
                // pass that placeholder to changeStory.
                StoryLineNode node = mStoryLineNodeList.get(itemHolder.getLayoutPosition());
                if (node != null)
                {
                    LogUtils.d(TAG, "onItemClick Des = ", node.getDes(), "; BlockId = ", node.getBlockId());
                    sendInteractStoryLineClickPingback(node.getDes());
                }
                if (null == mInteractDialog)
                {
                    mInteractDialog = new InteractDialog(mContext);
                }
                // Replacing the listener each time binds the dialog buttons to the node clicked
                // most recently.
                mInteractDialog.setInteractDialogBtnListener(new InteractDialog.InteractDialogBtnListener()
                {
                    @Override
                    public void onLeftClick()
                    {
                        LogUtils.d(TAG, "setInteractDialogBtnListener onLeftClick");
                        mInteractDialog.dismiss();
                        sendInteractBackDialogClickPingback("cancel");
                    }

                    @Override
                    public void onRightClick()
                    {
                        LogUtils.d(TAG, "setInteractDialogBtnListener onRightClick");
                        mInteractDialog.dismiss();
                        // Hides the panel through the controller before the story change, so
                        // hide(int) also runs its own cleanup.
                        PlayerViewController.getInstance().hide(24);
                        if (mStoryChangeListener != null)
                        {
                            mStoryChangeListener.changeStory(node);
                        }
                        sendInteractBackDialogClickPingback("ok");
                    }
                });
                mInteractDialog.show();
                sendInteractBackDialogShowPingback();
            }
        });
    }

    private void initAdapter()
    {
        mGridAdapter = new InteractStoryLineGridAdapter(mContext, mStoryLineNodeList);
        mStoryLineGridView.setAdapter(mGridAdapter);
    }

    @Override
    public void show()
    {
        // Only a request; the views are built and made visible in show(int).
        LogUtils.d(TAG, "show()");
        //请求显示view
        PlayerViewController.getInstance().show(24, 100);
    }

    @Override
    public void setData(List<StoryLineNode> list)
    {
        LogUtils.d(TAG, "setData() list.size=", ListUtils.getCount(list));
        // The begin placeholder always sits at index 0. For three real nodes whose last is not an
        // ending block the list becomes begin, n1, n2, n3, end.
        mStoryLineNodeList.clear();
        mStoryLineNodeList.add(createBeginNode());
        if (list != null)
        {
            mStoryLineNodeList.addAll(list);
        }

        // An end placeholder is appended only when the caller's nodes do not already finish on an
        // ending block. An empty input yields just begin and end.
        if (ListUtils.isEmpty(list) || !list.get(list.size() - 1).isEndingBlock())
        {
            mStoryLineNodeList.add(createEndNode());
        }
    }

    @Override
    public void setChangeStoryListener(IInteractStoryChangeListener listener)
    {
        LogUtils.d(TAG, "setChangeStoryListener()");
        mStoryChangeListener = listener;
    }

    @Override
    public void setVideo(IVideo video)
    {
        LogUtils.d(TAG, "setVideo() video=", video);
        mVideo = video;
    }
    
    @Override 
    public void setViewVisibleListener(IInteractViewVisibleListener listener)
    {
        mStoryLineVisibleListener = listener;
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event)
    {
        boolean ret = false;
        // Also true while mShowReady is set, so keys are captured from onShowReady onward, before
        // the panel is actually visible.
        if (getCurrentState() == ViewStatus.STATUS_SHOW)
        {
            LogUtils.d(TAG, "onInterceptKeyEvent() return true");
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Any key-down, whatever its code, dismisses the guide first.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // 取缔引导
            if (mStoryLineGuide.getVisibility() == View.VISIBLE)
            {
                mStoryLineGuide.setVisibility(View.GONE);
            }

            switch (event.getKeyCode())
            {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the panel only while it is on screen.
                if (mStoryLineView.isShown())
                {
                    PlayerViewController.getInstance().hide(24);
                    return true;
                }
                // 未显示时继续走上键的处理
            case KeyEvent.KEYCODE_DPAD_UP:
                LogUtils.d(TAG, "dispatchKeyEvent() FocusPosition=", mStoryLineGridView.getFocusPosition());
                View findFocusView = mStoryLineGridView.findFocus();
                if (findFocusView != null && findFocusView instanceof InteractStoryLineItemView)
                {
                    if (mStoryLineGridView.getFocusPosition() == 0) // 这里应该跟0比较
                    {
                        LinearLayout view = ((InteractStoryLineItemView)findFocusView).getStoryNameItem();
                        AnimationUtil.shakeAnimation(mContext, view, View.FOCUS_UP, 500, 3f, 4f);
                    }
                }
                return super.dispatchKeyEvent(event);
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // The shake just signals that horizontal movement is impossible.
                findFocusView = mStoryLineGridView.findFocus();
                LogUtils.d(TAG, "dispatchKeyEvent() findFocusView=", findFocusView);
                if (findFocusView != null && findFocusView instanceof InteractStoryLineItemView)
                {
                    LinearLayout view = ((InteractStoryLineItemView)findFocusView).getStoryNameItem();
                    AnimationUtil.shakeAnimation(mContext, view,
                            (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) ? View.FOCUS_LEFT : View.FOCUS_RIGHT,
                            500, 3f, 4f);
                }
                // Consumed even when no item holds focus, so left and right never leave the panel.
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                findFocusView = mStoryLineGridView.findFocus();
                LogUtils.d(TAG, "dispatchKeyEvent() FocusPosition=", mStoryLineGridView.getFocusPosition());
                if (findFocusView != null && findFocusView instanceof InteractStoryLineItemView)
                {
                    // Shakes at the last real node but still lets super handle the key.
                    if (mStoryLineGridView.getFocusPosition() == getLastPosition())
                    {
                        LinearLayout view = ((InteractStoryLineItemView)findFocusView).getStoryNameItem();
                        AnimationUtil.shakeAnimation(mContext, view, View.FOCUS_DOWN, 500, 3f, 4f);
                    }
                }
                return super.dispatchKeyEvent(event);
            default:
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void show(int showLevel)
    {
        LogUtils.d(TAG, "show() type=", showLevel);
        // initView runs once; mStoryLineView stays non-null afterwards.
        if (mStoryLineView == null)
        {
            initView();
        }
        if (mStoryLineVisibleListener != null)
        {
            mStoryLineVisibleListener.show();            
        }
        // The guide is shown at most once per installation; the flag is stored as soon as it is
        // first made visible.
        if (!SettingPlayPreference.isStoryLineGuideAlreadyShown(AppRuntimeEnv.get().getApplicationContext()))
        {
            mStoryLineGuide.setVisibility(View.VISIBLE);
            SettingPlayPreference.setStoryLineGuideShown(AppRuntimeEnv.get().getApplicationContext());
        }

        // The view must be visible before requestFocus so the grid can take focus.
        mStoryLineView.setVisibility(View.VISIBLE);
        mStoryLineGridView.requestFocus();

        // 默认选中最后一个
        mStoryLineGridView.setFocusPosition(getLastPosition());
        // Grid focus and adapter highlight are both set to the last real node.
        // notifyDataSetChanged then rebinds the items with the list as last given to setData.
        mGridAdapter.setFocusPosition(getLastPosition());
        mGridAdapter.notifyDataSetChanged();

        sendInteractStoryLineShowPingback();
    }

    private StoryLineNode createBeginNode()
    {
        // The begin placeholder is never an ending block.
        return new UnDefinedNode("\u8d77\u70b9", UNDEFINED_BLOCK_ID, false);
    }

    private StoryLineNode createEndNode()
    {
        // Marked as an ending block, although getLastPosition finds it by its block id, not by
        // this flag.
        return new UnDefinedNode("\u5373\u5c06\u5f00\u542f", UNDEFINED_BLOCK_ID, true);
    }

    private int getLastPosition()
    {
        int position = 0;

        // With one node or fewer the result is 0.
        if (ListUtils.getCount(mStoryLineNodeList) > 1)
        {
            StoryLineNode node = mStoryLineNodeList.get(mStoryLineNodeList.size() - 1);
            // For begin, n1, n2, n3, end the size is 5 and the last id is the placeholder, giving
            // 3. For begin, n1, n2, n3 where n3 is an ending block the result is 3 as well. For
            // begin and end alone it is 0, the begin node.
            if (TextUtils.equals(UNDEFINED_BLOCK_ID, node.getBlockId()))
            {
                position = mStoryLineNodeList.size() - 2;
            }
            else
            {
                position = mStoryLineNodeList.size() - 1;
            }
        }

        LogUtils.d(TAG, "getLastPosition position=", position);
        return position;
    }

    @Override
    public void hide(int hideLevel)
    {
        LogUtils.d(TAG, "hide() type=", hideLevel);
        if (mStoryLineVisibleListener != null)
        {
            mStoryLineVisibleListener.hide();
        }
        // Clearing mShowReady as well makes getCurrentState report hidden, which stops key
        // interception.
        mStoryLineView.setVisibility(View.GONE);
        mShowReady = false;
        // A confirmation dialog left open would otherwise outlive the panel.
        if (mInteractDialog != null)
            mInteractDialog.dismiss();
    }

    @Override
    public boolean isNeedShow(int showLevel)
    {
        // The panel is never shown on the controller's initiative, only through an explicit show
        // request.
        return false;
    }

    @Override
    public ViewStatus getCurrentState()
    {
        // Shown means either on screen or marked ready by the controller; a panel that was never
        // initialised counts as hidden unless it is ready.
        if ((mStoryLineView != null && mStoryLineView.isShown()) || mShowReady)
        {
            return ViewStatus.STATUS_SHOW;
        }
        else
        {
            return ViewStatus.STATUS_HIDE;
        }
    }

    @Override
    public int getHideDelayTime()
    {
        return 0;
    }

    @Override
    public void onShowReady(int showLevel)
    {
        // Set before show(int) builds the views, so key interception can start first.
        mShowReady = true;
    }

    @Override
    public HashSet<Integer> getRegion(int showLevel)
    {
        return mRegions;
    }

    @Override
    public int getPriority(int showLevel)
    {
        // Same constant priority at every show level.
        return 10;
    }

    private void sendInteractStoryLineShowPingback()
    {
        LogUtils.d(TAG, "sendInteractStoryLineShowPingback()");
        // Each of the pingback helpers below stops here when setVideo has not been called.
        if (mVideo == null)
        {
            LogUtils.e(TAG, "mVideo is null");
            return;
        }

        // c1 and album id come from the current video each time, so a later setVideo call changes
        // what later pingbacks report.
        String now_c1 = PingbackUtils.getC1(mVideo);
        String now_qpId = PingbackUtils.getAlbumId(mVideo);
        InteractPingbackUtils.sendInteractStoryLineShow(now_c1, now_qpId);
    }

    private void sendInteractStoryLineClickPingback(String btnName)
    {
        LogUtils.d(TAG, "sendInteractStoryLineClickPingback()");
        if (mVideo == null)
        {
            LogUtils.e(TAG, "mVideo is null");
            return;
        }

        String now_c1 = PingbackUtils.getC1(mVideo);
        String now_qpId = PingbackUtils.getAlbumId(mVideo);
        // The node description becomes part of the seat name, prefixed with hdjd_.
        String rseat = "hdjd_" + btnName;
        InteractPingbackUtils.sendInteractStoryLineClick(rseat, now_c1, now_qpId);
    }

    private void sendInteractBackDialogShowPingback()
    {
        LogUtils.d(TAG, "sendInteractBackDialogShowPingback()");
        if (mVideo == null)
        {
            LogUtils.e(TAG, "mVideo is null");
            return;
        }

        String now_c1 = PingbackUtils.getC1(mVideo);
        String now_qpId = PingbackUtils.getAlbumId(mVideo);
        // Sent right after the dialog is shown, before any button is pressed.
        InteractPingbackUtils.sendInteractBackDialogShow(now_c1, now_qpId);
    }

    private void sendInteractBackDialogClickPingback(String rseat)
    {
        LogUtils.d(TAG, "sendInteractBackDialogClickPingback()");
        if (mVideo == null)
        {
            LogUtils.e(TAG, "mVideo is null");
            return;
        }

        String now_c1 = PingbackUtils.getC1(mVideo);
        String now_qpId = PingbackUtils.getAlbumId(mVideo);
        // Receives cancel from the left button and ok from the right.
        InteractPingbackUtils.sendInteractBackDialogClick(rseat, now_c1, now_qpId);
    }
}
