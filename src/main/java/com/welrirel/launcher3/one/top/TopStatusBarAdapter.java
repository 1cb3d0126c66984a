/*
 * RecyclerView adapter for the launcher's top status bar. Each TopStatusFunctionItem is given one
 * of two layouts, promotion or normal, according to its status. FuncViewHolder.setItem then sets
 * captions, widths, margins and focus-driven resize animations per status. Binding records the
 * holders of the VIP and kids items for the getters and for the one-time VIP guide hint. The VIP
 * holder fetches account status asynchronously and routes the result through a Handler that sets
 * the caption. A promotion item runs a countdown that, on finishing, clears the promotion and
 * rebinds the item so it hides.
 */
package com.welrirel.launcher3.one.top;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.FxcTools;
import com.zentaria.lib.tools.ResizeAnimation;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.api.login.api.Account;
import com.welrirel.fxc.api.login.api.callback.IGetAccountStatusCallBack;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.TaitumBaseHolder;
import com.welrirel.launcher3.one.parse.login.LoginStatusResponse;
import com.welrirel.launcher3.unit.NetworkStatusResult;

import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class TopStatusBarAdapter extends FxcBaseAdapter<TopStatusFunctionItem, TopStatusBarAdapter.FuncViewHolder> {
	/**
	 * View type for every item except the VIP promotion item; onCreateViewHolder inflates the
	 * promotion layout for any other value.
	 */
	private static final int TITEM_NORMAL = 0;
	private static final int TITEM_PROMOTION = 1;
	/**
	 * Holder last bound to a TITEM_VIP item; null until such a bind happens, and it is not reset
	 * when that holder is recycled.
	 */
	protected FuncViewHolder vipItem;

	public FuncViewHolder getVipItem() {
		return vipItem;
	}

	public FuncViewHolder getKidsItem() {
		return kidsItem;
	}

	/**
	 * Holder last bound to a TITEM_KIDS item, set the same way as vipItem.
	 */
	protected FuncViewHolder kidsItem;
	protected TaitumBaseActivity taitumBaseActivity;
	public TopStatusBarAdapter(TaitumBaseActivity pLauncher,
                               FxcRecyclerView mOwnerRecycler, List<TopStatusFunctionItem> data) {
		super(pLauncher, null, false, mOwnerRecycler, data);
		taitumBaseActivity = pLauncher;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only TITEM_VIP_PROMOTION maps to the promotion layout; every other status shares the
		// normal one.
		return data.get(position).mStatus== TopStatusFunctionItem.TOP_STATUS.TITEM_VIP_PROMOTION?TITEM_PROMOTION:TITEM_NORMAL;
	}

	@Override
	public FuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View root;
		if (viewType==TITEM_NORMAL){
			root = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_top_status_holder_item, parent, false);
		}
		else{
			root = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_top_status_holder_item_promotion, parent, false);
		}
		// Disabling clipping on the parent keeps item content that is drawn outside an item's
		// bounds, or into the parent's padding, from being cut off.
		parent.setClipChildren(false);
		parent.setClipToPadding(false);
		
		return new FuncViewHolder(root, mOwnerRecycler, this);
	}
	
	@Override
	public void onBindViewHolder(FuncViewHolder holder, int position) {
        // Positions outside the data list are ignored rather than bound.
        if (position > -1 && position < data.size()) {
			holder.setItem(data.get(position));
			if(data.get(position).mStatus== TopStatusFunctionItem.TOP_STATUS.TITEM_VIP){
				// The VIP holder is stored before showVipHints runs, because the hint anchors its
				// guide to vipItem.itemView.
				vipItem = holder;
				showVipHints();
			}else if(data.get(position).mStatus==TopStatusFunctionItem.TOP_STATUS.TITEM_KIDS){
				kidsItem=holder;
			}
		}
	}

	/**
	 * Rebinds in place only when a holder is currently attached at that adapter position; if
	 * findViewHolderForAdapterPosition returns null, the item waits for its next normal bind.
	 */
	public void updateItem(int position){
		FuncViewHolder pFuncViewHolder = (FuncViewHolder)mOwnerRecycler.findViewHolderForAdapterPosition(position);
		if(pFuncViewHolder!=null){
			pFuncViewHolder.setItem(data.get(position));
		}		
	}

	/**
	 * Shows the VIP icon guide only when step hints are enabled, the stored flag is still false
	 * and a VIP holder has been bound. The same preference group and key go to addGuideViews,
	 * along with the currently focused view.
	 */
	public void showVipHints(){
		if (FxcDefine.isEnableStepHints){

			// The default of false means that, with nothing stored, the hint is shown.
			boolean vipShow = FxcTools.getInstance(taitumBaseActivity).getBoolean("step_hints_settings", "first_start_show_vip_icon", false);
			if(vipShow)return;
			if(vipItem!=null){
				taitumBaseActivity.getGuideStep().addGuideViews(vipItem.itemView, taitumBaseActivity.getResources().getString(R.string.vip_icon_hints_text), "step_hints_settings", "first_start_show_vip_icon", taitumBaseActivity.getCurrentFocus());

			}
		}



	}

	@Override
	public void onViewRecycled(FuncViewHolder holder) {
		super.onViewRecycled(holder);
		unbindDrawables(holder.itemView);
	}

	public class FuncViewHolder extends TaitumBaseHolder<TopStatusFunctionItem>{
		private TextView mCaptionTextView;
		private ImageView mIconImageView;
		private RelativeLayout mMain;	
		/**
		 * Countdown for the current promotion; setItem cancels any earlier one before it starts a
		 * new one.
		 */
		private PromotionCountDownTimer countDownTimer;

		/**
		 * Codes passed as Message.what from the account callback to handler; handleMessage treats
		 * ERROR as NONE.
		 */
		private static final int LOGIN_STATUS_INIT = -2;
		private static final int LOGIN_STATUS_ERROR = -1;
		private static final int LOGIN_STATUS_NONE = 0;
		private static final int LOGIN_STATUS_IN = 1;
		private static final int LOGIN_STATUS_VIP = 2;
		/**
		 * Created on the first VIP bind of this holder, on the thread running setItem, and reused
		 * for later binds.
		 */
		private Handler handler;

		public FuncViewHolder(final View itemView, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
			super(itemView, mOwnerRecycler, mFxcBaseAdapter);
			mCaptionTextView = (TextView) itemView.findViewById(R.id.fxc_id_caption);
			// Measuring with 0 specs, which is UNSPECIFIED mode, gives the caption a natural
			// measured width before any layout; the kids and search focus handler reads that
			// width.
			mCaptionTextView.measure(0, 0);
			mIconImageView = (ImageView) itemView.findViewById(R.id.fx_id_item_image);
			mMain = (RelativeLayout) itemView.findViewById(R.id.fx_id_item_main);
			

		}
		
		public TextView getCaptionTextView(){
			return mCaptionTextView;
		}
		
		@Override
		public void setItem(final TopStatusFunctionItem item) {
			if (mIconImageView != null) {
				// An icon ID of 0 or less hides the icon; only a positive resource ID is shown.
				if (item.mIconID > 0) {
					mIconImageView.setImageResource(item.mIconID);
					mIconImageView.setVisibility(View.VISIBLE);
				} else {
					mIconImageView.setVisibility(View.GONE);
				}
			}
			// Each case edits this LayoutParams object in place without calling setLayoutParams,
			// so the new margins and width apply on the next layout pass.
			ViewGroup.LayoutParams mMainLayoutParams = mMain.getLayoutParams();
			switch (item.mStatus) {
			// The source item has no margin. When its caption is visible, it is 116 scaled units
			// wide with the caption centred; otherwise its width is left unchanged.
			case TITEM_SOURCE:
				mCaptionTextView.setText(item.mCaption);
				((RecyclerView.LayoutParams) mMainLayoutParams).setMargins(0, 0, 0, 0);
				if (item.mCaptionVisible) {
					mCaptionTextView.setVisibility(View.VISIBLE);
					mMainLayoutParams.width = ScreenParameter.calculationSize(116);
					((RelativeLayout.LayoutParams) mCaptionTextView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
				}
				break;
			case TITEM_INTERNET:
				((RecyclerView.LayoutParams) mMainLayoutParams).setMargins(ScreenParameter.calculationSize(18), 0, 0, 0);
				// The icon and name come from DataModule's current network status; an empty name
				// falls back to the generic network caption.
				NetworkStatusResult pNetworkStatusResult = DataModule.getNetworkStatusImageID(itemView.getContext(), 0);
				if (mIconImageView != null) {
					mIconImageView.setImageResource(pNetworkStatusResult.DrawableID);
				}
				if (!TextUtils.isEmpty(pNetworkStatusResult.NetName)) {
					mCaptionTextView.setText(pNetworkStatusResult.NetName);
				} else {
					mCaptionTextView.setText(itemView.getContext().getResources().getString(R.string.dialog_func_title_network));
				}
				// Selecting the caption lets a marquee-configured TextView scroll long network
				// names.
				mCaptionTextView.setSelected(true);
				// The item is collapsed to 60 units, icon only, unless its caption is meant to
				// stay visible or it already has focus; in either of those cases it is 165 units
				// wide with the caption shown.
				if (!item.mCaptionVisible && !itemView.isFocused()) {
					mMainLayoutParams.width = ScreenParameter.calculationSize(60);
					mCaptionTextView.setVisibility(View.GONE);
				} else {
					mMainLayoutParams.width = ScreenParameter.calculationSize(165);
					mCaptionTextView.setVisibility(View.VISIBLE);
				}
				// For a collapsible item, gaining focus widens it to 165 over 300 ms and shows the
				// caption after 200 ms only if focus is still held, so passing quickly over it
				// doesn't flash the caption. Losing focus hides the caption at once and shrinks
				// the item to 60.
				itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (!item.mCaptionVisible) {
							ResizeAnimation resizeAnimation;
							if (hasFocus) {
								mCaptionTextView.postDelayed(new Runnable() {public void run() {if (mCaptionTextView != null && itemView.isFocused()) {mCaptionTextView.setVisibility(View.VISIBLE);}}}, 200);
								resizeAnimation = new ResizeAnimation(mMain, ScreenParameter.calculationSize(165));
							} else {
								mCaptionTextView.setVisibility(View.GONE);
								resizeAnimation = new ResizeAnimation(mMain, ScreenParameter.calculationSize(60));
							}
							resizeAnimation.setDuration(300);
							mMain.startAnimation(resizeAnimation);
						}
					}
				});				
				break;
			case TITEM_KIDS:
			case TITEM_SEARCH:
				mCaptionTextView.setText(item.mCaption);
				((RecyclerView.LayoutParams) mMainLayoutParams).setMargins(ScreenParameter.calculationSize(18), 0, 0, 0);
				// Here the caption fades through alpha instead of changing visibility, so it keeps
				// its measured width. Collapsed means alpha 0 and 60 units; expanded means 147
				// units with a 400 ms fade in.
				if (!item.mCaptionVisible && !itemView.isFocused()) {
					mCaptionTextView.setAlpha(0);
					mMainLayoutParams.width = ScreenParameter.calculationSize(60);
					
				} else {
					mMainLayoutParams.width = ScreenParameter.calculationSize(147);
					mCaptionTextView.animate().setDuration(400).alpha(1).start();

				}
				itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						ResizeAnimation resizeAnimation = null;
						if (!item.mCaptionVisible) {
							if (hasFocus) {
								if (mCaptionTextView != null && itemView.isFocused()) {
									mCaptionTextView.animate().setDuration(400).alpha(1).start();
									LogUtil.v("mCaptionTextView.getMeasuredWidth()=" + mCaptionTextView.getMeasuredWidth());
									// The target width is the caption's measured width plus 80,
									// passed through calculationSize; for example, a measured
									// width of 100 gives calculationSize(180).
									resizeAnimation = new ResizeAnimation(mMain, ScreenParameter.calculationSize(mCaptionTextView.getMeasuredWidth() + 80));
								}
							} else {
								// Cancelling the running fade first stops an unfinished fade-in
								// from raising alpha again after it is set to 0.
								mCaptionTextView.animate().cancel();
								mCaptionTextView.setAlpha(0);
								resizeAnimation = new ResizeAnimation(mMain, ScreenParameter.calculationSize(60));								
							}
							// resizeAnimation stays null when focus is reported but itemView is no
							// longer focused, so no resize starts then.
							if (resizeAnimation != null) {
								resizeAnimation.setDuration(300);
								mMain.startAnimation(resizeAnimation);
							}
						}
					}
				});
				
				break;
			case TITEM_VIP:
				if (handler==null){
					handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						// A parse error is folded into NONE, so it shows the same caption as a
						// logged-out user; any other value, such as LOGIN_STATUS_INIT, leaves the
						// caption unchanged.
						int chkIndex=msg.what;
						if(msg.what==LOGIN_STATUS_ERROR){
							chkIndex=LOGIN_STATUS_NONE;
						}
						switch (chkIndex){
							case LOGIN_STATUS_IN:
							case LOGIN_STATUS_NONE:
								// The text is replaced only when it differs, avoiding a redundant
								// setText each time the status is reported.
								if(!mCaptionTextView.getText().equals(itemView.getContext().getResources().getString(R.string.top_item_caption_vip1))){
									mCaptionTextView.setText(R.string.top_item_caption_vip1);
								}
								break;
							case LOGIN_STATUS_VIP:
								if(!mCaptionTextView.getText().equals(itemView.getContext().getResources().getString(R.string.top_item_caption_vip2))){
									mCaptionTextView.setText(R.string.top_item_caption_vip2);
								}
								break;

						}
					}
				  };
				}
				((RecyclerView.LayoutParams) mMainLayoutParams).setMargins(ScreenParameter.calculationSize(18), 0, 0, 0);
				mCaptionTextView.setVisibility(View.VISIBLE);
				mMainLayoutParams.width = ScreenParameter.calculationSize(189);
				((RelativeLayout.LayoutParams) mCaptionTextView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);

				// The callback doesn't touch views: it turns the JSON into a login status code,
				// and handler's handleMessage applies the caption on the handler's thread.
				Account.getInstance().asyncGetAccountStatus(itemView.getContext(), new IGetAccountStatusCallBack() {
					@Override
					public void onAccountStatusPrepared(String AccountStatusJson) {
						Message msg = new Message();
						try {
							Gson gson = new Gson();
							LoginStatusResponse loginStatus = gson.fromJson(AccountStatusJson, LoginStatusResponse.class);
							// Code 1 with loginStatus 1 gives VIP if vipExpired > 0 and logged-in
							// otherwise. Code 1 with any other loginStatus, or any other code,
							// gives NONE. Malformed JSON gives ERROR.
							if (loginStatus.getCode() == 1) {
								if (loginStatus.getLoginStatus() == 1) {
									if (loginStatus.getVipExpired() > 0) {
										msg.what=LOGIN_STATUS_VIP;
									}
									else {
										msg.what = LOGIN_STATUS_IN;
									}
								} else {
									msg.what=LOGIN_STATUS_NONE;
								}
							} else {
								//here as unlogin supposed case
								msg.what=LOGIN_STATUS_NONE;
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							msg.what=LOGIN_STATUS_ERROR;
						}
						handler.sendMessage(msg);
					}
				});
				break;
				case TITEM_VIP_PROMOTION:
					// With no promotion the item is hidden and unfocusable; onFinish below relies
					// on this branch to remove the item when time runs out.
					if (item.promotionVIP!=null) {
						// Cancelling the timer from a previous bind prevents two countdowns from
						// both clearing and rebinding this item.
						if (countDownTimer!=null){
							countDownTimer.cancel();
							countDownTimer=null;
						}
						// keepTime is in minutes, ticking once a minute; for example, keepTime 5
						// gives 5 * 1000 * 60 = 300000 ms.
						countDownTimer = new PromotionCountDownTimer(item.promotionVIP.getKeepTime() * 1000 * 60, 60 * 1000, item) {
							@Override
							public void onTick(long millisUntilFinished) {
							}

							@Override
							public void onFinish() {
								LogUtil.v("PromotionCountDownTimer,onFinish");
								proItem.promotionVIP = null;
								setItem(proItem);
							}
						};
						countDownTimer.start();

						((RecyclerView.LayoutParams)mMainLayoutParams).setMargins(ScreenParameter.calculationSize(9), 0, 0, 0);
						((RecyclerView.LayoutParams) mMainLayoutParams).width = ScreenParameter.calculationSize(item.promotionVIP.getWidth());
						mMain.setBackgroundResource(R.drawable.transparent);

						// The promotion is display-only: it can't take focus, and the main
						// background is made transparent so the dynamic image shows.
						itemView.setFocusable(false);
						mCaptionTextView.setVisibility(View.VISIBLE);							
						mCaptionTextView.setSelected(true);//awake marqueen
						mCaptionTextView.setPadding(ScreenParameter.calculationSize(item.promotionVIP.getTextPaddingLeft()),0,0,0);
						// Color.parseColor throws IllegalArgumentException if the configured
						// colour string can't be parsed.
						mCaptionTextView.setTextColor(Color.parseColor(item.promotionVIP.getTextColor()));
						mCaptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
						mCaptionTextView.setText(item.promotionVIP.getText());
						
						ImageView bgImage = (ImageView)itemView.findViewById(R.id.fxc_item_dynamic_bg);
						RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)bgImage.getLayoutParams();
						rl.height=ScreenParameter.calculationSize(item.promotionVIP.getHeight());
						bgImage.setLayoutParams(rl);
						bgImage.setVisibility(View.VISIBLE);
						// Background URLs with a gif extension, in any letter case, go to
						// DisplayGifImage; all others load through Universal Image Loader.
						if (FilenameUtils.getExtension(item.promotionVIP.getBg()).equalsIgnoreCase("gif")) {
							DisplayGifImage(item.promotionVIP.getBg(),bgImage);
						}
						else{
							ImageLoader.getInstance().displayImage(item.promotionVIP.getBg(), bgImage);
						}
						// Visibility is restored because an earlier bind of this holder with no
						// promotion may have set it to GONE.
						itemView.setVisibility(View.VISIBLE);
					}else {
						itemView.setFocusable(false);
						itemView.setVisibility(View.GONE);
					}
					break;
			}
		}
	}
	/**
	 * Returns the pixel width that text would take when drawn with the TextView's current paint
	 * (font, size and style). The result doesn't depend on the text the view holds, and it
	 * includes no padding or wrapping.
	 */
	public static float getTextViewLength(TextView textView, String text) {
		TextPaint paint = textView.getPaint();
		// 得到使用该paint写上text的时候,像素为多少
		float textLength = paint.measureText(text);
		LogUtil.d("calculate textLength:"+textLength);
		return textLength;
	}
}
