/*
 * Drives the player panel that lists AI recognition results as a row of tabs and shows the
 * selected result's details below: name, subtitle, a round or square icon, an optional QR code and
 * an optional promo background. Results arrive through setData and are merged into mInfoDataList
 * by priority. They become tab views in the same order, so tab indices index the list directly.
 * Selecting a tab records it in mCurIndex and mCurType and fills the detail views by item type,
 * while clicks and focus changes are reported to the IContent item listener with the public action
 * codes. Icons, backgrounds and QR bitmaps load asynchronously, and each result is applied only if
 * it still matches the selected item. getView must run before show, hide or key handling, because
 * those use views created by initViews.
 */
package com.norlelor.video.player.feature.airecognize.ui.contents;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawable;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawableFactory;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.sdk.player.ui.IContent;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeActivityTabData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBGMData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPGoodsData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPPersonData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPVCData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeLotteryDrawTabConfigData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizePersonData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarCardData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeVCData;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeLotteryDrawConfig;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeResult;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeResultHelper;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeResultCardClickListener;
import com.norlelor.video.player.feature.airecognize.ui.viewcontroller.AIRecognizeResultCardViewController;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizePingbackUtils;
import com.norlelor.video.utils.QRUtils;
import com.norlelor.video.widget.IAnimationCallBack;
import com.norlelor.video.widget.TabGroupCenterLayout;
import com.norlelor.video.widget.util.AnimationUtils;
import com.norlelor.video.widget.view.AIRecognizeGradientTabView;
import com.norlelor.video.widget.view.AIRecognizeStrokeImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AIRecognizeResultContent extends AbsAIRecognizeContent implements IContent<List<IAIRecognizeData>, IAIRecognizeData> {
    /**
     * Action codes passed as the second argument of the listener's onItemSelected and
     * onItemClicked calls. They are separate from the private mHandler message codes below even
     * where values match, such as ICON_CLICKED and START_ANIMATION both being 3.
     */
    public static final int GUIDE_SELECTED = 5;
    public static final int ICON_BGM_CLICKED = 9;
    public static final int ICON_CLICKED = 3;
    public static final int ICON_COMIC_CLICKED = 7;
    public static final int ICON_SELECTED = 4;
    public static final int SHOW_AIRECOGNIZE_GUIDE = 0;
    public static final int TAB_BGM_CLICKED = 8;
    public static final int TAB_CLICKED = 2;
    public static final int TAB_COMIC_CLICKED = 6;
    public static final int TAB_SELECTED = 1;
    private View mAIRecognizeResultView;
    private View mArrow;
    /**
     * Type of the item at mCurIndex as read in onTabSelected. sendTabChangedClickPingback reads it
     * as the previous type before it is overwritten. Tab clicks do not update it.
     */
    private int mCurType;
    private IContent.IItemListener mListener;
    /**
     * Includes this instance's hash code in hex, so log lines from two panels can be told apart.
     */
    private String TAG = ("Player/Ui/AIRecognizeResultContent@" + Integer.toHexString(hashCode()));
    /**
     * Message codes handled by mHandler. Numbering restarts at 0, so these overlap the public
     * action codes, but the two sets are never passed to the same receiver.
     */
    private final int SHOW_QR_IMAGE = 0;
    private final int SHOW_QR_ERROR_IMAGE = 1;
    private final int SET_NAME_SELECTED = 2;
    private final int START_ANIMATION = 3;
    private final int DEFAULT_DELAY_TIME = 2000;
    private final int DEFAULT_ANIMAIONT_START_DELAY_TIME = 1500;
    private AIRecognizeResultCardViewController mCardViewController;
    private Context mContext;
    private TextView mPlayerAIRecognizingQRRemind;
    private ImageView mPlayerAIRecognizingResultAd;
    private ImageView mPlayerAIRecognizingResultGuide;
    private AIRecognizeStrokeImageView mPlayerAIRecognizingResultIcon;
    private FrameLayout mPlayerAIRecognizingResultIconAndNameContainer;
    private ImageView mPlayerAIRecognizingResultIconBgmCD;
    private TextView mPlayerAIRecognizingResultName;
    private LinearLayout mPlayerAIRecognizingResultNameContainer;
    private ImageView mPlayerAIRecognizingResultQRImg;
    private TextView mPlayerAIRecognizingResultSubTitle;
    private TabGroupCenterLayout mTabGroupCenterLayout;
    /**
     * Results in tab order. The tab at position i in mTabGroupCenterLayout displays the item at
     * position i here, so every index taken from the tab layout is used directly on this list.
     */
    private List<IAIRecognizeData> mInfoDataList = new CopyOnWriteArrayList<>();
    /**
     * QR bitmaps keyed by QR URL. Written from the worker thread in createQRImage and read on the
     * handler's thread, hence a concurrent map. Emptied, with its bitmaps recycled, in hide.
     */
    private Map<String, Bitmap> mBitmapMaps = new ConcurrentHashMap<>();
    /**
     * Ids registered by updateStartInfo. Only key presence is checked. A person tab or icon click
     * with a registered id forwards the click, and an unregistered one shakes the view.
     */
    private Map<String, Boolean> mHasRecommandation = new HashMap<>();
    /**
     * QR reminder text keyed by QR URL. updateQRView stores it before the bitmap is generated, so
     * the SHOW_QR_IMAGE message can set the text once the bitmap is ready.
     */
    private Map<String, String> mStringMaps = new HashMap<>();
    private boolean isShowing = false;
    /**
     * Name and subtitle colors swapped by the icon focus listener. colorTitleHasFocus may be
     * replaced by a configured color in the constructor.
     */
    private int colorTitleNoFocus = ResourceUtil.getColor(R.color.color_f8f8f8);
    private int colorSubTitleNoFocus = ResourceUtil.getColor(R.color.jumptip_txt_color);
    private int colorTitleHasFocus = ResourceUtil.getColor(R.color.item_normal_focus_color);
    /**
     * Index of the selected result, or -1 when nothing is selected. hide resets it to -1, which
     * makes the handler's QR checks and the click handlers ignore events that arrive later.
     */
    private int mCurIndex = -1;
    /**
     * Time of the last tab selection in milliseconds, used as the start of the dwell time reported
     * when the selection changes.
     */
    private long mCurTime = 0;
    /**
     * Chooses where requestFocus sends focus. It is true after a tab selection that had a
     * listener, and false after the icon or guide takes focus and after hide.
     */
    private boolean lastSelectedViewIsTab = false;
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that builds this
     * object. Every view update below runs on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_QR_IMAGE:
                    String content = (String) msg.obj;
                    // Applies the bitmap only if the item still selected owns this QR URL. A
                    // result for an item the user has already left is not shown, but its bitmap
                    // stays in mBitmapMaps, so updateQRView reuses it if that item is selected
                    // again.
                    if (AIRecognizeResultContent.this.mCurIndex != -1 && AIRecognizeResultContent.this.mInfoDataList.size() > AIRecognizeResultContent.this.mCurIndex && AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex).getQrUrl() != null && AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex).getQrUrl().equals(content)) {
                        AIRecognizeResultContent.this.mPlayerAIRecognizingResultQRImg.setImageBitmap((Bitmap) AIRecognizeResultContent.this.mBitmapMaps.get(content));
                        AIRecognizeResultContent.this.mPlayerAIRecognizingQRRemind.setText((CharSequence) AIRecognizeResultContent.this.mStringMaps.get(content));
                        return;
                    }
                    return;
                case SHOW_QR_ERROR_IMAGE:
                    String failedUrl = (String) msg.obj;
                    // The error image is shown only if the selected item still has this QR URL.
                    if (AIRecognizeResultContent.this.mCurIndex != -1 && AIRecognizeResultContent.this.mInfoDataList.size() > AIRecognizeResultContent.this.mCurIndex && AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex).getQrUrl() != null && AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex).getQrUrl().equals(failedUrl)) {
                        AIRecognizeResultContent.this.mPlayerAIRecognizingResultQRImg.setImageResource(R.drawable.ai_recognize_error_qr);
                        AIRecognizeResultContent.this.mPlayerAIRecognizingQRRemind.setText(R.string.airecognize_recognize_qr_error);
                    }
                    return;
                // Sent with a 2000 ms delay by updateGoodsDetailView and updateBgmDetailView, to
                // set the name view selected again after those methods cleared it.
                case SET_NAME_SELECTED:
                    if (AIRecognizeResultContent.this.mPlayerAIRecognizingResultName != null) {
                        AIRecognizeResultContent.this.mPlayerAIRecognizingResultName.setSelected(true);
                        return;
                    }
                    return;
                // Posted 2500 ms after startActivityAni. The card controller's canStartAddAni
                // decides what happens next.
                case START_ANIMATION:
                    AIRecognizeResultContent.this.mCardViewController.canStartAddAni();
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Always empty; the panel has no title text.
     */
    public String getTitle() {
        return "";
    }

    /**
     * A configured customer color replaces the focused title color. A value of -1 from the config
     * leaves the resource default in place.
     */
    public AIRecognizeResultContent(Context context) {
        this.mContext = context;
        this.mCardViewController = new AIRecognizeResultCardViewController(context);
        int color = AIRecognizeConfig.getInstance().getCustomerColor();
        if (LogUtils.mIsDebug) {
            LogUtils.e(this.TAG, "AIRecognizeResultContent CustomerColor= ", Integer.valueOf(color));
        }
        if (color != -1) {
            this.colorTitleHasFocus = color;
        }
    }

    /**
     * Builds the views lazily on the first call. If mContext is null, initViews does nothing and
     * this returns null.
     */
    public View getView() {
        if (this.mAIRecognizeResultView == null) {
            initViews();
        }
        return this.mAIRecognizeResultView;
    }

    /**
     * Returns null until getView has built the views.
     */
    public View getFocusableView() {
        return this.mAIRecognizeResultView;
    }

    public List<IAIRecognizeData> getContentData() {
        return this.mInfoDataList;
    }

    /**
     * A fixed 270dp in pixels, whatever the content.
     */
    public int getHeight() {
        return this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_270dp);
    }

    /**
     * Null or empty input changes nothing. A new batch is merged into the list by priority. If the
     * panel is showing, tab views are added for the newly added items only; existing tabs are not
     * rebuilt.
     */
    public void setData(List<IAIRecognizeData> data) {
        if (LogUtils.mIsDebug) {
            LogUtils.e(this.TAG, "setData data = ", String.valueOf(data));
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        // Empty batches stop here, so addByPriority can read the first element without its own
        // size check.
        if (data.size() > 0) {
            // Read before the merge, since afterwards the list is no longer empty. Example: an
            // empty list, an activity tab configured and a batch of two people give the list
            // [activity, p1, p2]. Passing the whole list builds three tabs, whereas passing data
            // would build only two and shift every tab out of line with the list.
            boolean wasEmpty = this.mInfoDataList.isEmpty();
            addByPriority(data);
            if (this.mTabGroupCenterLayout != null && this.isShowing) {
                updateViewData(wasEmpty ? this.mInfoDataList : data);
            }
        }
    }

    /**
     * The first batch goes in as is, behind the activity tab when one is configured, so that tab
     * always sits at index 0. Later batches are inserted whole before the first existing item
     * whose priority is strictly higher, using only the batch's first priority. Example: existing
     * priorities 1, 3, 5 and a batch starting at 3 give insertPos 2, after the equal 3. A batch
     * starting at 9 goes to the end. While the panel is showing, later batches always go to the
     * end, so that tabs appended after the existing ones stay in step with the list.
     */
    private void addByPriority(List<IAIRecognizeData> dataList) {
        // For the first batch no priority ordering is applied, either within the batch or against
        // the activity tab.
        if (ListUtils.isEmpty(this.mInfoDataList)) {
            if (this.mCardViewController.isNeedShowActivityTab()) {
                IAIRecognizeData data = generateActivityTabData();
                if (data != null) {
                    this.mInfoDataList.add(data);
                }
            }
            this.mInfoDataList.addAll(dataList);
            return;
        }
        // setData only calls this with a non-empty batch, so get(0) always has an element.
        int priorityInsert = dataList.get(0).getPriority();
        int insertPos = 0;
        // Ends with insertPos at the first index whose priority exceeds priorityInsert, or at the
        // list size when none does.
        for (int i = 0; i < this.mInfoDataList.size(); i++) {
            if (priorityInsert < this.mInfoDataList.get(i).getPriority()) {
                insertPos = i;
                break;
            }
            insertPos = i + 1;
        }
        if (this.mTabGroupCenterLayout != null && this.isShowing) {
            insertPos = this.mInfoDataList.size();
        }
        LogUtils.d(this.TAG, "addByPriority() insertPos = ", Integer.valueOf(insertPos));
        // The batch keeps its own internal order and is inserted as one block; it is not sorted.
        this.mInfoDataList.addAll(insertPos, dataList);
    }

    /**
     * The item argument is not used. The first tab is selected, and nothing happens before
     * initViews has created the tab layout.
     */
    public void setSelection(IAIRecognizeData item) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "setSelection");
        }
        if (this.mTabGroupCenterLayout != null) {
            this.mTabGroupCenterLayout.setTabSelected(0);
        }
    }

    public void show() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "AIRecognizeResultshow");
        }
        // Tabs are cleared and rebuilt from the full list, so calling show twice in a row does not
        // duplicate tabs.
        this.isShowing = true;
        // Dereferenced without a null check, so getView must have been called before show.
        this.mTabGroupCenterLayout.clear();
        updateViewData(this.mInfoDataList);
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "AIRecognizeResultshow getActivityTabSelection = ", Integer.valueOf(getActivityTabSelection()));
        }
        this.mCardViewController.show();
        if (this.mAIRecognizeResultView != null) {
            this.mAIRecognizeResultView.setVisibility(View.VISIBLE);
        }
        // Selection comes last, so the tab it indexes already exists and the panel is already
        // visible.
        this.mTabGroupCenterLayout.setTabSelected(getActivityTabSelection());
    }

    /**
     * Returns the panel to its empty state. The list, tabs, texts, icon and QR image are reset,
     * pending QR and name messages are removed, and cached QR bitmaps are recycled.
     */
    public void hide(boolean gone) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "hide");
        }
        // Reset before the list is cleared, so any QR message or click that still arrives sees -1
        // and does nothing.
        this.mCurIndex = -1;
        this.isShowing = false;
        if (this.mInfoDataList != null) {
            this.mInfoDataList.clear();
        }
        if (this.mTabGroupCenterLayout != null) {
            this.mTabGroupCenterLayout.clear();
        }
        if (this.mPlayerAIRecognizingResultName != null) {
            this.mPlayerAIRecognizingResultName.setText("");
        }
        if (this.mPlayerAIRecognizingResultSubTitle != null) {
            this.mPlayerAIRecognizingResultSubTitle.setText("");
        }
        if (this.mPlayerAIRecognizingResultIcon != null) {
            this.mPlayerAIRecognizingResultIcon.setImageResource(R.drawable.share_default_circle_image);
        }
        if (this.mPlayerAIRecognizingResultName != null) {
            this.mPlayerAIRecognizingResultName.setSelected(false);
        }
        if (this.mAIRecognizeResultView != null) {
            this.mAIRecognizeResultView.setVisibility(View.GONE);
        }
        // Pending QR results and name re-selection are cancelled. A result still being generated
        // on the worker thread is turned away later by the mCurIndex check in the handler.
        this.mHandler.removeMessages(SHOW_QR_IMAGE);
        this.mHandler.removeMessages(SHOW_QR_ERROR_IMAGE);
        this.mHandler.removeMessages(SET_NAME_SELECTED);
        // The QR view is switched to a resource before recyleBitmaps runs, so it no longer holds a
        // bitmap that is about to be recycled. Like show, this needs the views from initViews.
        this.mPlayerAIRecognizingResultQRImg.setImageResource(R.drawable.share_default_qr_bg);
        recyleBitmaps();
        // Cleared so that requestFocus after the next show goes to the icon until a tab is
        // selected.
        this.lastSelectedViewIsTab = false;
        this.mCardViewController.hide();
    }

    public void setItemListener(IContent.IItemListener<IAIRecognizeData> listener) {
        this.mListener = listener;
    }

    /**
     * Marks the id as having a recommendation. Repeated calls for the same id change nothing. Only
     * containsKey is ever checked, and hide does not clear this map.
     */
    public void updateStartInfo(String id) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "updateStartInfo id = ", id);
        }
        if (this.mHasRecommandation != null && !this.mHasRecommandation.containsKey(id)) {
            this.mHasRecommandation.put(id, Boolean.valueOf(true));
        }
    }

    /**
     * Inflates the layout with no parent, caches its child views, hands the root to the card
     * controller, and wires every tab, icon, guide and focus listener.
     */
    private void initViews() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "initViews ");
        }
        if (this.mContext != null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(this.TAG, "initContentView => inflate");
            }
            this.mAIRecognizeResultView = LayoutInflater.from(this.mContext).inflate(R.layout.player_airecognize_result, null);
            TextView mPlayerAIRecognizingResultTitle = (TextView) this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_title);
            if (!"manufacturer".equals("manufacturer")) {
                Typeface type = FontManager.getInstance().getSerifTypeface();
                if (type != null) {
                    mPlayerAIRecognizingResultTitle.setTypeface(type);
                }
            }
            this.mPlayerAIRecognizingResultQRImg = (ImageView) this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_qrimg);
            this.mPlayerAIRecognizingResultIcon = (AIRecognizeStrokeImageView) this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_icon);
            this.mPlayerAIRecognizingResultIcon.setStrokeWidth(2.0f);
            this.mPlayerAIRecognizingResultIconBgmCD = (ImageView) this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_icon_bgm_cd);
            this.mPlayerAIRecognizingResultIconAndNameContainer = (FrameLayout) this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_icon_and_name_container);
            this.mPlayerAIRecognizingResultNameContainer = (LinearLayout) this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_name_container);
            this.mPlayerAIRecognizingResultName = (TextView) this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_name);
            this.mPlayerAIRecognizingResultSubTitle = (TextView) this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_sub_title);
            this.mPlayerAIRecognizingResultGuide = (ImageView) this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_guide);
            this.mPlayerAIRecognizingQRRemind = (TextView) this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_qr_remind);
            this.mArrow = this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_arrow);
            this.mPlayerAIRecognizingResultAd = (ImageView) this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_ad);
            // The card controller works on the same inflated root as this class.
            this.mCardViewController.setRootView(this.mAIRecognizeResultView);
            this.mCardViewController.initViews();
            // Card clicks are forwarded only while the selected item is the activity tab, and are
            // reported with ICON_CLICKED.
            this.mCardViewController.setCardClickListener(new IAIRecognizeResultCardClickListener() {
                public void onClicked() {
                    if (AIRecognizeResultContent.this.mListener != null && AIRecognizeResultContent.this.mCurIndex != -1 && AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex).getType() == IAIRecognizeData.TYPE_ACTIVITY) {
                        AIRecognizeResultContent.this.mListener.onItemClicked(AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex), ICON_CLICKED);
                    }
                }
            });
            this.mTabGroupCenterLayout = (TabGroupCenterLayout) this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_tab);
            this.mTabGroupCenterLayout.setNextFocusDownId(R.id.player_airecognizing_result_icon);
            if ("manufacturer".equals("manufacturer")) {
                this.mPlayerAIRecognizingResultGuide.setVisibility(View.GONE);
            } else {
                this.mPlayerAIRecognizingResultGuide.setVisibility(View.VISIBLE);
                this.mTabGroupCenterLayout.setNextFocusUpId(R.id.player_airecognizing_result_guide);
            }
            this.mTabGroupCenterLayout.initCutLine(this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_2dp), this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20dp), R.drawable.ai_recognize_tab_cut_line);
            this.mTabGroupCenterLayout.setOnTabListener(new TabGroupCenterLayout.OnTabListener() {
                public void onTabSelected(int index) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(AIRecognizeResultContent.this.TAG, "onTabSelected index = ", Integer.valueOf(index), "; mListener = ", AIRecognizeResultContent.this.mListener);
                    }
                    // Indices outside the list are ignored.
                    if (index != -1 && index < AIRecognizeResultContent.this.mInfoDataList.size()) {
                        // Called before mCurIndex, mCurType and mCurTime change, because the
                        // pingback compares the old selection with the new one.
                        AIRecognizeResultContent.this.sendTabChangedClickPingback(index);
                        AIRecognizeResultContent.this.mCurTime = System.currentTimeMillis();
                        AIRecognizeResultContent.this.mCurIndex = index;
                        AIRecognizeResultContent.this.mCurType = AIRecognizeResultContent.this.mInfoDataList.get(index).getType();
                        // Detail views are refreshed only when a listener is set. Without one, the
                        // selection state above still changes, but the detail area keeps showing
                        // the previous item.
                        if (AIRecognizeResultContent.this.mListener != null) {
                            AIRecognizeResultContent.this.lastSelectedViewIsTab = true;
                            AIRecognizeResultContent.this.mListener.onItemSelected(AIRecognizeResultContent.this.mInfoDataList.get(index), TAB_SELECTED, false);
                            // The casts in these branches assume the item class matches its type
                            // value. Type 8 shows the activity card, 2 and 3 person details, 1 and
                            // 4 goods, 7 BGM details, and 5 and 6 VC details.
                            if (AIRecognizeResultContent.this.mCurType == 8) {
                                AIRecognizeResultContent.this.showActivityView(AIRecognizeResultContent.this.mInfoDataList.get(index));
                            } else if (AIRecognizeResultContent.this.mCurType == 2) {
                                AIRecognizeResultContent.this.updatePersionDetailView((AIRecognizePersonData) AIRecognizeResultContent.this.mInfoDataList.get(index));
                            } else if (AIRecognizeResultContent.this.mCurType == 3) {
                                AIRecognizeBPPersonData userBPData = (AIRecognizeBPPersonData) AIRecognizeResultContent.this.mInfoDataList.get(index);
                                // AIRecognizeBPPersonData is passed where AIRecognizePersonData is
                                // expected, so it is a subtype and shares the person detail
                                // layout. Its background is then loaded on top.
                                AIRecognizeResultContent.this.updatePersionDetailView(userBPData);
                                // updatePersionDetailView has just cleared the promo image, so
                                // with no background the area stays empty.
                                if (!(userBPData.getBackground() == null || userBPData.getBackground().equals(""))) {
                                    AIRecognizeResultContent.this.showAdverBG(userBPData.getBackground());
                                }
                            } else if (AIRecognizeResultContent.this.mCurType == 1) {
                                AIRecognizeGoodsData goodsData = (AIRecognizeGoodsData) AIRecognizeResultContent.this.mInfoDataList.get(index);
                                AIRecognizeResultContent.this.updateGoodsDetailView(goodsData);
                                // updateGoodsDetailView does not set the subtitle text or the
                                // promo image, so each goods branch sets both here. Plain goods
                                // get the price and the default promo image. Type 4 gets the BP
                                // subtitle, a cleared image, and its own background when one
                                // exists.
                                AIRecognizeResultContent.this.mPlayerAIRecognizingResultSubTitle.setText(AIRecognizeResultHelper.getGoodsPriceString(goodsData, AIRecognizeResultContent.this.mContext));
                                AIRecognizeResultContent.this.mPlayerAIRecognizingResultAd.setImageResource(R.drawable.ai_recognize_adver_bg);
                            } else if (AIRecognizeResultContent.this.mCurType == 4) {
                                AIRecognizeBPGoodsData bpGoodsData = (AIRecognizeBPGoodsData) AIRecognizeResultContent.this.mInfoDataList.get(index);
                                AIRecognizeResultContent.this.updateGoodsDetailView(bpGoodsData);
                                AIRecognizeResultContent.this.mPlayerAIRecognizingResultSubTitle.setText(AIRecognizeResultHelper.getBPGoodsSubTitle(bpGoodsData, AIRecognizeResultContent.this.mContext));
                                AIRecognizeResultContent.this.mPlayerAIRecognizingResultAd.setImageBitmap(null);
                                if (!(bpGoodsData.getBackgound() == null || bpGoodsData.getBackgound().equals(""))) {
                                    AIRecognizeResultContent.this.showAdverBG(bpGoodsData.getBackgound());
                                }
                            } else if (AIRecognizeResultContent.this.mCurType == 7) {
                                AIRecognizeBGMData bgmData = (AIRecognizeBGMData) AIRecognizeResultContent.this.mInfoDataList.get(index);
                                AIRecognizeResultContent.this.updateBgmDetailView(bgmData);
                            } else if (AIRecognizeResultContent.this.mCurType == 5) {
                                AIRecognizeResultContent.this.updateVCDetailView((AIRecognizeVCData) AIRecognizeResultContent.this.mInfoDataList.get(index));
                            } else if (AIRecognizeResultContent.this.mCurType == 6) {
                                AIRecognizeBPVCData vcData = (AIRecognizeBPVCData) AIRecognizeResultContent.this.mInfoDataList.get(index);
                                AIRecognizeResultContent.this.updateVCDetailView(vcData);
                                if (!StringUtils.isEmpty(vcData.getBackground())) {
                                    AIRecognizeResultContent.this.showAdverBG(vcData.getBackground());
                                }
                            }
                        }
                    }
                }

                // Unlike selection, a click needs a listener and updates only mCurIndex. mCurType
                // keeps the value from the last selection.
                public void onTabClicked(int index) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(AIRecognizeResultContent.this.TAG, "onTabClicked index = ", Integer.valueOf(index), "; mListener = ", AIRecognizeResultContent.this.mListener);
                    }
                    if (AIRecognizeResultContent.this.mListener != null && index != -1 && index < AIRecognizeResultContent.this.mInfoDataList.size()) {
                        AIRecognizeResultContent.this.mCurIndex = index;
                        // Activity items always forward the click. Person items forward only if
                        // updateStartInfo registered their id. VC and BGM items send a pingback
                        // and then shake. Every other type just shakes.
                        if (AIRecognizeResultContent.this.mInfoDataList.get(index).getType() == IAIRecognizeData.TYPE_ACTIVITY) {
                            AIRecognizeResultContent.this.mListener.onItemClicked(AIRecognizeResultContent.this.mInfoDataList.get(index), TAB_CLICKED);
                        } else if (AIRecognizeResultContent.this.mInfoDataList.get(index).getType() == IAIRecognizeData.TYPE_PERSON || AIRecognizeResultContent.this.mInfoDataList.get(index).getType() == IAIRecognizeData.TYPE_BP_PERSON) {
                            if (AIRecognizeResultContent.this.mHasRecommandation.containsKey(AIRecognizeResultContent.this.mInfoDataList.get(index).getId())) {
                                // The cast covers TYPE_BP_PERSON too, because BP person data is a
                                // subtype of AIRecognizePersonData, as its use in onTabSelected
                                // requires.
                                AIRecognizeResultContent.this.sendStarCardClickPingback((AIRecognizePersonData) AIRecognizeResultContent.this.mInfoDataList.get(index), TAB_CLICKED);
                                AIRecognizeResultContent.this.mListener.onItemClicked(AIRecognizeResultContent.this.mInfoDataList.get(index), TAB_CLICKED);
                                return;
                            }
                            // An unregistered person only shakes the selected tab; no pingback is
                            // sent and the listener is not called.
                            AnimationUtils.shakeAnimation(AIRecognizeResultContent.this.mContext, AIRecognizeResultContent.this.mTabGroupCenterLayout.getSelectedView(), View.FOCUS_RIGHT, 500, 3.0f, 4.0f);
                        } else if (AIRecognizeResultContent.this.mInfoDataList.get(index).getType() == IAIRecognizeData.TYPE_VC || AIRecognizeResultContent.this.mInfoDataList.get(index).getType() == IAIRecognizeData.TYPE_BP_VC) {
                            // VC and BGM clicks are reported by pingback only. The listener is not
                            // called and the tab shakes.
                            AIRecognizeResultContent.this.sendComicCardClickPingback(AIRecognizeResultContent.this.mInfoDataList.get(index), TAB_COMIC_CLICKED);
                            AnimationUtils.shakeAnimation(AIRecognizeResultContent.this.mContext, AIRecognizeResultContent.this.mTabGroupCenterLayout.getSelectedView(), View.FOCUS_RIGHT, 500, 3.0f, 4.0f);
                        } else if (AIRecognizeResultContent.this.mInfoDataList.get(index).getType() == IAIRecognizeData.TYPE_BGM) {
                            AIRecognizeResultContent.this.sendBgmCardClickPingback(AIRecognizeResultContent.this.mInfoDataList.get(index), TAB_BGM_CLICKED);
                            AnimationUtils.shakeAnimation(AIRecognizeResultContent.this.mContext, AIRecognizeResultContent.this.mTabGroupCenterLayout.getSelectedView(), View.FOCUS_RIGHT, 500, 3.0f, 4.0f);
                        } else {
                            AnimationUtils.shakeAnimation(AIRecognizeResultContent.this.mContext, AIRecognizeResultContent.this.mTabGroupCenterLayout.getSelectedView(), View.FOCUS_RIGHT, 500, 3.0f, 4.0f);
                        }
                    }
                }
            });
            // When the tab row stops scrolling, the selected tab has moved on screen, so the arrow
            // is placed again.
            this.mTabGroupCenterLayout.setmOnScrollChangeListener(new TabGroupCenterLayout.OnScrollEndListener() {
                public void onScrollEnd() {
                    AIRecognizeResultContent.this.locationArrorView(AIRecognizeResultContent.this.mTabGroupCenterLayout.getSelectedView());
                }
            });
            this.mTabGroupCenterLayout.setAnimationCallBack(new IAnimationCallBack() {
                // The layout requests a shake with type 0 and passes the focus direction in
                // objs[0]; other types are ignored.
                public void startAnimation(View view, int type, Object... objs) {
                    switch (type) {
                        case 0:
                            AnimationUtils.shakeAnimation(AIRecognizeResultContent.this.mContext, view, ((Integer) objs[0]).intValue(), 500, 3.0f, 4.0f);
                            return;
                        default:
                            return;
                    }
                }
            });
            // Mirrors onTabClicked for the icon, but reports ICON_ codes. Activity items are never
            // forwarded here, since showActivityView hides the icon while the activity card shows.
            this.mPlayerAIRecognizingResultIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(AIRecognizeResultContent.this.TAG, "icon onClick index = ", Integer.valueOf(AIRecognizeResultContent.this.mCurIndex), "; mListener = ", AIRecognizeResultContent.this.mListener);
                    }
                    if (AIRecognizeResultContent.this.mListener != null && AIRecognizeResultContent.this.mCurIndex != -1) {
                        if (AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex).getType() == IAIRecognizeData.TYPE_PERSON || AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex).getType() == IAIRecognizeData.TYPE_BP_PERSON) {
                            AIRecognizePersonData aiRecognizePersonData = (AIRecognizePersonData) AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex);
                            if (AIRecognizeResultContent.this.mHasRecommandation.containsKey(aiRecognizePersonData.getId())) {
                                AIRecognizeResultContent.this.sendStarCardClickPingback(aiRecognizePersonData, ICON_CLICKED);
                                AIRecognizeResultContent.this.mListener.onItemClicked(AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex), ICON_CLICKED);
                                return;
                            }
                            AnimationUtils.shakeAnimation(AIRecognizeResultContent.this.mContext, AIRecognizeResultContent.this.mPlayerAIRecognizingResultIcon, View.FOCUS_RIGHT, 500, 3.0f, 4.0f);
                        } else if (AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex).getType() == IAIRecognizeData.TYPE_VC || AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex).getType() == IAIRecognizeData.TYPE_BP_VC) {
                            AIRecognizeResultContent.this.sendComicCardClickPingback(AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex), ICON_COMIC_CLICKED);
                            AnimationUtils.shakeAnimation(AIRecognizeResultContent.this.mContext, AIRecognizeResultContent.this.mPlayerAIRecognizingResultIcon, View.FOCUS_RIGHT, 500, 3.0f, 4.0f);
                        } else if (AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex).getType() == IAIRecognizeData.TYPE_BGM) {
                            AIRecognizeResultContent.this.sendBgmCardClickPingback(AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mCurIndex), ICON_BGM_CLICKED);
                            AnimationUtils.shakeAnimation(AIRecognizeResultContent.this.mContext, AIRecognizeResultContent.this.mPlayerAIRecognizingResultIcon, View.FOCUS_RIGHT, 500, 3.0f, 4.0f);
                        } else {
                            AnimationUtils.shakeAnimation(AIRecognizeResultContent.this.mContext, AIRecognizeResultContent.this.mPlayerAIRecognizingResultIcon, View.FOCUS_RIGHT, 500, 3.0f, 4.0f);
                        }
                    }
                }
            });
            // Reports a guide click with a null item, so receivers must accept null data for
            // SHOW_AIRECOGNIZE_GUIDE.
            this.mPlayerAIRecognizingResultGuide.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(AIRecognizeResultContent.this.TAG, "Guide onClick index = ", Integer.valueOf(AIRecognizeResultContent.this.mCurIndex), "; mListener = ", AIRecognizeResultContent.this.mListener);
                    }
                    if (AIRecognizeResultContent.this.mListener != null) {
                        AIRecognizeResultContent.this.mListener.onItemClicked(null, SHOW_AIRECOGNIZE_GUIDE);
                    }
                }
            });
            // Focus on the guide clears lastSelectedViewIsTab, so a later requestFocus goes to the
            // icon. The guide also grows to 1.3x.
            this.mPlayerAIRecognizingResultGuide.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        AIRecognizeResultContent.this.lastSelectedViewIsTab = false;
                        if (AIRecognizeResultContent.this.mListener != null) {
                            AIRecognizeResultContent.this.mListener.onItemSelected(null, GUIDE_SELECTED, false);
                        }
                        AnimationUtils.zoomAnimation(AIRecognizeResultContent.this.mPlayerAIRecognizingResultGuide, true, 1.3f, 300, true, null);
                    } else {
                        AnimationUtils.zoomAnimation(AIRecognizeResultContent.this.mPlayerAIRecognizingResultGuide, false, 1.3f, 300, true, null);
                    }
                    // The background must be a GradientDrawable or the cast fails. It is opaque red
                    // on focus, and transparent otherwise.
                    if (hasFocus) {
                        ((GradientDrawable) v.getBackground()).setColor(Color.RED);
                        return;
                    }
                    GradientDrawable drawable = (GradientDrawable) v.getBackground();
                    drawable.setColor(Color.TRANSPARENT);
                }
            });
            // Focusing the icon highlights it: a background drawable, focused colors on the name
            // and subtitle, and a 1.05x zoom of the icon-and-name container. Losing focus reverses
            // all four.
            this.mPlayerAIRecognizingResultIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(AIRecognizeResultContent.this.TAG, "onFocusChange  hasFocus = ", Boolean.valueOf(hasFocus), "; v = ", v);
                    }
                    if (hasFocus) {
                        AIRecognizeResultContent.this.lastSelectedViewIsTab = false;
                        if (AIRecognizeResultContent.this.mListener != null) {
                            AIRecognizeResultContent.this.mListener.onItemSelected(null, ICON_SELECTED, false);
                        }
                        AIRecognizeResultContent.this.mPlayerAIRecognizingResultIcon.setBackgroundResource(R.drawable.ai_recognize_result_icon_bg);
                        AIRecognizeResultContent.this.mPlayerAIRecognizingResultName.setTextColor(AIRecognizeResultContent.this.colorTitleHasFocus);
                        AIRecognizeResultContent.this.mPlayerAIRecognizingResultSubTitle.setTextColor(AIRecognizeResultContent.this.colorTitleHasFocus);
                        AnimationUtils.zoomAnimation(AIRecognizeResultContent.this.mPlayerAIRecognizingResultIconAndNameContainer, true, 1.05f, 300, true, null);
                        return;
                    }
                    AIRecognizeResultContent.this.mPlayerAIRecognizingResultIcon.setBackgroundDrawable(null);
                    AIRecognizeResultContent.this.mPlayerAIRecognizingResultName.setTextColor(AIRecognizeResultContent.this.colorTitleNoFocus);
                    AIRecognizeResultContent.this.mPlayerAIRecognizingResultSubTitle.setTextColor(AIRecognizeResultContent.this.colorSubTitleNoFocus);
                    AnimationUtils.zoomAnimation(AIRecognizeResultContent.this.mPlayerAIRecognizingResultIconAndNameContainer, false, 1.05f, 300, true, null);
                }
            });
        }
    }

    /**
     * Reports only a real change between two selections. Nothing is sent for the first selection
     * after hide, while mCurIndex is -1, or when the same tab is selected again.
     */
    private void sendTabChangedClickPingback(int index) {
        if (this.mCurIndex != -1 && index != this.mCurIndex) {
            String rseat;
            // rseat gives the direction of travel. Example: moving from tab 1, selected at 10000
            // ms, to tab 3 at 13500 ms sends rseat right and td 3500, with rfr the scene of the
            // old type and state the scene of the new one.
            if (index > this.mCurIndex) {
                rseat = "right";
            } else {
                rseat = "left";
            }
            long timeMillis = System.currentTimeMillis();
            String td = String.valueOf(timeMillis - this.mCurTime);
            int mLastType = this.mCurType;
            int realCurType = this.mInfoDataList.get(index).getType();
            String rfr = AIRecognizePingbackUtils.parseTypeToScene(mLastType);
            String state = AIRecognizePingbackUtils.parseTypeToScene(realCurType);
            // Video fields come from the inherited mCurrentVideo. When there is no video, each
            // field is sent as 0.
            AIRecognizePingbackUtils.sendAIRecognizeResultTabChangedClickPingback(rseat, td, rfr, state, this.mCurrentVideo != null ? "" + this.mCurrentVideo.getChannelId() : "0", this.mCurrentVideo != null ? this.mCurrentVideo.getTvId() : "0", this.mCurrentVideo != null ? this.mCurrentVideo.getAlbumId() : "0");
        }
    }

    /**
     * Adds one tab per item, in list order and after any tabs already present. Callers therefore
     * pass either the full list after a clear, or only the items just appended to the end.
     */
    private void updateViewData(List<IAIRecognizeData> list) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "updateViewData ");
        }
        for (int i = 0; i < list.size(); i++) {
            AIRecognizeGradientTabView tabView = AIRecognizeResultHelper.generateTabView(this.mContext);
            tabView.setText(list.get(i).getName());
            // Each tab is as wide as the helper measures for its text, and 44dp high.
            this.mTabGroupCenterLayout.addTabView(tabView, AIRecognizeResultHelper.getTabViewWidth(tabView, this.mContext), this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_44dp));
        }
        // Deferred with post so it runs on a later pass of the UI thread, after the new tabs have
        // been added, before the edge shadows and the arrow are set.
        this.mTabGroupCenterLayout.post(new Runnable() {
            public void run() {
                AIRecognizeResultContent.this.mTabGroupCenterLayout.shadowFirstAndLast();
                AIRecognizeResultContent.this.locationArrorView(AIRecognizeResultContent.this.mTabGroupCenterLayout.getSelectedView());
            }
        });
    }

    /**
     * The 155dp square QR bitmap is built on a worker thread. The result reaches the views only
     * through mHandler: message 0 with the URL on success, message 1 with the URL on failure.
     */
    private void createQRImage(final String url) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "createQRImage getCircleUrl = ", url);
        }
        ThreadUtils.execute(new Runnable() {
            public void run() {
                Bitmap bitmap = QRUtils.createQRImage(url, AIRecognizeResultContent.this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_155dp), AIRecognizeResultContent.this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_155dp));
                // The bitmap is cached before the message is sent, so the handler finds it. A
                // failed build caches nothing, so the next updateQRView for that URL tries again.
                if (bitmap != null) {
                    AIRecognizeResultContent.this.mBitmapMaps.put(url, bitmap);
                    Message message = AIRecognizeResultContent.this.mHandler.obtainMessage(SHOW_QR_IMAGE);
                    // The URL travels in the message so the handler can check it against the item
                    // that is selected when the message arrives.
                    message.obj = url;
                    AIRecognizeResultContent.this.mHandler.sendMessage(message);
                    return;
                }
                AIRecognizeResultContent.this.mHandler.sendMessage(AIRecognizeResultContent.this.mHandler.obtainMessage(SHOW_QR_ERROR_IMAGE, url));
            }
        });
    }

    /**
     * Loads the icon through the image provider. Nothing loads unless the context converts to an
     * Activity, and in that case the placeholder set by the caller stays.
     */
    private void showIcon(String poster, final int defaultDrawable) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "showIcon getPic = ", poster);
        }
        final ImageRequest imageRequest = new ImageRequest(poster);
        imageRequest.setScaleType(ImageRequest.ScaleType.CENTER_CROP);
        imageRequest.setDecodeConfig(Bitmap.Config.ARGB_8888);
        Activity activity = GalaContextCompatHelper.toActivity(this.mContext);
        if (activity != null) {
            ImageProviderApi.getImageProvider().loadImage(imageRequest, activity, new IImageCallbackV2() {
                public void onSuccess(ImageRequest request, Bitmap bitmap) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(AIRecognizeResultContent.this.TAG, "ImageProviderApi onSuccess ", " curUrl = ", AIRecognizeResultContent.this.getCurPostUrl(), " imageRequest.getUrl() = ", imageRequest.getUrl());
                    }
                    // The result is dropped unless the request URL still equals the selected
                    // item's URL from getCurPostUrl. Person callers pass getUrlWithSize(poster)
                    // because getCurPostUrl builds the person URL the same way. If the two ever
                    // differ, person icons never appear.
                    if (AIRecognizeResultContent.this.getCurPostUrl().equals(imageRequest.getUrl())) {
                        // The type is read from the item at the tab's selected index, which the
                        // URL check above has tied to this request.
                        int type = AIRecognizeResultContent.this.mInfoDataList.get(AIRecognizeResultContent.this.mTabGroupCenterLayout.getSelectedIndex()).getType();
                        if (type != 2 && type != 3 && type != 5 && type != 6) {
                            AIRecognizeResultContent.this.mPlayerAIRecognizingResultIcon.setImageBitmap(bitmap);
                        } else {
                            // people and comic characters are shown as circular icons
                            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(AIRecognizeResultContent.this.mContext.getResources(), bitmap);
                            roundedBitmapDrawable.setCircular(true);
                            AIRecognizeResultContent.this.mPlayerAIRecognizingResultIcon.setImageDrawable(roundedBitmapDrawable);
                        }
                    }
                }

                public void onFailure(ImageRequest request, Exception exception) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(AIRecognizeResultContent.this.TAG, "ImageProviderApi onFailure  request = ", request.getUrl());
                    }
                    // On failure the caller's default drawable is shown, again only if the item is
                    // still selected.
                    if (AIRecognizeResultContent.this.getCurPostUrl().equals(imageRequest.getUrl())) {
                        AIRecognizeResultContent.this.mPlayerAIRecognizingResultIcon.setImageResource(defaultDrawable);
                    }
                }
            });
        }
    }

    /**
     * Returns the icon URL expected for the selected tab. It returns an empty string when the list
     * is empty, the index is past its end, or the item has no poster. Person types get the sized
     * URL, matching what updatePersionDetailView requested.
     */
    private String getCurPostUrl() {
        String str = "";
        if (this.mInfoDataList.isEmpty() || this.mTabGroupCenterLayout.getSelectedIndex() >= this.mInfoDataList.size()) {
            return str;
        }
        String pic = this.mInfoDataList.get(this.mTabGroupCenterLayout.getSelectedIndex()).getPoster();
        if (pic == null) {
            return "";
        }
        switch (this.mInfoDataList.get(this.mTabGroupCenterLayout.getSelectedIndex()).getType()) {
            case IAIRecognizeData.TYPE_PERSON:
            case IAIRecognizeData.TYPE_BP_PERSON:
                return AIRecognizeResultHelper.getUrlWithSize(pic);
            default:
                return pic;
        }
    }

    /**
     * Loads the promo background for BP items without cropping. Like showIcon, it needs an
     * Activity context and applies a result only while the URL still matches the selection.
     */
    private void showAdverBG(String url) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "showAdverBG url = ", url);
        }
        final ImageRequest imageRequest = new ImageRequest(url);
        imageRequest.setScaleType(ImageRequest.ScaleType.NO_CROP);
        imageRequest.setDecodeConfig(Bitmap.Config.ARGB_8888);
        Activity activity = GalaContextCompatHelper.toActivity(this.mContext);
        if (activity != null) {
            ImageProviderApi.getImageProvider().loadImage(imageRequest, activity, new IImageCallbackV2() {
                public void onSuccess(ImageRequest request, Bitmap bitmap) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(AIRecognizeResultContent.this.TAG, "ImageProviderApi onSuccess ", " curUrl = ", AIRecognizeResultContent.this.getCurBackGroundUrl(), " imageRequest.getUrl() = ", imageRequest.getUrl());
                    }
                    if (AIRecognizeResultContent.this.getCurBackGroundUrl().equals(imageRequest.getUrl())) {
                        AIRecognizeResultContent.this.mPlayerAIRecognizingResultAd.setImageBitmap(bitmap);
                    }
                }

                public void onFailure(ImageRequest request, Exception exception) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(AIRecognizeResultContent.this.TAG, "ImageProviderApi onFailure  request = ", request.getUrl());
                    }
                    if (AIRecognizeResultContent.this.getCurBackGroundUrl().equals(imageRequest.getUrl())) {
                        AIRecognizeResultContent.this.mPlayerAIRecognizingResultAd.setImageResource(R.drawable.ai_recognize_adver_bg);
                    }
                }
            });
        }
    }

    /**
     * Only BP person, BP goods and BP VC items give a background URL. Any other type, a null
     * background, or an empty or out-of-range selection gives an empty string. At most one of the
     * three type checks can match.
     */
    private String getCurBackGroundUrl() {
        String str = "";
        if (this.mInfoDataList.isEmpty() || this.mTabGroupCenterLayout.getSelectedIndex() >= this.mInfoDataList.size()) {
            return str;
        }
        if (this.mInfoDataList.get(this.mTabGroupCenterLayout.getSelectedIndex()).getType() == IAIRecognizeData.TYPE_BP_PERSON) {
            AIRecognizeBPPersonData bpPersonData = (AIRecognizeBPPersonData) this.mInfoDataList.get(this.mTabGroupCenterLayout.getSelectedIndex());
            str = bpPersonData.getBackground() == null ? "" : bpPersonData.getBackground();
        }
        if (this.mInfoDataList.get(this.mTabGroupCenterLayout.getSelectedIndex()).getType() == IAIRecognizeData.TYPE_BP_GOODS) {
            AIRecognizeBPGoodsData bpGoodsData = (AIRecognizeBPGoodsData) this.mInfoDataList.get(this.mTabGroupCenterLayout.getSelectedIndex());
            str = bpGoodsData.getBackgound() == null ? "" : bpGoodsData.getBackgound();
        }
        if (this.mInfoDataList.get(this.mTabGroupCenterLayout.getSelectedIndex()).getType() != IAIRecognizeData.TYPE_BP_VC) {
            return str;
        }
        AIRecognizeBPVCData bpVCData = (AIRecognizeBPVCData) this.mInfoDataList.get(this.mTabGroupCenterLayout.getSelectedIndex());
        return bpVCData.getBackground() == null ? "" : bpVCData.getBackground();
    }

    /**
     * Shows the QR group and fills it in one of two ways. On a cache hit it fills it at once;
     * otherwise it shows a loading image and empty text while createQRImage builds the bitmap.
     */
    private void updateQRView(String qrUrl, String qrContent) {
        showQRView();
        if (this.mBitmapMaps.containsKey(qrUrl)) {
            this.mPlayerAIRecognizingQRRemind.setText(qrContent);
            this.mPlayerAIRecognizingResultQRImg.setImageBitmap((Bitmap) this.mBitmapMaps.get(qrUrl));
            return;
        }
        // Stored by URL so the text is still there when the asynchronous result arrives. The
        // cache-hit branch above uses qrContent directly instead.
        this.mStringMaps.put(qrUrl, qrContent);
        this.mPlayerAIRecognizingQRRemind.setText("");
        this.mPlayerAIRecognizingResultQRImg.setImageResource(R.drawable.ai_recognize_qr_loading);
        createQRImage(qrUrl);
    }

    /**
     * The reminder text, its background and the QR image are hidden here and shown by showQRView,
     * always as one group.
     */
    private void hideQRView() {
        this.mPlayerAIRecognizingQRRemind.setVisibility(View.GONE);
        this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_bg).setVisibility(View.GONE);
        this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_qrimg).setVisibility(View.GONE);
    }

    private void showQRView() {
        this.mPlayerAIRecognizingQRRemind.setVisibility(View.VISIBLE);
        this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_bg).setVisibility(View.VISIBLE);
        // With a configured customer color, the QR background is set to -1, which as an ARGB int
        // is opaque white.
        if (AIRecognizeConfig.getInstance().getCustomerColor() != -1) {
            this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_bg).setBackgroundColor(-1);
        }
        this.mAIRecognizeResultView.findViewById(R.id.player_airecognizing_result_qrimg).setVisibility(View.VISIBLE);
    }

    /**
     * Shared by plain and BP person items. The icon is reset to the circular placeholder before
     * the asynchronous load, so the previous item's picture does not linger.
     */
    private void updatePersionDetailView(AIRecognizePersonData userData) {
        this.mCardViewController.hideActivityView();
        this.mPlayerAIRecognizingResultName.setVisibility(View.VISIBLE);
        this.mPlayerAIRecognizingResultName.setText(AIRecognizeResultHelper.getLongName(userData, this.mContext));
        this.mPlayerAIRecognizingResultSubTitle.setText(AIRecognizeResultHelper.getBirthday(userData, this.mContext));
        this.mPlayerAIRecognizingResultSubTitle.setVisibility(View.VISIBLE);
        this.mPlayerAIRecognizingResultIcon.setFocusable(true);
        this.mPlayerAIRecognizingResultIcon.setShape(1);
        this.mPlayerAIRecognizingResultIcon.setImageResource(R.drawable.share_default_circle_image);
        this.mPlayerAIRecognizingResultIcon.setVisibility(View.VISIBLE);
        this.mPlayerAIRecognizingResultIconBgmCD.setVisibility(View.GONE);
        updateNameLayoutMargin(false);
        // Clears any promo image left by the previous item. BP callers load their own background
        // afterwards.
        this.mPlayerAIRecognizingResultAd.setImageBitmap(null);
        showIcon(AIRecognizeResultHelper.getUrlWithSize(userData.getPoster()), R.drawable.share_default_circle_image);
        // When the helper returns no QR URL, the whole QR group is hidden.
        if (AIRecognizeResultHelper.getPersonQRURL(userData) != null) {
            updateQRView(AIRecognizeResultHelper.getPersonQRURL(userData), AIRecognizeResultHelper.getQRContent(userData, this.mContext));
        } else {
            hideQRView();
        }
    }

    /**
     * BGM items, which also show the CD image, use a 134dp left margin for the name block; all
     * others use 125dp.
     */
    private void updateNameLayoutMargin(boolean isBgm) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mPlayerAIRecognizingResultNameContainer.getLayoutParams();
        if (isBgm) {
            layoutParams.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_134dp);
        } else {
            layoutParams.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_125dp);
        }
    }

    /**
     * Shared by plain and BP goods. The subtitle text and the promo image are left for the caller
     * to set.
     */
    private void updateGoodsDetailView(AIRecognizeGoodsData goodsData) {
        this.mCardViewController.hideActivityView();
        this.mPlayerAIRecognizingResultName.setVisibility(View.VISIBLE);
        // Selection is cleared here, so the check below always holds and SET_NAME_SELECTED selects
        // the name again 2000 ms later.
        this.mPlayerAIRecognizingResultName.setSelected(false);
        this.mPlayerAIRecognizingResultName.setText(goodsData.getLongTitle());
        this.mPlayerAIRecognizingResultSubTitle.setVisibility(View.VISIBLE);
        if (!this.mPlayerAIRecognizingResultName.isSelected()) {
            this.mHandler.sendEmptyMessageDelayed(SET_NAME_SELECTED, 2000);
        }
        this.mPlayerAIRecognizingResultIcon.setFocusable(true);
        this.mPlayerAIRecognizingResultIcon.setShape(-1);
        this.mPlayerAIRecognizingResultIcon.setImageResource(R.drawable.share_default_circle_image);
        this.mPlayerAIRecognizingResultIcon.setVisibility(View.VISIBLE);
        this.mPlayerAIRecognizingResultIconBgmCD.setVisibility(View.GONE);
        updateNameLayoutMargin(false);
        showIcon(goodsData.getPoster(), R.drawable.share_default_circle_image);
        // A null or empty QR URL hides the QR group. Otherwise the goods QR text is shown with it.
        if (goodsData.getQrUrl() == null || goodsData.getQrUrl().equals("")) {
            hideQRView();
        } else {
            updateQRView(goodsData.getQrUrl(), AIRecognizeResultHelper.getGoodsQRContent(goodsData, this.mContext));
        }
    }

    /**
     * Works like the goods view, but with the BGM cover as placeholder, the CD image visible and
     * the wider name margin. The same cover is also the fallback when the poster fails to load.
     */
    private void updateBgmDetailView(AIRecognizeBGMData bgmData) {
        this.mCardViewController.hideActivityView();
        this.mPlayerAIRecognizingResultName.setVisibility(View.VISIBLE);
        this.mPlayerAIRecognizingResultName.setSelected(false);
        this.mPlayerAIRecognizingResultName.setText(bgmData.getName());
        this.mPlayerAIRecognizingResultSubTitle.setVisibility(View.VISIBLE);
        this.mPlayerAIRecognizingResultSubTitle.setText(AIRecognizeResultHelper.getBgmSubTitle(bgmData, this.mContext));
        if (!this.mPlayerAIRecognizingResultName.isSelected()) {
            this.mHandler.sendEmptyMessageDelayed(SET_NAME_SELECTED, 2000);
        }
        this.mPlayerAIRecognizingResultIcon.setFocusable(true);
        this.mPlayerAIRecognizingResultIcon.setShape(-1);
        this.mPlayerAIRecognizingResultIcon.setImageResource(R.drawable.ai_recognize_result_icon_bgm_cover);
        this.mPlayerAIRecognizingResultIcon.setVisibility(View.VISIBLE);
        this.mPlayerAIRecognizingResultIconBgmCD.setVisibility(View.VISIBLE);
        updateNameLayoutMargin(true);
        this.mPlayerAIRecognizingResultAd.setImageBitmap(null);
        showIcon(bgmData.getPoster(), R.drawable.ai_recognize_result_icon_bgm_cover);
        if (bgmData.getQrUrl() == null || bgmData.getQrUrl().equals("")) {
            hideQRView();
        } else {
            updateQRView(bgmData.getQrUrl(), AIRecognizeResultHelper.getBgmQRContent(bgmData, this.mContext));
        }
    }

    /**
     * Shared by plain and BP VC items. The subtitle is emptied and hidden. Unlike the goods and
     * BGM views, the name's selection state is not touched.
     */
    private void updateVCDetailView(AIRecognizeVCData vcData) {
        this.mCardViewController.hideActivityView();
        this.mPlayerAIRecognizingResultName.setVisibility(View.VISIBLE);
        this.mPlayerAIRecognizingResultName.setText(vcData.getName());
        this.mPlayerAIRecognizingResultSubTitle.setText("");
        this.mPlayerAIRecognizingResultSubTitle.setVisibility(View.GONE);
        this.mPlayerAIRecognizingResultIcon.setFocusable(true);
        this.mPlayerAIRecognizingResultIcon.setVisibility(View.VISIBLE);
        this.mPlayerAIRecognizingResultIcon.setShape(1);
        this.mPlayerAIRecognizingResultIcon.setImageResource(R.drawable.share_default_circle_image);
        this.mPlayerAIRecognizingResultIconBgmCD.setVisibility(View.GONE);
        updateNameLayoutMargin(false);
        this.mPlayerAIRecognizingResultAd.setImageBitmap(null);
        showIcon(vcData.getPoster(), R.drawable.share_default_circle_image);
        if (StringUtils.isEmpty(vcData.getQrUrl())) {
            hideQRView();
        } else {
            updateQRView(vcData.getQrUrl(), AIRecognizeResultHelper.getVCQRContent(vcData, this.mContext));
        }
    }

    /**
     * Handles D-pad presses among the tab row, the guide, the icon and the activity detail. It
     * returns true only for a key-down it consumed. Every other event, including all key-ups,
     * returns false for the caller to handle.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean res = true;
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "dispatchKeyEvent:" + event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // Up from the tabs goes to the guide. Up from the icon or the activity detail
                // returns to the tab at mCurIndex. On the guide it shakes,
                // since nothing lies above.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (this.mTabGroupCenterLayout.hasFocus()) {
                        this.mPlayerAIRecognizingResultGuide.requestFocus();
                        this.mTabGroupCenterLayout.setFocusLose(true);
                        return res;
                    } else if (this.mPlayerAIRecognizingResultIcon.hasFocus()) {
                        this.mTabGroupCenterLayout.setTabSelected(this.mCurIndex);
                        return res;
                    } else if (this.mPlayerAIRecognizingResultGuide.hasFocus()) {
                        AnimationUtils.shakeAnimation(this.mContext, this.mPlayerAIRecognizingResultGuide, View.FOCUS_UP, 500, 3.0f, 4.0f);
                        return res;
                    } else if (this.mCardViewController.isDetailHasFocus()) {
                        this.mTabGroupCenterLayout.setTabSelected(this.mCurIndex);
                        return res;
                    }
                    break;
                // Down from the tabs goes to the activity detail when the activity tab is showing,
                // and otherwise to the icon; in both cases the tab row is told it lost focus. Down
                // from the guide selects the tab at mCurIndex again.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (this.mTabGroupCenterLayout.hasFocus()) {
                        if (this.mCardViewController.isActivityTabIsShowing()) {
                            if (LogUtils.mIsDebug) {
                                LogUtils.d(this.TAG, "dispatchKeyEvent:", "isActivityTabIsShowing");
                            }
                            this.mCardViewController.detailRequestFocus();
                        } else {
                            if (LogUtils.mIsDebug) {
                                LogUtils.d(this.TAG, "dispatchKeyEvent:", "not isActivityTabIsShowing");
                            }
                            this.mPlayerAIRecognizingResultIcon.requestFocus();
                        }
                        this.mTabGroupCenterLayout.setFocusLose(true);
                        return res;
                    } else if (this.mPlayerAIRecognizingResultGuide.hasFocus()) {
                        this.mTabGroupCenterLayout.setTabSelected(this.mCurIndex);
                        return res;
                    }
                    break;
                // Left and right have no targets from the guide, icon or detail, so those views
                // shake.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (this.mPlayerAIRecognizingResultGuide.hasFocus()) {
                        AnimationUtils.shakeAnimation(this.mContext, this.mPlayerAIRecognizingResultGuide, View.FOCUS_LEFT, 500, 3.0f, 4.0f);
                        return res;
                    } else if (this.mPlayerAIRecognizingResultIcon.hasFocus()) {
                        AnimationUtils.shakeAnimation(this.mContext, this.mPlayerAIRecognizingResultIcon, View.FOCUS_LEFT, 500, 3.0f, 4.0f);
                        return res;
                    } else if (this.mCardViewController.isDetailHasFocus()) {
                        this.mCardViewController.shakeDetail();
                        return res;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (this.mPlayerAIRecognizingResultGuide.hasFocus()) {
                        AnimationUtils.shakeAnimation(this.mContext, this.mPlayerAIRecognizingResultGuide, View.FOCUS_RIGHT, 500, 3.0f, 4.0f);
                        return res;
                    } else if (this.mPlayerAIRecognizingResultIcon.hasFocus()) {
                        AnimationUtils.shakeAnimation(this.mContext, this.mPlayerAIRecognizingResultIcon, View.FOCUS_RIGHT, 500, 3.0f, 4.0f);
                        return res;
                    } else if (this.mCardViewController.isDetailHasFocus()) {
                        this.mCardViewController.shakeDetail();
                        return res;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Recycles every cached QR bitmap that is non-null and not yet recycled, then empties the map,
     * so updateQRView builds the bitmap again the next time it is needed.
     */
    private void recyleBitmaps() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "recyleBitmaps");
        }
        if (this.mBitmapMaps != null && this.mBitmapMaps.size() > 0) {
            Iterator<Map.Entry<String, Bitmap>> iterator = this.mBitmapMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Bitmap> entry = iterator.next();
                if (!(entry.getValue() == null || entry.getValue().isRecycled())) {
                    entry.getValue().recycle();
                }
            }
            this.mBitmapMaps.clear();
        }
    }

    /**
     * Moves focus to the icon directly, whatever lastSelectedViewIsTab holds.
     */
    public void requestIconFocus() {
        this.mPlayerAIRecognizingResultIcon.requestFocus();
    }

    /**
     * Returns focus to the tab row after a tab selection, and otherwise to the icon.
     */
    public void requestFocus() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "requestFocus  ");
        }
        if (this.lastSelectedViewIsTab) {
            this.mTabGroupCenterLayout.requestFocus();
        } else {
            this.mPlayerAIRecognizingResultIcon.requestFocus();
        }
    }

    /**
     * The null check lets this run before getView, in which case it does nothing.
     */
    public void requestGuideIconFocus() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "requestGuideIconFocus");
        }
        if (this.mPlayerAIRecognizingResultGuide != null) {
            this.mPlayerAIRecognizingResultGuide.requestFocus();
        }
    }

    /**
     * Centres the arrow under the selected tab and styles it for activity or other items. A null
     * view changes nothing.
     */
    private void locationArrorView(View slectedView) {
        int index;
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "locationArrorView slectedView = ", slectedView);
        }
        if (slectedView != null) {
            int w;
            int[] location = new int[2];
            slectedView.getLocationOnScreen(location);
            this.mArrow.setX((float) location[0]);
            Rect rect = new Rect();
            slectedView.getLocalVisibleRect(rect);
            if (slectedView.getScaleX() != 1.0f) {
                // a scaled (focused) tab is enlarged by 1.1
                w = (int) (location[0] - this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_464dp) + slectedView.getWidth() * 1.1f / 2.0f - this.mArrow.getWidth() / 2);
            } else {
                // x is the tab's screen left, minus a 464dp offset, plus half the tab width, minus
                // half the arrow width. Example with 464dp as 464 px: left 600, width 200 and
                // arrow 20 give 600 - 464 + 100 - 10 = 226. For a scaled tab, half the width
                // becomes 110 and x is 236.
                w = location[0] - this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_464dp) + slectedView.getWidth() / 2 - this.mArrow.getWidth() / 2;
            }
            LogUtils.d(this.TAG, Integer.valueOf(location[0]), "/", Integer.valueOf(slectedView.getWidth()), "/", Float.valueOf(slectedView.getScaleX()));
            // This replaces the x set from the raw screen position above.
            this.mArrow.setX((float) w);
            index = this.mTabGroupCenterLayout.getSelectedIndex();
            if (LogUtils.mIsDebug) {
                LogUtils.d(this.TAG, "locationArrorView index = ", Integer.valueOf(index));
            }
            // The arrow's background changes only for an index inside the list; otherwise it keeps
            // its last style.
            if (this.mInfoDataList != null && index > -1 && index < this.mInfoDataList.size()) {
                IAIRecognizeData curData = this.mInfoDataList.get(index);
                if (LogUtils.mIsDebug) {
                    LogUtils.d(this.TAG, "locationArrorView curData = ", curData);
                }
                if (curData.getType() == IAIRecognizeData.TYPE_ACTIVITY) {
                    this.mArrow.setBackgroundResource(R.drawable.ai_recognize_activity_tab_arrow);
                } else {
                    this.mArrow.setBackgroundResource(R.drawable.ai_recognize_star_arrow);
                }
            }
        }
    }

    /**
     * The block name is star_ or starsg_ plus the person's name, and any other type falls back to
     * star_. The position field is stardetail for icon clicks and star_item for anything else.
     */
    private void sendStarCardClickPingback(AIRecognizePersonData data, int index) {
        String block;
        LogUtils.d(this.TAG, "sendStarCardClickPingback()");
        switch (data.getType()) {
            case IAIRecognizeData.TYPE_PERSON:
                block = "star_" + data.getName();
                break;
            case IAIRecognizeData.TYPE_BP_PERSON:
                block = "starsg_" + data.getName();
                break;
            default:
                block = "star_" + data.getName();
                break;
        }
        AIRecognizePingbackUtils.sendAIRecognizeResultStarCardClickPingback(block, index == ICON_CLICKED ? "stardetail" : "star_item", this.mCurrentVideo != null ? "" + this.mCurrentVideo.getChannelId() : "0", this.mCurrentVideo != null ? this.mCurrentVideo.getTvId() : "0", this.mCurrentVideo != null ? this.mCurrentVideo.getAlbumId() : "0");
    }

    /**
     * Prefixes comic_ to the name. ICON_COMIC_CLICKED reports stardetail, and anything else
     * star_item.
     */
    private void sendComicCardClickPingback(IAIRecognizeData data, int index) {
        LogUtils.d(this.TAG, "sendComicCardClickPingback()");
        AIRecognizePingbackUtils.sendAIRecognizeComicCardClickPingback("comic_" + data.getName(), index == ICON_COMIC_CLICKED ? "stardetail" : "star_item", this.mCurrentVideo != null ? "" + this.mCurrentVideo.getChannelId() : "0", this.mCurrentVideo != null ? this.mCurrentVideo.getTvId() : "0", this.mCurrentVideo != null ? this.mCurrentVideo.getAlbumId() : "0");
    }

    /**
     * Uses the comic pingback call with a music_ prefix, and reports detail for icon clicks or
     * item otherwise.
     */
    private void sendBgmCardClickPingback(IAIRecognizeData data, int index) {
        LogUtils.d(this.TAG, "sendBgmCardClickPingback()");
        AIRecognizePingbackUtils.sendAIRecognizeComicCardClickPingback("music_" + data.getName(), index == ICON_BGM_CLICKED ? "detail" : "item", this.mCurrentVideo != null ? "" + this.mCurrentVideo.getChannelId() : "0", this.mCurrentVideo != null ? this.mCurrentVideo.getTvId() : "0", this.mCurrentVideo != null ? this.mCurrentVideo.getAlbumId() : "0");
    }

    /**
     * Only posts START_ANIMATION after 2500 ms. The handler then lets the card controller start
     * its add animation.
     */
    public void startActivityAni() {
        this.mHandler.sendEmptyMessageDelayed(START_ANIMATION, 2500);
    }

    /**
     * Only activity tab data is shown; anything else, or null, leaves the views as they were. The
     * recognition detail views and the QR group are all hidden, so the card controller's activity
     * card takes their place.
     */
    private void showActivityView(IAIRecognizeData data) {
        if (data != null && (data instanceof AIRecognizeActivityTabData)) {
            AIRecognizeActivityTabData tabData = (AIRecognizeActivityTabData) data;
            if (LogUtils.mIsDebug) {
                LogUtils.d(this.TAG, "showActivityView title = ", tabData.getTitle());
            }
            this.mPlayerAIRecognizingResultIcon.setVisibility(View.GONE);
            this.mPlayerAIRecognizingResultSubTitle.setVisibility(View.GONE);
            this.mPlayerAIRecognizingResultName.setVisibility(View.GONE);
            this.mPlayerAIRecognizingResultIconBgmCD.setVisibility(View.GONE);
            updateNameLayoutMargin(false);
            hideQRView();
            this.mCardViewController.showActivityView(tabData);
        }
    }

    /**
     * Builds the activity tab item from the lottery tab config. It returns null when there is no
     * config, in which case addByPriority adds no activity tab.
     */
    private IAIRecognizeData generateActivityTabData() {
        IAIRecognizeData data = null;
        AIRecognizeLotteryDrawTabConfigData config = AIRecognizeLotteryDrawConfig.getInstance().getAIRecognizeTabConfig();
        if (config != null) {
            data = new AIRecognizeActivityTabData();
            ((AIRecognizeActivityTabData) data).seTitle(config.getTabTitle());
            ((AIRecognizeActivityTabData) data).setmName(config.getTabName());
            ((AIRecognizeActivityTabData) data).setBgPic(config.getTabPic());
        }
        return data;
    }

    /**
     * Picks the tab that show selects first. Without an activity tab it is 0. With one, it is 0
     * when any item's id is allowed by the lottery config, and 1 otherwise, which is the first
     * result when the activity tab sits at index 0. Example: [activity, A, B] with no allowed id
     * gives 1.
     */
    public int getActivityTabSelection() {
        if (!this.mCardViewController.isNeedShowActivityTab()) {
            return 0;
        }
        if (this.mInfoDataList != null && !this.mInfoDataList.isEmpty()) {
            for (int index = 0; index < this.mInfoDataList.size(); index++) {
                if (AIRecognizeLotteryDrawConfig.getInstance().isStarAllowed(this.mInfoDataList.get(index).getId())) {
                    return 0;
                }
            }
        }
        return 1;
    }

    /**
     * Passes the activity result straight to the card controller, which owns the activity card's
     * data.
     */
    public void setActivityCardData(AbsAIRecognizeResult result) {
        this.mCardViewController.setActivityCardData(result);
    }

    /**
     * Passes the collected star cards straight to the card controller.
     */
    public void setActivityCollectCardData(List<AIRecognizeStarCardData> list) {
        this.mCardViewController.setActivityHasCollectCardData(list);
    }
}
