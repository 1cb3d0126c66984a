/*
 * Shows one titled row of an app set with a one-key button and a nested list of app items, and
 * starts, pauses or resumes each app's download. initHolder runs the base setup, sizes the row
 * from its first item, sets the title and wires the button's focus and key listeners. The button's
 * tag stores the string id of its current label, and each press flips the tag and label. On
 * install, the first five apps that are not yet installed are queued; on pause, all five are
 * paused. Keys on a single item are routed through initOnItemKeyListener to onKeyCenter, which
 * reads that item's progress ring to choose install, resume or pause, or opens the detail page
 * when the app is already installed.
 */
package com.welrirel.launcher3.one.appstore.set;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.lib.db.FxcRecordDBOption;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.AppUtil;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.appstore.AppStoreAnalytics;
import com.welrirel.launcher3.one.appstore.CircleProgressBar;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.ItemImg;
import com.welrirel.launcher3.one.page.ListSectionHolder;
import com.welrirel.launcher3.one.page.element.AppStoreItemHolder;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

public class AppSetListSectionHolder extends ListSectionHolder {
    protected TextView TitleTextView;
    private FxcRecordDBOption mDBOption;
	public AppSetListSectionHolder(View itemView, TaitumBaseActivity activity,
			FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter,
			TopCategoryItem mTopCategoryItem) {
		super(itemView, activity, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem,true,false);
        TitleTextView = (TextView) itemView.findViewById(R.id.fxc_section_title);
        mDBOption = new FxcRecordDBOption(activity);

	}
	@Override
	protected void initHolderTopView() {
			
	}
	@Override
	protected void createPageSectionAdapter() {
		// The child adapter gets the section's item list, and isCenterCycle becomes its loop flag,
		// which decides in AppSetSectionAdapter whether the item count is capped at five or
		// unbounded.
		pageSectionAdapter = new AppSetSectionAdapter(mLauncher, itemData.isCenterCycle(), childRecyclerView, itemData.getCustomItemList(), itemData, topCategoryItem);
	}

    @Override
    protected int getParentPosition(FxcRecyclerView mRecycler) {
        // Finds where this nested recycler's parent view sits in the outer recycler; the cast
        // assumes getParent() returns a View.
        return (mRecycler.getParentRecyclerView().getLayoutManager()).getPosition((View) mRecycler.getParent());
    }

