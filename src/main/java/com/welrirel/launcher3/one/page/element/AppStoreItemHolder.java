/*
 * Binds an app-store cell. The constructor looks up the icon, info text, rank, circular progress,
 * pause icon and rating bar, and the overridden init hooks fill them from the item's last image
 * entry. initFlagImg looks the package up in the local LIST_APP table. For installed apps it shows
 * an installed badge and sets the needs-upgrade flag when the stored version code is higher than
 * the installed one. For other apps it shows a corner mark chosen by the flag string. The badge is
 * recomputed from both updateHolder and displayImage. Image loading is delayed 100 ms through
 * sHandler.
 */
package com.welrirel.launcher3.one.page.element;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.util.AppUtil;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.appstore.CircleProgressBar;
import com.welrirel.launcher3.one.core.item.Section;

public class AppStoreItemHolder extends CustomItemHolder {

    public ImageView mImageIcon;
    public TextView mInformation;
    public TextView mRankText;
    /**
     * The ring shows download progress from the item's circle-progress value and carries the
     * item's param as its tag.
     */
    public CircleProgressBar mCircleProgress;
    public ImageView mCirclePause;
    /**
     * Shown only for APP_STREE_POSTER items that have a score.
     */
    public RatingBar mrating_bar;
    /**
     * Holds the package name taken from the item's PREVUE value by initFlagImg; it keeps the last
     * value after the call.
     */
    public String myAppPackage;

