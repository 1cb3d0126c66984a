/*
 * Drives the activity tab of the recognition result card. It looks up its child views once, then
 * fills and positions counters and a detail button for one of two modes: a logged-in mode with
 * activity and other card counts, and a guest mode with a white card count. Draw results arrive
 * through setActivityCardData and the already-collected cards through
 * setActivityHasCollectCardData; whichever of the two arrives second dedupes the draw and computes
 * the +N increments. The +N animation runs only after canStartAddAni, initViews and that
 * computation have all happened. When the animation ends or is cancelled, the counters switch to
 * totals that include the increments, and hide resets all per-result state.
 */
package com.norlelor.video.player.feature.airecognize.ui.viewcontroller;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeActivityTabData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeLotteryDrawTabConfigData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarCardData;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeLotteryDrawConfig;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeLotteryDrawResult;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeResult;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeResultCardClickListener;
import com.norlelor.video.widget.util.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class AIRecognizeResultCardViewController
{
  private static final String TAG = "Player/UI/AIRecognizeResultCardViewController";
  /**
   * Animator for the +N increment overlay, kept so hide and hideActivityView can cancel it while
   * it runs.
   */
  private ObjectAnimator mActivityAddAni;
  private FrameLayout mActivityAddfl;
  /**
   * Fade animator for the failure text, kept for the same cancellation in hide and
   * hideActivityView.
   */
  private ObjectAnimator mActivityFailAni;
  private TextView mActivityFirstAdd;
  private TextView mActivityFirstNum;
  private TextView mActivityFirstTitle;
  private TextView mActivitySecondAdd;
  private TextView mActivitySecondNum;
  private TextView mActivitySecondTitle;
  /**
   * Tab data from the last showActivityView; its title leads the detail button text unless the
   * times-out text replaces it, and its picture url feeds the background load.
   */
  private AIRecognizeActivityTabData mTabData;
  private Context mContext;
  private IAIRecognizeResultCardClickListener mCardClickListener;
  /**
   * Cards from the latest draw, deduplicated in place against mHasCollectCardList. It is null
   * until a draw is stored and again after hide, and setActivityHasCollectCardData checks that
   * null to decide whether a draw is waiting.
   */
  private List<AIRecognizeStarCardData> mCardList;
  /**
   * True until the first showActivityView after construction or hide, so the limit shake plays at
   * most once per result.
   */
  private boolean mIsFirstActivityTabShow = true;
  /**
   * Set at the end of initViews; every method that touches child views checks it first and does
   * nothing before it is set.
   */
  private boolean mHasInitViews = false;
  private TextView mActivityDetail;
  private ImageView mBg;
  /**
   * Set by show: true only when no draw has arrived yet and the remaining draw count is zero or
   * below. It selects the times-out wording in the detail text and triggers the shake.
   */
  private boolean hasReachCardNumLimit = false;
  private FrameLayout mActivityView;
  private View mActivityBlue;
  private View mActivityFirstIcon;
  private View mActivityFirstX;
  private FrameLayout mActivitySecondrl;
  /**
   * White cards held before this draw, taken from the draw result; while null, the white count
   * falls back to the config's unopened white cards.
   */
  private List<AIRecognizeStarCardData> mPreWhiteCardList;
  private TextView mActivityFail;
  /**
   * Increments shown as +N for the current draw: activity cards (type 3) and other cards (types 2
   * or 4). Both are zeroed by hide.
   */
  private int mLotteryCardNum=0,mOtherLotteryCardNum=0;
  /**
   * Set once the increments above have been computed for the current result; it is one of the
   * three gates checked in addCardNum.
   */
  private boolean mAddAniDataReady = false;
  private View mRootView;

  /**
   * Marks that a draw result arrived for this result card, which makes show treat the limit as not
   * reached; cleared by hide.
   */
  private boolean mHasCardDataCome = false;
  /**
   * Cards the user already holds. Null means not yet known: the logged-in counters then read 0 and
   * logged-in draw processing waits.
   */
  private List<AIRecognizeStarCardData> mHasCollectCardList;
  /**
   * Set when the +N animation ends or is cancelled; from then on the count strings add the
   * increments to the earlier totals.
   */
  private boolean mHasUpdated = false;
  /**
   * Outside go-ahead set by canStartAddAni; the +N animation never starts without it.
   */
  private boolean mCanStartAddAni = false;

  /**
   * Chooses between the logged-in layout (activity and other counters) and the guest layout
   * (single white card counter) in every method that branches on it.
   */
  boolean mIsLogin = false;

  /**
   * Keeps the context used for resources, dimensions and resolving the Activity for image loading.
   */
  public AIRecognizeResultCardViewController(Context context) {
    this.mContext = context;

    if (!"manufacturer".equals("manufacturer"))
    {
      this.mIsLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
    }
  }

  /**
   * Must run before initViews, which finds every child view from this root.
   */
  public void setRootView(View view) {
    this.mRootView = view;
  }

  /**
   * Caches all child views and attaches the click and focus handlers. Nothing that later touches
   * views runs until this has finished.
   */
  public void initViews() {
    this.mActivityView = ((FrameLayout)this.mRootView.findViewById(R.id.player_airecognizing_activity_view));

    this.mActivityDetail = ((TextView)this.mRootView.findViewById(R.id.player_airecognizing_activity_detail));
    this.mActivityBlue = this.mRootView.findViewById(R.id.ai_recognize_activity_detail_blue_view);
    this.mActivityFail = ((TextView)this.mRootView.findViewById(R.id.ai_recognize_activity_detail_fail_view));
    this.mBg = ((ImageView)this.mRootView.findViewById(R.id.player_airecognizing_result_ad));
    // Clicks are forwarded to the listener from setCardClickListener; they are ignored while none
    // is set.
    this.mActivityDetail.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        if (AIRecognizeResultCardViewController.this.mCardClickListener != null)
          AIRecognizeResultCardViewController.this.mCardClickListener.onClicked();
      }
    });
    this.mActivityFirstTitle = ((TextView)this.mRootView.findViewById(R.id.player_airecognizing_activity_first_title));
    this.mActivityFirstIcon = this.mRootView.findViewById(R.id.player_airecognizing_activity_first_icon);
    this.mActivityFirstNum = ((TextView)this.mRootView.findViewById(R.id.player_airecognizing_activity_first_num));
    this.mActivityFirstX = this.mRootView.findViewById(R.id.player_airecognizing_activity_first_x);
    this.mActivitySecondTitle = ((TextView)this.mRootView.findViewById(R.id.player_airecognizing_activity_second_title));
    this.mActivitySecondrl = ((FrameLayout)this.mRootView.findViewById(R.id.player_airecognizing_activity_second_rl));
    this.mActivitySecondNum = ((TextView)this.mRootView.findViewById(R.id.player_airecognizing_activity_second_num));
    this.mActivityFirstAdd = ((TextView)this.mRootView.findViewById(R.id.ai_recognize_activity_detail_first_add_view));
    this.mActivitySecondAdd = ((TextView)this.mRootView.findViewById(R.id.ai_recognize_activity_detail_second_add_view));
    this.mActivityAddfl = ((FrameLayout)this.mRootView.findViewById(R.id.ai_recognize_activity_detail_add_view_fl));
    this.mHasInitViews = true;
    if (!"manufacturer".equals("manufacturer"))
    {
      Typeface typeface = FontManager.getInstance().getSerifTypeface();
      if (typeface != null)
        this.mActivityFirstTitle.setTypeface(typeface);
    }
    // Gaining focus zooms the detail button to 1.1x over 300 ms, and losing focus zooms it back to
    // normal size.
    this.mActivityDetail.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      public void onFocusChange(View v, boolean hasFocus)
      {
        if (hasFocus)
        {
          AnimationUtils.zoomAnimation(AIRecognizeResultCardViewController.this.mActivityDetail, true, 1.1F, 300, true, null);
        }
        else
        {
          AnimationUtils.zoomAnimation(AIRecognizeResultCardViewController.this.mActivityDetail, false, 1.1F, 300, true, null);
        }
      }
    });
  }

  /**
   * Shows the tab and fills it for the current mode. A call made before initViews does nothing at
   * all, including not storing tabData. tabData must be non-null, because its background picture
   * is read at the end.
   */
  public void showActivityView(AIRecognizeActivityTabData tabData)
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "showActivityView  mHasInitViews = ", Boolean.valueOf(this.mHasInitViews), ", isLogin = ", Boolean.valueOf(GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) });
    }
    if (this.mHasInitViews)
    {
      this.mTabData = tabData;
      this.mActivityView.setVisibility(View.VISIBLE);
      if (this.mIsLogin)
      {
        // Titles come from the tab config when it is present and the name is non-empty, and from
        // string resources otherwise; each of the two titles falls back on its own.
        AIRecognizeLotteryDrawTabConfigData tabConfig = AIRecognizeLotteryDrawConfig.getInstance().getAIRecognizeTabConfig();
        if (LogUtils.mIsDebug) {
          LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "AIRecognizeLotteryDrawTabConfigData  data = ", tabConfig != null ? tabConfig.getEventCardName() : null, "/", tabConfig != null ? tabConfig.getEventOtherName() : null });
        }
        if ((tabConfig != null) && (!TextUtils.isEmpty(tabConfig.getEventCardName()))) {
          this.mActivityFirstTitle.setText(tabConfig.getEventCardName());
        } else {
          this.mActivityFirstTitle.setText(R.string.airecognize_recognize_activity_card);
        }
        if ((tabConfig != null) && (!TextUtils.isEmpty(tabConfig.getEventOtherName()))) {
          this.mActivitySecondTitle.setText(tabConfig.getEventOtherName());
        } else {
          this.mActivitySecondTitle.setText(R.string.airecognize_recognize_other_card);
        }

        // The detail text reads mTabData and hasReachCardNumLimit, so it must be set after
        // mTabData is stored above.
        this.mActivityDetail.setText(getActivityCardString());
        this.mActivityFirstNum.setTextColor(this.mContext.getResources().getColor(R.color.ai_recognize_result_activity_num_activity_color));
        this.mActivityFirstIcon.setBackgroundResource(R.drawable.ai_recognize_result_activity_first_icon_bg);

        // Both counters read the collected list and show 0 until setActivityHasCollectCardData has
        // run; before the animation they show collected counts only.
        this.mActivityFirstNum.setText(getActivityCardNumStr());
        this.mActivitySecondNum.setText(getOtherLotteryCardNumStr());

        // The overlay, first counter, x sign and icon are moved to fixed left margins for this
        // mode. The guest branch uses other margins, so each branch sets all four to undo the
        // other mode.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.mActivityAddfl.getLayoutParams();
        layoutParams.leftMargin = (int)this.mContext.getResources().getDimension(R.dimen.dimen_161dp);
        this.mActivityAddfl.setLayoutParams(layoutParams);

        layoutParams = (FrameLayout.LayoutParams)this.mActivityFirstNum.getLayoutParams();
        layoutParams.leftMargin = (int)this.mContext.getResources().getDimension(R.dimen.dimen_182dp);
        this.mActivityFirstNum.setLayoutParams(layoutParams);

        layoutParams = (FrameLayout.LayoutParams)this.mActivityFirstX.getLayoutParams();
        layoutParams.leftMargin = (int)this.mContext.getResources().getDimension(R.dimen.dimen_162dp);
        this.mActivityFirstX.setLayoutParams(layoutParams);

        layoutParams = (FrameLayout.LayoutParams)this.mActivityFirstIcon.getLayoutParams();
        layoutParams.leftMargin = (int)this.mContext.getResources().getDimension(R.dimen.dimen_131dp);
        this.mActivityFirstIcon.setLayoutParams(layoutParams);

        // The second counter row exists only in the logged-in mode; the guest branch hides it.
        this.mActivitySecondrl.setVisibility(View.VISIBLE);

        this.mActivityFirstAdd.setTextColor(this.mContext.getResources().getColor(R.color.ai_recognize_result_activity_num_activity_color));
        // Uses the activity colour with a glow shadow of radius 10 offset 5 px right and down.
        this.mActivityFirstAdd.setShadowLayer(10.0F, 5.0F, 5.0F, Color.parseColor("#9900FF80"));
      }
      else
      {
        // Guest title is two strings joined by two spaces.
        this.mActivityFirstTitle.setText(this.mContext.getResources().getString(R.string.airecognize_recognize_activity_card_you_got) + "  " + this.mContext.getResources().getString(R.string.airecognize_recognize_unkown_card));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.mActivityAddfl.getLayoutParams();
        layoutParams.leftMargin = (int)this.mContext.getResources().getDimension(R.dimen.dimen_303dp);
        this.mActivityAddfl.setLayoutParams(layoutParams);

        layoutParams = (FrameLayout.LayoutParams)this.mActivityFirstNum.getLayoutParams();
        layoutParams.leftMargin = (int)this.mContext.getResources().getDimension(R.dimen.dimen_320dp);
        this.mActivityFirstNum.setLayoutParams(layoutParams);

        layoutParams = (FrameLayout.LayoutParams)this.mActivityFirstX.getLayoutParams();
        layoutParams.leftMargin = (int)this.mContext.getResources().getDimension(R.dimen.dimen_300dp);
        this.mActivityFirstX.setLayoutParams(layoutParams);

        layoutParams = (FrameLayout.LayoutParams)this.mActivityFirstIcon.getLayoutParams();
        layoutParams.leftMargin = (int)this.mContext.getResources().getDimension(R.dimen.dimen_269dp);
        this.mActivityFirstIcon.setLayoutParams(layoutParams);

        // Guest detail and counter use the white card wording and count; the increment keeps the
        // common colour, and its shadow uses the same colour.
        this.mActivityDetail.setText(getWhiteCardString());
        this.mActivityFirstNum.setTextColor(this.mContext.getResources().getColor(R.color.ai_recognize_result_activity_num_common_color));
        this.mActivityFirstNum.setText(getWhiteCardNumStr());
        this.mActivityFirstIcon.setBackgroundResource(R.drawable.ai_recognize_result_activity_second_icon_bg);

        this.mActivitySecondrl.setVisibility(View.GONE);

        this.mActivityFirstAdd.setTextColor(this.mContext.getResources().getColor(R.color.ai_recognize_result_activity_num_common_color));
        this.mActivityFirstAdd.setShadowLayer(10.0F, 5.0F, 5.0F, this.mContext.getResources().getColor(R.color.ai_recognize_result_activity_num_common_color));
      }
      // The shake needs both the first show since construction or hide and a limit found by show;
      // the flag is cleared either way, so later shows never shake.
      if ((this.mIsFirstActivityTabShow) && (this.hasReachCardNumLimit)) {
        shakeActivityDetail();
      }
      this.mIsFirstActivityTabShow = false;

      // A local background is set first so the tab has an image while the remote one loads, or if
      // that load fails.
      this.mBg.setImageResource(R.drawable.ai_recognize_activity_content_bg);
      loadActivityBG(tabData.getBgPic());
    }
  }

  /**
   * Decides hasReachCardNumLimit, which showActivityView then reads for its detail text and shake.
   * Once a draw has arrived, the limit is treated as not reached; otherwise it is reached when the
   * config's remaining times for the current mode are zero or less.
   */
  public void show() {
    if (this.mHasCardDataCome) {
      this.hasReachCardNumLimit = false;
    } else {
      int remainTimes = AIRecognizeLotteryDrawConfig.getInstance().getRemainTimes(this.mIsLogin);
      if (remainTimes <= 0)
        this.hasReachCardNumLimit = true;
      else {
        this.hasReachCardNumLimit = false;
      }
    }
    if (LogUtils.mIsDebug)
      LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "show  hasReachCardNumLimit = ", Boolean.valueOf(this.hasReachCardNumLimit) });
  }

  /**
   * Ends the current result: cancels running animations, clears every per-result list, count and
   * flag so the next result starts from zero, restores the default views, then hides the tab.
   */
  public void hide()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/UI/AIRecognizeResultCardViewController", "hide");
    }
    if (this.mHasInitViews) {
      if ((this.mActivityAddAni != null) && (this.mActivityAddAni.isRunning())) {
        this.mActivityAddAni.cancel();
      }
      if ((this.mActivityFailAni != null) && (this.mActivityFailAni.isRunning())) {
        this.mActivityFailAni.cancel();
      }
      this.mCardList = null;
      this.mIsFirstActivityTabShow = true;
      this.mAddAniDataReady = false;
      this.mHasCardDataCome = false;
      this.mHasUpdated = false;
      this.mCanStartAddAni = false;
      this.mPreWhiteCardList = null;
      this.mHasCollectCardList = null;
      this.mLotteryCardNum=0;
      this.mOtherLotteryCardNum=0;
      resetActivityView();

      hideActivityView();
    }
  }

  /**
   * Hides the tab but keeps its data. The overlay is hidden only when an animation was cut short,
   * because a cancelled animator leaves it at its mid-animation alpha and offset.
   */
  public void hideActivityView() {
    if (this.mHasInitViews) {
      if ((this.mActivityAddAni != null) && (this.mActivityAddAni.isRunning())) {
        this.mActivityAddAni.cancel();
        this.mActivityAddfl.setVisibility(View.GONE);
      }
      if ((this.mActivityFailAni != null) && (this.mActivityFailAni.isRunning())) {
        this.mActivityFailAni.cancel();
        this.mActivityAddfl.setVisibility(View.GONE);
      }
      this.mActivityView.setVisibility(View.GONE);
    }
  }

  /**
   * Restores the blue panel that showActivityFali replaces and hides the failure text and both +N
   * labels with their container.
   */
  private void resetActivityView() {
    if (this.mHasInitViews) {
      this.mActivityBlue.setBackgroundResource(R.drawable.ai_recognize_activity_content_blue);
      this.mActivityFail.setVisibility(View.GONE);
      this.mActivityAddfl.setVisibility(View.GONE);
      this.mActivityFirstAdd.setVisibility(View.GONE);
      this.mActivitySecondAdd.setVisibility(View.GONE);
    }
  }

  /**
   * True only when the views exist and the tab is actually on screen, meaning it and all its
   * ancestors are visible and it is attached. Animations and late image results use it to skip
   * work while the tab is off screen.
   */
  public boolean isActivityTabIsShowing()
  {
    boolean isShowing;
    if ((this.mHasInitViews) && (this.mActivityView != null) && (this.mActivityView.isShown()))
      isShowing = true;
    else {
      isShowing = false;
    }
    if (LogUtils.mIsDebug) {
      LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "isActivityTabIsShowing =  ", Boolean.valueOf(isShowing) });
    }
    return isShowing;
  }
    /**
     * Builds the guest detail text as a lead text, a space, then the login hint. The lead is the
     * times-out string only when the config's guest remaining times are zero or below and show
     * also set the limit; otherwise it is the tab title, or empty without tab data. For example,
     * tab title A with no limit gives A, a space, then the hint.
     */
    private String getWhiteCardString() {
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "getWhiteCardString   mHasInitViews = ", Boolean.valueOf(this.mHasInitViews), " mCardList = ", this.mCardList });
      }
      String tip1 = "";
      String tip2 = this.mContext.getResources().getString(R.string.airecognize_recognize_login);

      if ((AIRecognizeLotteryDrawConfig.getInstance().getRemainTimes(false) <= 0) && (this.hasReachCardNumLimit)) {
        tip1 = this.mContext.getResources().getString(R.string.airecognize_recognize_white_card_times_out);
      } else {
        if (this.mTabData != null) {
          tip1 = this.mTabData.getTitle();
        }
      }
      String text = tip1 + " " + tip2;

      return text;
    }

    /**
     * Same shape as the guest text, but with the detail hint and the activity times-out string.
     * The remaining-times check also passes false here, so it reads the guest count in either
     * mode.
     */
    private String getActivityCardString()
    {
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "getActivityCardString   mHasInitViews = ", Boolean.valueOf(this.mHasInitViews) });
      }
      String tip1 = "";
      String tip2 = this.mContext.getResources().getString(R.string.airecognize_recognize_detail);
      if (AIRecognizeLotteryDrawConfig.getInstance().getRemainTimes(false) <= 0 && this.hasReachCardNumLimit)
        tip1 = this.mContext.getResources().getString(R.string.airecognize_recognize_activity_card_times_out);
      else if (this.mTabData != null) {
        tip1 = this.mTabData.getTitle();
      }
      String text = tip1 + " " + tip2;

      return text;
    }

    /**
     * Requests the background uncropped as an ARGB_8888 bitmap; nothing is loaded when the context
     * does not resolve to an Activity.
     */
    private void loadActivityBG(String url) {
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "loadActivityBG getPic = ", url });
      }
      final ImageRequest imageRequest = new ImageRequest(url);
      imageRequest.setScaleType(ImageRequest.ScaleType.NO_CROP);
      imageRequest.setDecodeConfig(Bitmap.Config.ARGB_8888);
      Activity activity = GalaContextCompatHelper.toActivity(this.mContext);
      if (activity != null)
        ImageProviderApi.getImageProvider().loadImage(imageRequest, activity, new IImageCallbackV2()
        {
          public void onSuccess(ImageRequest request, Bitmap bitmap) {
            if (LogUtils.mIsDebug) {
              LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "loadActivityBG onSuccess ", " imageRequest.getUrl() = ", imageRequest.getUrl() });
            }
            // The bitmap is applied only if the tab is still showing, so a result that arrives
            // after hide is dropped. A failure only logs and leaves the local background in place.
            if (AIRecognizeResultCardViewController.this.isActivityTabIsShowing())
              AIRecognizeResultCardViewController.this.mBg.setImageBitmap(bitmap);
          }

          public void onFailure(ImageRequest request, Exception exception)
          {
            if (LogUtils.mIsDebug) {
              LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "loadActivityBG onFailure  request = ", request.getUrl() });
            }
          }
        });
    }

    /**
     * Shakes the detail button rightward for 500 ms after a 500 ms delay, posted through the
     * button's own message queue.
     */
    private void shakeActivityDetail()
    {
      if (this.mActivityDetail != null) {
        System.currentTimeMillis();
        this.mActivityDetail.postDelayed(new Runnable() {
          public void run() {
            AnimationUtil.shakeAnimation(AIRecognizeResultCardViewController.this.mContext, AIRecognizeResultCardViewController.this.mActivityDetail, View.FOCUS_RIGHT, 500L, 3.0F, 4.0F);
          }
        }
        , 500L);
      }
    }

    /**
     * Shows that a draw produced no cards. The panel switches to the fail background even when the
     * tab is hidden. While the tab shows, the failure text fades in over 1800 ms: up to 360 ms,
     * holds until 1440 ms, then fades out. Afterwards it stays VISIBLE at alpha 0 until
     * resetActivityView hides it.
     */
    private void showActivityFali() {
      this.mActivityBlue.setBackgroundResource(R.drawable.ai_recognize_activity_content_fail);
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/UI/AIRecognizeResultCardViewController", "showActivityFail");
      }
      if (isActivityTabIsShowing()) {
        // fade in, hold, fade out
        Keyframe alpha0 = Keyframe.ofFloat(0.0F, 0.0F);
        Keyframe alpha1 = Keyframe.ofFloat(0.2F, 1.0F);
        Keyframe alpha2 = Keyframe.ofFloat(0.8F, 1.0F);
        Keyframe alpha3 = Keyframe.ofFloat(1.0F, 0.0F);

        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe("alpha", new Keyframe[] { alpha0, alpha1, alpha2, alpha3 });

        this.mActivityFail.setVisibility(View.VISIBLE);

        this.mActivityFailAni = ObjectAnimator.ofPropertyValuesHolder(this.mActivityFail, new PropertyValuesHolder[] { alphaHolder });
        this.mActivityFailAni.setRepeatCount(0);
        this.mActivityFailAni.setDuration(1800L);
        this.mActivityFailAni.start();
      }
    }

    /**
     * Takes a draw result, which must be an AIRecognizeLotteryDrawResult or null. Before initViews
     * only the arrival is recorded and the cards are dropped. A null card list becomes empty, and
     * an empty draw plays the failure animation.
     */
    public void setActivityCardData(AbsAIRecognizeResult result) {
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "setActivityCardData mHasInitViews =  ", Boolean.valueOf(this.mHasInitViews) });
      }
      this.mHasCardDataCome = true;
      if (this.mHasInitViews) {
        AIRecognizeLotteryDrawResult lotteryDrawResult = (AIRecognizeLotteryDrawResult)result;
        if (lotteryDrawResult != null) {
          if (lotteryDrawResult.getCardList() == null)
            this.mCardList = new ArrayList();
          else {
            this.mCardList = lotteryDrawResult.getCardList();
          }
          this.mPreWhiteCardList = lotteryDrawResult.getPreWhiteCardList();
          if ((this.mCardList != null) && (!this.mCardList.isEmpty())) {
            if (LogUtils.mIsDebug) {
              LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "setActivityCardData mCardList.size() =  ", Integer.valueOf(this.mCardList.size()) });
            }
            // Logged-in processing waits for the collected list; if that list is missing,
            // setActivityHasCollectCardData does this work when it arrives.
            if (this.mIsLogin) {
              // logged in: wait until the collected cards are known
              if (this.mHasCollectCardList != null) {
                // Order matters: the other-card increment is counted before dedup, so duplicates
                // still count there, while the activity increment is counted after dedup.
                this.mAddAniDataReady = true;
                updateOtherCardNum();
                removeDuplicateCard();
                updateLotteryNum();

                addCardNum();
              }
            } else {
              // In guest mode, every drawn card counts toward the white increment. The counter
              // shown now still excludes it, because mHasUpdated is false.
              this.mAddAniDataReady = true;
              this.mLotteryCardNum = this.mCardList.size();
              this.mActivityFirstNum.setText(getWhiteCardNumStr());
              addCardNum();
            }
          } else
            showActivityFali();
        }
      }
    }

    /**
     * Stores the collected list; a null list becomes empty, so later checks treat the collection
     * as known. It then refreshes the logged-in counters and the second row position. If a draw is
     * already stored, it processes that draw the same way setActivityCardData does for the
     * logged-in mode.
     */
    public void setActivityHasCollectCardData(List<AIRecognizeStarCardData> list)
    {
      if (list == null)
        this.mHasCollectCardList = new ArrayList();
      else {
        this.mHasCollectCardList = list;
      }
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "setActivityHasCollectCardData  list = ", Integer.valueOf(this.mHasCollectCardList.size()) });
      }
      if (this.mHasInitViews) {
        this.mActivityFirstNum.setText(getActivityCardNumStr());

        this.mActivitySecondNum.setText(getOtherLotteryCardNumStr());
        updateSecondrlPosi();
      }
      // A non-null mCardList means a draw was stored after initViews; hide resets it to null, so a
      // stale draw is not reprocessed.
      if (this.mCardList != null) {
        this.mAddAniDataReady = true;
        updateOtherCardNum();
        removeDuplicateCard();
        removeDuplicateCard();
        updateLotteryNum();
        addCardNum();
      }
    }

    /**
     * Runs only while the tab is showing; otherwise mHasUpdated stays false and the counters keep
     * their earlier totals.
     */
    private void startActivityAddAni() {
      if (isActivityTabIsShowing()) {
        if (LogUtils.mIsDebug) {
          LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "startActivityAddAni mAddAniDataReady = ", Boolean.valueOf(this.mAddAniDataReady) });
        }
        // Over 500 ms, the overlay slides down by one dimension at half time and by a larger one
        // at the end, while alpha rises to 1 at half time and falls back to 0.
        Keyframe translationY0 = Keyframe.ofFloat(0.0F, 0.0F);
        Keyframe translationY1 = Keyframe.ofFloat(0.5F, this.mContext.getResources().getDimension(R.dimen.dimen_030dp));
        Keyframe translationY2 = Keyframe.ofFloat(1.0F, this.mContext.getResources().getDimension(R.dimen.dimen_060dp));
        PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofKeyframe("translationY", new Keyframe[] { translationY0, translationY1, translationY2 });

        Keyframe alpha0 = Keyframe.ofFloat(0.0F, 0.0F);
        Keyframe alpha1 = Keyframe.ofFloat(0.5F, 1.0F);
        Keyframe alpha2 = Keyframe.ofFloat(1.0F, 0.0F);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe("alpha", new Keyframe[] { alpha0, alpha1, alpha2 });

        this.mActivityAddfl.setVisibility(View.VISIBLE);
        // Each +N label appears only for a positive increment, so a zero side stays hidden.
        if (this.mLotteryCardNum > 0) {
          this.mActivityFirstAdd.setVisibility(View.VISIBLE);
          this.mActivityFirstAdd.setText("+" + this.mLotteryCardNum);
        }
        if (this.mOtherLotteryCardNum > 0) {
          this.mActivitySecondAdd.setVisibility(View.VISIBLE);
          this.mActivitySecondAdd.setText("+" + this.mOtherLotteryCardNum);
        }

        this.mActivityAddAni = ObjectAnimator.ofPropertyValuesHolder(this.mActivityAddfl, new PropertyValuesHolder[] { translationYHolder, alphaHolder });
        this.mActivityAddAni.setRepeatCount(0);
        this.mActivityAddAni.addListener(new Animator.AnimatorListener()
        {
          public void onAnimationStart(Animator animation)
          {
          }

          // Counters now include the increments, and in the logged-in mode the second row shifts
          // for the new digit count. For example, 8 collected activity cards plus 2 gives 10,
          // whose two digits move the row.
          public void onAnimationEnd(Animator animation) {
            AIRecognizeResultCardViewController.this.mHasUpdated = true;

            if (AIRecognizeResultCardViewController.this.mIsLogin) {
              AIRecognizeResultCardViewController.this.mActivityFirstNum.setText(AIRecognizeResultCardViewController.this.getActivityCardNumStr());

              AIRecognizeResultCardViewController.this.mActivitySecondNum.setText(AIRecognizeResultCardViewController.this.getOtherLotteryCardNumStr());
              AIRecognizeResultCardViewController.this.updateSecondrlPosi();
            } else {
              AIRecognizeResultCardViewController.this.mActivityFirstNum.setText(AIRecognizeResultCardViewController.this.getWhiteCardNumStr());
            }
          }

          // Cancel refreshes only the first counter; the second counter and its position keep
          // their values from before the animation.
          public void onAnimationCancel(Animator animation) {
            AIRecognizeResultCardViewController.this.mHasUpdated = true;

            if (AIRecognizeResultCardViewController.this.mIsLogin)
              AIRecognizeResultCardViewController.this.mActivityFirstNum.setText(AIRecognizeResultCardViewController.this.getActivityCardNumStr());
            else
              AIRecognizeResultCardViewController.this.mActivityFirstNum.setText(AIRecognizeResultCardViewController.this.getWhiteCardNumStr());
          }

          public void onAnimationRepeat(Animator animation)
          {
          }
        });
        this.mActivityAddAni.setDuration(500L);
        this.mActivityAddAni.start();
      }
    }

    public void setCardClickListener(IAIRecognizeResultCardClickListener cardClickListener) {
      this.mCardClickListener = cardClickListener;
    }

    /**
     * False before initViews as well as when the button lacks focus.
     */
    public boolean isDetailHasFocus() {
      boolean hasFocus = false;
      if ((this.mActivityDetail != null) && (this.mActivityDetail.hasFocus())) {
        hasFocus = true;
      }
      return hasFocus;
    }

    /**
     * Does nothing before initViews.
     */
    public void detailRequestFocus() {
      if (this.mActivityDetail != null)
        this.mActivityDetail.requestFocus();
    }

    /**
     * Shakes leftward for 500 ms at once, unlike the delayed rightward shake in
     * shakeActivityDetail; it expects initViews to have run.
     */
    public void shakeDetail() {
      AnimationUtils.shakeAnimation(this.mContext, this.mActivityDetail, View.FOCUS_LEFT, 500L, 3.0F, 4.0F);
    }

    public boolean isNeedShowActivityTab() {
      return AIRecognizeLotteryDrawConfig.getInstance().isVideoAllowed();
    }

    /**
     * Tries to start the animation at once in case the data is already ready; otherwise, the later
     * data setter starts it.
     */
    public void canStartAddAni() {
      this.mCanStartAddAni = true;
      addCardNum();
    }

    /**
     * Common gate reached from both data setters and canStartAddAni. It starts the animation only
     * when all three flags are set and at least one increment is positive, so whichever event
     * comes last triggers it. With both increments at zero nothing plays and mHasUpdated stays
     * false.
     */
    private void addCardNum() {
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "addCardNum mAddAniDataReady = ", Boolean.valueOf(this.mAddAniDataReady), ",mLotteryCardNum = ", Integer.valueOf(this.mLotteryCardNum), ", mOtherLotteryCardNum = ", Integer.valueOf(this.mOtherLotteryCardNum) });
      }

      if ((this.mCanStartAddAni) && (this.mHasInitViews) && (this.mAddAniDataReady)) {
        if ((this.mLotteryCardNum > 0) || (this.mOtherLotteryCardNum > 0))
          startActivityAddAni();
      }
    }

    // drops newly drawn cards whose item id is already among the collected cards
    private void removeDuplicateCard() {
      // Walks the draw from the end so that removing index i does not shift items still to be
      // visited; the break stops after the first match. For example, ids [5,7,5] against collected
      // [5] become [7].
      if ((this.mHasCollectCardList != null) && (this.mCardList != null))
        for (int i = this.mCardList.size() - 1; i >= 0; i--)
          for (int j = 0; j < this.mHasCollectCardList.size(); j++)
            if (((AIRecognizeStarCardData)this.mHasCollectCardList.get(j)).getItemId() == ((AIRecognizeStarCardData)this.mCardList.get(i)).getItemId()) {
              this.mCardList.remove(i);
              break;
            }
    }

    /**
     * The activity increment is the number of type-3 cards in the deduped draw. It is zeroed when
     * adding it to the collected type-3 count would exceed the config total. For example, with a
     * total of 10 and 9 collected, a draw of 2 gives 11 and becomes 0, while a draw of 1 reaches
     * exactly 10 and stays 1.
     */
    private void updateLotteryNum()
    {
      this.mLotteryCardNum = getActivityCardNum(this.mCardList);
      if ((this.mHasCollectCardList != null) && (this.mLotteryCardNum + getActivityCardNum(this.mHasCollectCardList) > AIRecognizeLotteryDrawConfig.getInstance().getTotalCollectCardNum()))
        this.mLotteryCardNum = 0;
    }

    /**
     * Counts type 2 and 4 cards in the draw as it stands; both callers invoke this before dedup.
     */
    private void updateOtherCardNum()
    {
      this.mOtherLotteryCardNum = geOtherLotteryCardNum(this.mCardList);
      if (LogUtils.mIsDebug)
        LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "updateOtherCardNum mOtherLotteryCardNum = ", Integer.valueOf(this.mOtherLotteryCardNum) });
    }
    /**
     * Guest count. With a pre-draw white list, it is that list's size, plus mLotteryCardNum once
     * the animation has run; without one, it is the config's unopened white card count, or 0. For
     * example, 3 held cards and a draw of 2 read 3, then 5 after the animation.
     */
    private String getWhiteCardNumStr() {
      int num = 0;
      if (this.mPreWhiteCardList != null) {
        if (LogUtils.mIsDebug) {
          LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "getWhiteCardString   isUpdate = ", Boolean.valueOf(this.mHasUpdated), " , mCardList.size() = ", Integer.valueOf(this.mCardList.size()), " , mLotteryCardNum = ", Integer.valueOf(this.mLotteryCardNum), ", mPreWhiteCardList.size() = ", Integer.valueOf(this.mPreWhiteCardList.size()) });
        }

        if (this.mHasUpdated)
          num = this.mLotteryCardNum + this.mPreWhiteCardList.size();
        else
          num = this.mPreWhiteCardList.size();
      }
      else {
        if (AIRecognizeLotteryDrawConfig.getInstance().getUnOpenWhiteCard() != null) {
          num = AIRecognizeLotteryDrawConfig.getInstance().getUnOpenWhiteCard().size();
        }
      }
      return num + "";
    }

    /**
     * Reads 0 until the collected list is known. After the animation it adds mLotteryCardNum,
     * which updateLotteryNum may have zeroed at the limit.
     */
    private String getActivityCardNumStr() {
      int num = 0;
      if (this.mHasCollectCardList != null) {
        if (this.mHasUpdated) {
          num = this.mLotteryCardNum + getActivityCardNum(this.mHasCollectCardList);
        } else {
          num = getActivityCardNum(this.mHasCollectCardList);
        }
      }
      return num + "";
    }

    /**
     * Same pattern for type 2 and 4 cards. The increment here is never capped, so it can push past
     * any total.
     */
    private String getOtherLotteryCardNumStr() {
      int num = 0;
      if (this.mHasCollectCardList != null) {
        if (this.mHasUpdated)
          num = this.mOtherLotteryCardNum + geOtherLotteryCardNum(this.mHasCollectCardList);
        else {
          num = geOtherLotteryCardNum(this.mHasCollectCardList);
        }
      }
      return num + "";
    }

    /**
     * Counts card type 3 only; a null or empty list gives 0.
     */
    private int getActivityCardNum(List<AIRecognizeStarCardData> list) {
      int num = 0;
      if ((list != null) && (!list.isEmpty())) {
        for (int i = 0; i < list.size(); i++) {
          if (((AIRecognizeStarCardData)list.get(i)).getCardType() == 3) {
            num++;
          }
        }
      }
      if (LogUtils.mIsDebug) {
        LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "getActivityCardNumStr num = ", Integer.valueOf(num) });
      }
      return num;
    }

    /**
     * Counts card types 2 and 4; a null list gives 0.
     */
    private int geOtherLotteryCardNum(List<AIRecognizeStarCardData> list) {
      int num = 0;
      if (list != null) {
        for (int i = 0; i < list.size(); i++) {
          if (LogUtils.mIsDebug) {
            LogUtils.d("Player/UI/AIRecognizeResultCardViewController", new Object[] { "geOtherLotteryCardNum type = ", Integer.valueOf(((AIRecognizeStarCardData)list.get(i)).getCardType()) });
          }
          if ((((AIRecognizeStarCardData)list.get(i)).getCardType() == 2) || (((AIRecognizeStarCardData)list.get(i)).getCardType() == 4))
            num++;
        }
      }
      return num;
    }

    // shifts the second counter right according to the digit count of the first one
    private void updateSecondrlPosi() {
      if ((this.mActivityFirstNum != null) && (this.mHasCollectCardList != null)) {
        // The margin depends only on the first counter's text length. Two characters pick one
        // dimension and three pick a larger one; any other length, including one digit or four or
        // more, uses the default. Empty text keeps the current margin. The whole step waits until
        // the collected list is known.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.mActivitySecondrl.getLayoutParams();
        String numText = this.mActivityFirstNum.getText().toString();
        if (!TextUtils.isEmpty(numText)) {
          switch (numText.length()) {
          case 2:
            layoutParams.leftMargin = ((int)this.mContext.getResources().getDimension(R.dimen.dimen_200dp));
            break;
          case 3:
            layoutParams.leftMargin = ((int)this.mContext.getResources().getDimension(R.dimen.dimen_220dp));
            break;
          default:
            layoutParams.leftMargin = ((int)this.mContext.getResources().getDimension(R.dimen.dimen_185dp));
          }

        }

        this.mActivitySecondrl.setLayoutParams(layoutParams);
      }
    }
}