	@Override
	protected void updateLayoutParams() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The row height is the first item's height plus 120, scaled by ScreenParameter; an item
        // of height 200 gives calculationSize(320). With a null or empty list the existing height
        // is kept.
        if(itemData.getCustomItemList() !=null && itemData.getCustomItemList().size()>0){
            layoutParams.height = ScreenParameter.calculationSize(itemData.getCustomItemList().get(0).getHeight()+120);
        }
		itemView.setLayoutParams(layoutParams);
	}
	public void initHolder(){
		// The base setup runs before the row is sized and before the button is wired. The tag must
		// be set before any key press, because the key listener unboxes it to an int.
		super.initHolder();
		updateLayoutParams();
		TitleTextView.setText(itemData.getTitle());
		// The tag holds the string id of the label currently shown on the one-key button
		itemView.findViewById(R.id.fxc_set).setTag(R.string.app_set_install);
		itemView.findViewById(R.id.fxc_set).setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The frame's selected state follows focus, and the install button swaps between
				// its focus and unfocus shape backgrounds.
				itemView.findViewById(R.id.fxc_id_set_frame_layout).setSelected(hasFocus);
				if(hasFocus) {
					((Button) itemView.findViewById(R.id.fxc_set_install)).setBackgroundResource(R.drawable.appstore_set_shape_focus);
				}else {
					((Button) itemView.findViewById(R.id.fxc_set_install)).setBackgroundResource(R.drawable.appstore_set_shape_unfocus);
				}
			}
		});
		itemView.findViewById(R.id.fxc_set).setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				// Only the key-down of Enter or DPAD center is consumed; every other key returns
				// false so normal focus handling still applies.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
						result = true;
						DataModule.ViewPress(itemView.findViewById(R.id.fxc_id_set_frame_layout));
						// The tag decides the action. In the install state the button switches to
						// pause and queues the downloads; in the pause state it switches back to
						// install and pauses them.
						if (((int) v.getTag()) == R.string.app_set_install) {
							v.setTag(R.string.app_set_pause);
							((Button) itemView.findViewById(R.id.fxc_set_install)).setText(R.string.app_set_pause);
                            // Only the first five apps of the set are handled
                            int iSize = itemData.getCustomItemList().size();
                            // This cap matches the five items AppSetSectionAdapter reports when it
                            // does not loop; with eight apps only indexes 0 to 4 are visited.
                            if (iSize >5) iSize = 5;
                            for (int i =0; i< iSize; i++)
                            {
                                ItemImg pItemImg = itemData.getCustomItemList().get(i).getLastItemImg();
                                // Apps whose package, read from getPREVUE, is already installed
                                // are skipped.
                                boolean bAppInstalled = AppUtil.isInstalled(itemView.getContext(), pItemImg.getPREVUE());
                                if(!bAppInstalled)
                                {
                                    // findViewHolderForAdapterPosition returns null for an item
                                    // that is not laid out. installApp still queues the download
                                    // then, and only the ring update is lost. The cast relies on
                                    // AppSetSectionAdapter creating AppSetItemHolder views.
                                    AppSetItemHolder holder = (AppSetItemHolder)childRecyclerView.findViewHolderForAdapterPosition(i);
                                    installApp(itemView.getContext(), itemView, pItemImg, holder);
                                }
                            }
						} else if (((int) v.getTag()) == R.string.app_set_pause) {
							v.setTag(R.string.app_set_install);
							((Button) itemView.findViewById(R.id.fxc_set_install)).setText(R.string.app_set_install);
                            int iSize = itemData.getCustomItemList().size();
                            if (iSize >5) iSize = 5;
                            for (int i =0; i< iSize; i++)
                            {
                                ItemImg pItemImg = itemData.getCustomItemList().get(i).getLastItemImg();
                                // Unlike the install loop, every one of the first five apps is
                                // paused, installed or not, and PauseApp skips the download call
                                // when the item has no param.
                                AppSetItemHolder holder = (AppSetItemHolder)childRecyclerView.findViewHolderForAdapterPosition(i);
                                if(holder == null)
                                {
                                    LogUtil.v("itemHolder ==null");
                                }
                                // A null holder is only logged here; PauseApp is still called, so
                                // the download can be paused even without a visible ring.
                                PauseApp(itemView.getContext(), pItemImg, holder);
                            }
						}
					}
				}
				return result;
			}
		});
        
	}

    /**
     * Only moves the button from install to pause, leaving downloads untouched; if it already
     * shows pause, nothing changes.
     */
    public void setToOneKeyPause()
    {
        View v = itemView.findViewById(R.id.fxc_set);
        if(((int) v.getTag()) == R.string.app_set_install)
        {
            v.setTag(R.string.app_set_pause);
            ((Button) itemView.findViewById(R.id.fxc_set_install)).setText(R.string.app_set_pause);
        }
    }
    
    private void installApp(Context context, View v, ItemImg pItemImg, AppStoreItemHolder holder)
    {
        CircleProgressBar bar = ((CircleProgressBar) v.findViewById(R.id.fxc_circle_progress));
        TextView itemInstall = ((TextView) v.findViewById(R.id.fxc_id_caption));
        // With a holder, the ring is reset to progress 0, made visible and marked unpaused. The
        // download is queued in every case with the item's param, URL, MD5, package, title and
        // version, and "AppStore" as the source.
        if(holder != null)
        {
            holder.mCircleProgress.setProgress(0);
            holder.mCircleProgress.setVisibility(View.VISIBLE);
            holder.mCircleProgress.setPause(false);
        }
        DataModule.AppInstallQueu(context, pItemImg.getParam(),
                pItemImg.getWebUrl(), pItemImg.getMd5(), pItemImg.getPREVUE(), "AppStore",
                pItemImg.getTitle(),pItemImg.getVersionName());
    }

    private void ResumeApp(Context context, ItemImg pItemImg, AppStoreItemHolder holder)
    {
        // The ring is shown as running even when the param is empty, but no resume call is made in
        // that case.
        if(holder != null)
        {
            holder.mCircleProgress.setVisibility(View.VISIBLE);
            holder.mCircleProgress.setPause(false);
        }
        if(!TextUtils.isEmpty(pItemImg.getParam()))
            DataModule.AppResume(context, pItemImg.getParam());
    }

    private void PauseApp(Context context, ItemImg pItemImg, AppStoreItemHolder holder)
    {
        if(holder != null)
        {
            // Only a ring whose progress is 0 or more is marked paused, so a ring at -1 stays as
            // it is.
            if(holder.mCircleProgress.getProgress() >= 0)
            holder.mCircleProgress.setPause(true);
        }else
            LogUtil.v("PauseApp holde= null");
        if(!TextUtils.isEmpty(pItemImg.getParam()))
            DataModule.AppPause(context, pItemImg.getParam());
    }
    
	@Override
	public boolean onKeyCenter(FxcRecyclerView mRecycler,
               FxcBaseAdapter adapter, View v, int position,
               FxcBaseHolder holder) {
        // Returns true, meaning consumed, for a null item or image and for every APP_INSTALL_QUEUE
        // item; any other item type goes to the base handler.
        CustomItemHolder customItemHolder = (CustomItemHolder) holder;
        CustomItem pCustomItem = customItemHolder.getItemData();
        if (pCustomItem == null) {
            return true;
        }
        ItemImg pItemImg = pCustomItem.getLastItemImg();
        if (pItemImg == null) {
            return true;
        }
        // Cleared on each press, so an intent built by an earlier press cannot be launched for
        // this item.
        mIntent = null;
        String ItemType = pCustomItem.getLastItemImg().getItemType();

        if ("APP_INSTALL_QUEUE".equals(ItemType)) {
            // The item needs extra, param and package all non-null; if any is missing, the press
            // still returns true but does nothing.
            if (pCustomItem.getLastItemImg().getExtra() != null
                    && pCustomItem.getLastItemImg().getParam() != null
                    && pCustomItem.getLastItemImg().getPREVUE() != null) {
                String packageName = pCustomItem.getLastItemImg().getPREVUE();
                int vercode = AppUtil.getVersionCode(v.getContext(),
                        packageName);
                // An installed app opens the detail action with its package name, and the open is
                // recorded with position - 1 and the item's own custom position.
                if (AppUtil.isInstalled(v.getContext(), packageName)) {
                    mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                    mIntent.putExtra("packagename", packageName);
                    AppStoreAnalytics.AnalyticAppOpen(
                            mLauncher, mLauncher.getPageName(),
                            pItemImg.getTitle(), packageName,
                            vercode, pItemImg.getUUID(),
                            position - 1,
                            pItemImg.getCustomItemPosition());
                } else {
                    if (holder != null) {
                        // Progress -1 means the download has not started yet
                        if (((AppStoreItemHolder) holder).mCircleProgress.getProgress() == -1) {
                            installApp(v.getContext(), v, pItemImg, (AppStoreItemHolder) holder);
                        } else {
                            if (((AppStoreItemHolder) holder).mCircleProgress.getPause()) {
                                ResumeApp(v.getContext(), pItemImg, (AppStoreItemHolder) holder);
                            } else {
                                PauseApp(v.getContext(), pItemImg, (AppStoreItemHolder) holder);
                            }
                        }

                    }

                }
            }

            // An intent exists here only when the app was installed, so only that case reaches the
            // launch steps.
            if (mIntent != null) {
                LogUtil.v(",pItemImg.getItemType()=" + pItemImg.getItemType());
                mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (pItemImg != null && pItemImg.getItemType() != null
                        && pItemImg.getItemType().equals("RANK")) {
                    Analytics.onEvent(mLauncher,
                            "30param_top_count",
                            pItemImg.getTitle());
                }
                mLauncher.blockKeyDown(true);

                // The press animation scale depends on the view's measured width: above 800 it
                // uses 1.05, above 500 it uses 1.07, otherwise the default, so a 600-pixel item
                // scales by 1.07.
                if (v.getMeasuredWidth() > 800) {
                    DataModule.ViewPress(v, 1.05f, 0.90f);
                } else if (v.getMeasuredWidth() > 500) {
                    DataModule.ViewPress(v, 1.07f, 0.90f);
                } else {
                    DataModule.ViewPress(v);
                }
                // If the network or auth check fails, the method returns without launching; key
                // blocking was already switched on at this point.
                if (pCustomItem.isNeedChkNetAndAuthID()) {
                    if (!mLauncher.checkNetworkAndAuthID(pItemImg))
                        return true;
                }
                // The activity starts 300 ms later on sHandler, and the runnable reads the field
                // mIntent when it runs. Any exception from startActivity is printed, not thrown.
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            v.getContext().startActivity(mIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);

            }
            return true;

        }
        return super.onKeyCenter(mRecycler, adapter, v, position,
                holder);
    }
	@Override
	protected void initOnItemKeyListener() {
        // Without a child adapter no item key listener is attached.
        if(pageSectionAdapter != null)
		pageSectionAdapter.setOnItemKeyListener(new OnItemKeyListener() {
			@Override
			public boolean onKey(FxcRecyclerView mRecycler,
					FxcBaseAdapter adapter, View v, int keyCode,
					KeyEvent event, int position, FxcBaseHolder holder) {
				boolean result = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Up and down go to the base handlers, Enter and center go to onKeyCenter, and
					// page keys go to the child adapter. Left is never consumed.
					if ((keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
						result = normalKeyUp(mRecycler, adapter, v, keyCode,
								event, position, holder);
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
						result = normalKeyDown(mRecycler, adapter, v, keyCode,
								event, position, holder);
					} else if (keyCode == KeyEvent.KEYCODE_ENTER
							|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
						result = onKeyCenter(mRecycler, adapter, v, position,
								holder);
					} else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN
							|| keyCode == KeyEvent.KEYCODE_PAGE_UP) {
						LogUtil.v("keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_UP");
						result = (pageSectionAdapter).onKeyPageUpDown(mRecycler,
								adapter, v, keyCode, position);
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						// Right is consumed only on the last index, where it triggers the
						// recycler's over-scroll. With looping, the count is Integer.MAX_VALUE, so
						// the last index is Integer.MAX_VALUE - 1.
						if (position == adapter.getItemCount() - 1) {
							mRecycler.OverScrollKeyEvent(event);
							result = true;
						}
					}
				}
				
				// Key-up events and unhandled keys return false.
				return result;
			}
		});
	}
}