    public AppStoreItemHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler,
                              FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, pTopCategoryItem);

        mImageIcon = (ImageView) itemView.findViewById(R.id.fxc_app_icon);
        mInformation = (TextView) itemView.findViewById(R.id.fxc_id_appstore_information);
        mRankText = (TextView) itemView.findViewById(R.id.fxc_id_ranking);
        mCircleProgress = (CircleProgressBar) itemView.findViewById(R.id.fxc_circle_progress);
        mCirclePause = (ImageView) itemView.findViewById(R.id.fxc_circle_pause);
        mrating_bar = (RatingBar) itemView.findViewById(R.id.rating_bar);
    }

    /**
     * Focus changes leave this cell's look unchanged, because both focus hooks are empty.
     */
    @Override
    public void normalFocus() {

    }
    @Override
    public void normalUnfocus() {
        
    }
    @Override
    public void updateHolder() {
        LogUtil.v("one,updateHolder");
        // Recomputes the badge on every update, so a change in install state or version since the
        // last bind shows up.
        initFlagImg(this);
    }

    @Override
    public void updatePic(boolean show) {
        // The two images always get opposite visibility: show=true displays mImageIcon and hides
        // mImage. If either view is missing, nothing changes.
        if(mImage!= null && mImageIcon != null){
            if(show){
                mImage.setVisibility(View.INVISIBLE);
                mImageIcon.setVisibility(View.VISIBLE);
                }else {
                mImage.setVisibility(View.VISIBLE);
                mImageIcon.setVisibility(View.INVISIBLE);
            }
        }
    }
    @Override
    protected void initFlagImg(CustomItemHolder holder) {

        if (holder.mFlagimg != null) {

            // Hidden first so a recycled holder drops the previous item's badge; each branch below
            // makes it visible again only when it applies.
            holder.mFlagimg.setVisibility(View.GONE);
            // Only these three app item types get a badge; any other type leaves it hidden.
            if(holder.itemData.getLastItemImg()!=null&&(holder.itemData.getLastItemImg().equalsItemType("APP_POSTER")
                    ||holder.itemData.getLastItemImg().equalsItemType("APP_INSTALL_QUEUE")||holder.itemData.getLastItemImg().equalsItemType("APP_STREE_POSTER"))){
                myAppPackage = holder.itemData.getLastItemImg().getPREVUE();
                Cursor pCursor = null;
                try {
                    // A LIST_APP row for the package is required. With no row, the badge stays
                    // hidden whether or not the app is installed.
                    pCursor = FxcDefine.getInstance(mLauncher).getHomeDBHelper()
                            .rawQuery("select VERSION_CODE from LIST_APP where PACKAGE_NAME= ?",
                                    new String[]{String.valueOf(myAppPackage)});

                    if (pCursor != null && pCursor.getCount() > 0) {
                        // Only the first matching row's VERSION_CODE is read.
                        pCursor.moveToFirst();
                        if(!TextUtils.isEmpty(myAppPackage)){
                            if(AppUtil.isInstalled(mLauncher,myAppPackage)){
                                LogUtil.v("myAppPackage"+myAppPackage);
                                Integer resultNum = AppUtil.getAppStoreVersion(mLauncher, myAppPackage);
                                LogUtil.v("resultNum"+resultNum);
                                Integer VERSION_CODE = pCursor.getInt(pCursor.getColumnIndex("VERSION_CODE"));
                                LogUtil.v("VERSION_CODE"+VERSION_CODE);
                                holder.mFlagimg.setVisibility(View.VISIBLE);
                                // The flag is reset before the comparison, so a stale true from an
                                // earlier bind is not kept.
                                holder.itemData.getLastItemImg().setNeedUpgrade(false);
                                // Example: stored 12 and installed 10 gives compareTo > 0, so
                                // needs-upgrade is true; 10 against 10 leaves it false. Both
                                // branches use the same drawable, so the upgrade state lives only
                                // in the flag.
                                if(VERSION_CODE.compareTo(resultNum) > 0){
                                    holder.mFlagimg.setBackgroundResource(R.drawable.img_is_install);
                                    holder.itemData.getLastItemImg().setNeedUpgrade(true);
                                }else {
                                    holder.mFlagimg.setBackgroundResource(R.drawable.img_is_install);
                                }
                            }else {
                                // Flag "1" selects the recommend mark, "2" hot and "3" new; any
                                // other value leaves the badge hidden.
                                if (holder.itemData.getLastItemImg().getFlag().equals("1")) {
                                    holder.mFlagimg.setBackgroundResource(R.drawable.cornermark_recommend);
                                    holder.mFlagimg.setVisibility(View.VISIBLE);
                                } else if (holder.itemData.getLastItemImg().getFlag().equals("2")) {
                                    holder.mFlagimg.setBackgroundResource(R.drawable.cornermark_hot);
                                    holder.mFlagimg.setVisibility(View.VISIBLE);
                                } else if (holder.itemData.getLastItemImg().getFlag().equals("3")) {
                                    holder.mFlagimg.setBackgroundResource(R.drawable.cornermark_new);
                                    holder.mFlagimg.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (SQLiteException e) {
                    // On an SQLite error the badge stays hidden, and the finally block still
                    // closes the cursor.
                    e.printStackTrace();
                } finally {
                    if (pCursor != null && !pCursor.isClosed()) {
                        pCursor.close();
                    }
                }
            }


        }
    }

    @Override
    protected void initImage(final CustomItemHolder holder) {
        if (holder.itemData != null && holder.itemData.getLastItemImg() != null) {
            // The runnable reads holder.itemData when it runs 100 ms later, so a holder rebound in
            // that window loads the newer item's picture.
            sHandler.postDelayed(new Runnable () {  
                public void run () {  
                    ImageLoader.getInstance().displayImage(holder.itemData.getLastItemImg().getPIC(),holder.mImage);

                }
            },100);
        }
    }

    @Override
    protected void initAppInfo(CustomItemHolder holder) {
        // Rank icons are set only for APP_POSTER items with SEQ 1, 2 or 3; any other SEQ leaves
        // the icon background untouched.
        if (holder.itemData.getLastItemImg().equalsItemType("APP_POSTER") && mImageIcon != null) {
            if (holder.itemData.getSEQ() == 1) {
                mImageIcon.setBackgroundResource(R.drawable.icon_ranking_first);
            } else if (holder.itemData.getSEQ() == 2) {
                mImageIcon.setBackgroundResource(R.drawable.icon_ranking_second);
            } else if (holder.itemData.getSEQ() == 3) {
                mImageIcon.setBackgroundResource(R.drawable.icon_ranking_third);
            }
        }

        if (mInformation != null) {
            if (!TextUtils.isEmpty(holder.itemData.getLastItemImg().getAppInfo())) {
                mInformation.setVisibility(View.VISIBLE);
                mInformation.setText(holder.itemData.getLastItemImg().getAppInfo());
            } else {
                // INVISIBLE rather than GONE, so the empty info line still keeps its layout space.
                mInformation.setVisibility(View.INVISIBLE);
            }

        }

        if(holder.itemData.getLastItemImg() != null && holder.itemData.getLastItemImg().equalsItemType("APP_STREE_POSTER") && !TextUtils.isEmpty(holder.itemData.getLastItemImg().getScore()) && mrating_bar != null){
            LogUtil.v("getScore() ="+holder.itemData.getLastItemImg().getScore());
            float score = Float.valueOf(holder.itemData.getLastItemImg().getScore());

            // Rounds the score to a half star. For example, 4.3 becomes 4.5 and 2.7 becomes 2.5.
            // Values above 5 clamp to 5 and negatives to 0. Whole numbers such as 4.0 and exactly
            // 5.0 match no branch and keep their value.
            if(score>5.0f){
                score = 5.0f;
            }else if(5.0f>score && score > 4.0f){
                score = 4.5f;
            }else if(4.0f>score && score > 3.0f){
                score = 3.5f;
            }else if(3.0f>score && score > 2.0f){
                score = 2.5f;
            }else if(2.0f>score && score > 1.0f){
                score = 1.5f;
            }else if(1.0f>score && score > 0.0f){
                score = 0.5f;
            }else if(score < 0.0f){
                score = 0.0f;
            }

            mrating_bar.setNumStars(5);
            mrating_bar.setRating(score);
            mrating_bar.setVisibility(View.VISIBLE);
        }

        if (mCircleProgress != null) {
            // An empty param leaves any earlier tag on the progress view in place.
            if(!TextUtils.isEmpty(holder.itemData.getLastItemImg().getParam())){
                mCircleProgress.setTag(holder.itemData.getLastItemImg().getParam());
            }

            if (mCirclePause!=null) {
                // Progress from 0 to 99 counts as active: 42 shows the ring at 42 and hides the
                // pause icon. For -1 or 100 and above, the pause icon appears only if the ring was
                // already paused; otherwise both views keep their current visibility.
                if (holder.itemData.getLastItemImg().getCircleProgress() > -1 &&
                        holder.itemData.getLastItemImg().getCircleProgress() < 100) {
                    mCircleProgress.setProgress(holder.itemData.getLastItemImg().getCircleProgress());
                    mCircleProgress.setVisibility(View.VISIBLE);
                    mCircleProgress.setPause(false);
                    mCirclePause.setVisibility(View.INVISIBLE);
                } else {
                    if (mCircleProgress.getPause()) {
                        mCirclePause.setVisibility(View.VISIBLE);
                        mCircleProgress.setPause(true);
                    }
                }
            }

        }
    }


    @Override
    protected void initCaption(CustomItemHolder holder) {

        if (section != null) {
            LogUtil.v("-ss" + section.isOutsideTitle());
        }
        LogUtil.v("-ss" + holder.itemData.getLastItemImg().isShowTitle());
        // With a section and a caption view, the title is written only when the item's show-title
        // flag is set. Otherwise the subtitle, if not empty, goes to mSubCaption instead.
        if (section != null && holder.mCaption != null) {
            if (holder.itemData.getLastItemImg().isShowTitle()) {
                holder.mCaption.setText(holder.itemData.getLastItemImg().getTitle());
            }
        } else {
            if (holder.mSubCaption != null && !TextUtils.isEmpty(itemData.getLastItemImg().getSubtitle())) {
                holder.mSubCaption.setText(itemData.getLastItemImg().getSubtitle());
            }
        }
    }

    @Override
    public void displayImage() {
        // The badge is recomputed after the base display.
        super.displayImage();
        initFlagImg(this);
    }
}
