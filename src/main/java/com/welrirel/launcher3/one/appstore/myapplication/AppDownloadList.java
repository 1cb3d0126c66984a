/*
 * Shows the app store's download queue as a three-column grid and keeps each entry's progress bar
 * current. On resume it registers a local broadcast receiver and then asks the activity for the
 * queue. The queue reply carries comma-separated PID and percent lists; a background thread turns
 * them into list items by querying LIST_APP once per PID, then passes them to the main-thread
 * handler, which swaps the adapter data and fills the introduction panel. Progress broadcasts
 * update the matching visible item, clicks pause or resume through DataModule, and dismissing the
 * delete dialog removes the focused entry; onStop unregisters the receiver.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.FxcDefine;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.widget.adapter.ManageAppAdapter;
import com.welrirel.launcher3.widget.item.AppItemUrl;
import com.welrirel.launcher3.widget.view.AppView;

import java.util.ArrayList;

public class AppDownloadList extends AppFragment {
    private static final String TAG = "AppDownloadList";
    /**
     * Backing list for the grid; addData hands this same object to the adapter's mDataUrl, so
     * changes here show after a notify call.
     */
    private ArrayList<AppItemUrl> appItemUrls = new ArrayList<>();

    /**
     * Last progress value from a percent-changed broadcast; -1 (also the default when the extra is
     * missing) and -2 are ignored.
     */
    long precent=0;
    /**
     * Percent strings parallel to PID by index, parsed as doubles by the loader thread.
     */
    String[] beforePercent;
    View lastKeyView;
    /**
     * PIDs from the latest queue reply in reply order; the loader thread reads them as a snapshot.
     */
    String[] PID;
    /**
     * Set when a paused item is resumed by a click and cleared by the next progress update that
     * reaches a bound item view.
     */
    boolean isResumeApp=false;

    AppCheckDeleteDialog mAppCheckDeleteDialog;
    IntentFilter mFilter01;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be inflated and stored in mRootView before init(), which looks up every
        // child view there.
        View view = inflater.inflate(mLayoutID, container, false);
        mRootView = view;
        focusIndex = 0;
        init();
        isFxcMode();

        // The adapter has to exist before initRecyclerView, which attaches it; this fragment
        // serves as its click, key and focus listener.
        mManageAppAdapter = new ManageAppAdapter(mActivity, appItemUrls, 3, this, this, this);
        // Passing appDownloadNum also makes initRecyclerView choose the fixed-width layout instead
        // of full width.
        initRecyclerView(appDownloadNum);

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.v(TAG, "onResume");
        // Registering before requestQueue means the queue reply broadcast can be received.
        registerReceiver();
        mActivity.requestQueue();
    }

    private void registerReceiver() {
        // The null check stops double registration on repeated resumes; onStop resets mFilter01 so
        // the next resume registers again.
        if (mFilter01 == null) {
            mFilter01 = new IntentFilter();
            mFilter01.addAction("com.zentaria.msg.RESPONSE_APP_INSTALL_QUEUE");
            mFilter01.addAction("com.zentaria.msg.APP_STORE_PERCENT_CHANGED");
            mFilter01.addAction("com.zentaria.msg.APP_CHECK_MD5_PASS");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver01, mFilter01);
        }
    }

    private BroadcastReceiver mReceiver01 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zentaria.msg.RESPONSE_APP_INSTALL_QUEUE")) {
                Log.v(TAG, "receive FxcConstants.RESPONSE_APP_INSTALL_QUEUE");

                // An empty PID string means nothing is queued and the empty-state branch runs;
                // otherwise the grid is refilled.
                if (!intent.getStringExtra("PID").equals("")) {
                    mActivity.changeButton(false,mActivity.getString(R.string.delete_all));
                    mlayout_no_item.setVisibility(View.INVISIBLE);
                    // For example PID "12,34" and percent "0,57.5" give ["12","34"] and
                    // ["0","57.5"], matched by index in the loader.
                    PID = intent.getStringExtra("PID").split(",");
                    beforePercent=intent.getStringExtra("percent").split(",");
                    mapp_introduce.setVisibility(View.VISIBLE);
                    Log.v(TAG, "PID = " + PID);

                    // A new loader thread is started for every reply and earlier ones are not
                    // stopped; each posts its own result, so the last one to finish sets the list.
                    mThread=null;
                    mThread = new Thread(mLoadDBPageRunnable);
                    mThread.start();
                    // The count is the number of PIDs, which can exceed the loaded items when a
                    // PID has no LIST_APP row.
                    mActivity.setItemNum("downloadList", PID.length);
                } else {
                    // Empty queue: show the empty-state view, hide the grid and introduction, and
                    // move focus back to the subtitles.
                    mActivity.changeButton(true,"");
                    mActivity.subTitleFocus();
                    mlayout_no_item.setVisibility(View.VISIBLE);
                    mrecycler_manage_app.setVisibility(View.GONE);
                    mtxt_no_item.setText(mActivity.getText(R.string.app_no_download));
                    mimg_no_item.setImageResource(R.drawable.icon_download_none);
                    mapp_introduce.setVisibility(View.GONE);
                    mActivity.setItemNum("downloadList",0);
                }
            } else if (intent.getAction().equals("com.zentaria.msg.APP_STORE_PERCENT_CHANGED")) {
                precent = intent.getLongExtra("PROCESS_PROGRESS", -1);
                if ((precent != -1)&&(precent != -2)) {
                    String pid = intent.getStringExtra("PID");

                    // Linear search by PID; only an item whose view holder is currently bound gets
                    // its view updated.
                    for (int i = 0; i < appItemUrls.size(); i++) {
                        if (appItemUrls.get(i).getPID().equals(pid)) {
                            Log.v(TAG, pid + " " + precent + "% ");

                            if (mrecycler_manage_app == null) {
                                Log.v(TAG, "mrecycler_manage_app==null");
                            } else {
                                if(mrecycler_manage_app.findViewHolderForAdapterPosition(i)==null){
                                    Log.v(TAG, "mrecycler_manage_app.findViewHolderForAdapterPosition(i)==null");
                                }else {
                                    if (mrecycler_manage_app.findViewHolderForAdapterPosition(i).itemView != null) {
                                        if(isResumeApp){
                                            isResumeApp=false;
                                            Log.v(TAG, "isResumeApp");
                                        }
                                        // A late progress broadcast does not overwrite an item
                                        // already showing the paused caption, unless goToOtherPage
                                        // is set, which forces one update.
                                        if (mActivity.goToOtherPage||!((AppView) mrecycler_manage_app.findViewHolderForAdapterPosition(i).itemView).getCaptionText().equals(getResources().getString(R.string.app_paused)))
                                        {
                                            ((AppView) mrecycler_manage_app.findViewHolderForAdapterPosition(i).itemView).setCaptionText(getResources().getString(R.string.app_loading));
                                            ((AppView) mrecycler_manage_app.findViewHolderForAdapterPosition(i).itemView).setProgress((int)precent);
                                        }
                                    }
                                }
                            }
                            break;
                        }

                    }
                    // Cleared after the first accepted progress broadcast, whether or not its PID
                    // matched an item.
                    if(mActivity.goToOtherPage) {
                        mActivity.goToOtherPage=false;
                    }
                }
            } else if (intent.getAction().equals("com.zentaria.msg.APP_CHECK_MD5_PASS")) {
                Log.v(TAG, "receive FxcConstants.APP_CHECK_MD5_PASS");
            }
        }
    };

    /**
     * Runs off the main thread; PIDs without a LIST_APP row are skipped, while the percent lookup
     * still uses the same index i, so the two arrays stay aligned.
     */
    protected Runnable mLoadDBPageRunnable = new Runnable() {
        public void run() {
            ArrayList<AppItemUrl> items = new ArrayList<>();
            // Local copies keep this run on one consistent pair of arrays even if a newer reply
            // reassigns the fields mid-run.
            String[] pids = PID;
            String[] percents = beforePercent;
            Cursor pCursor = null;
            String SQLInfo = "";
            try {
                for(int i=0;i<pids.length;i++) {
                    SQLInfo = "select * from LIST_APP where PID = ?";
                    Log.v(TAG, SQLInfo);
                    pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQLInfo, new String[]{pids[i]});
                    if (pCursor.getCount() > 0) {
                        pCursor.moveToFirst();
                        AppItemUrl appItemUrl = new AppItemUrl(pids[i]);
                        int columnIndex = pCursor.getColumnIndex("PACKAGE_NAME");
                        appItemUrl.setmPackageName(pCursor.getString(columnIndex));
                        columnIndex = pCursor.getColumnIndex("PIC");
                        appItemUrl.setmIconDrawable(pCursor.getString(columnIndex));
                        columnIndex = pCursor.getColumnIndex("TITLE");
                        appItemUrl.setmCaptionString(pCursor.getString(columnIndex));
                        columnIndex = pCursor.getColumnIndex("FILE_SIZE");
                        appItemUrl.setFileSize(pCursor.getInt(columnIndex));
                        columnIndex = pCursor.getColumnIndex("VERSION_NAME");
                        appItemUrl.setVersionName(pCursor.getString(columnIndex));
                        columnIndex = pCursor.getColumnIndex("INTRODUCTION");
                        appItemUrl.setIntroduction(pCursor.getString(columnIndex));
                        columnIndex = pCursor.getColumnIndex("SCORE");
                        appItemUrl.setScore(pCursor.getString(columnIndex));
                        // The percent is truncated: "57.5" becomes 57.
                        appItemUrl.setPercent((int)Double.parseDouble(percents[i]));
                        items.add(appItemUrl);
                    }
                    // Closes each per-PID cursor; the finally block only catches one left open
                    // when an exception interrupts the loop.
                    pCursor.close();
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                if ((pCursor != null) && (pCursor.isClosed() == false)) {
                    pCursor.close();
                }
            }

            // Posting to the handler keeps the list mutation and adapter notification on the
            // handler's thread rather than this worker.
            if (sHandler != null)
                sHandler.sendMessage(sHandler.obtainMessage(0, items));
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    protected Handler sHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Clear then addAll replaces the contents but keeps the same list object the
                    // adapter already holds.
                    appItemUrls.clear();
                    appItemUrls.addAll((ArrayList<AppItemUrl>) msg.obj);
                    addData();
                    break;

                default:
                    break;
            }
        }
    };
    public void addData() {
        try {
            // The adapter is refreshed only while the download tab is the current page; otherwise
            // the data just stays in appItemUrls.
            if (mActivity.currentFragTitle == R.id.dowload_list) {
                // 加入數據
                mManageAppAdapter.mDataUrl = appItemUrls;
                mManageAppAdapter.notifyDataSetChanged();
                // Shows the first item's details; with an empty list get(0) throws and the catch
                // below swallows it.
                setIntroduction(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIntroduction(int position){
        mapp_introduce_name.setText(appItemUrls.get(position).getmCaptionString());
        // Introductions longer than 140 characters are cut to 136 plus "...", giving 139
        // characters.
        if(appItemUrls.get(position).getIntroduction().length()>140){
            String introduction=appItemUrls.get(position).getIntroduction().substring(0,136);
            introduction=introduction+"...";
            mapp_introduce_content.setText(introduction);
        }else {
            mapp_introduce_content.setText(appItemUrls.get(position).getIntroduction());
        }
        // Scales bytes by powers of 1024: 5,242,880 is above 1,048,576, so it shows "5.00 MB";
        // exactly 1024 stays "1024.00 B" because the comparisons are strict.
        float fileSize = (float)appItemUrls.get(position).getFileSize();
        String strFileSize="";
        if (fileSize > (1024 * 1024 * 1024)) {
            fileSize = fileSize / 1024 / 1024 / 1024;
            strFileSize = String.format("%.2f", fileSize) + " GB";
        } else if (fileSize > (1024 * 1024)) {
            fileSize = fileSize / 1024 / 1024;
            strFileSize = String.format("%.2f", fileSize) + " MB";
        } else if (fileSize > 1024) {
            fileSize = fileSize / 1024;
            strFileSize = String.format("%.2f", fileSize) + " KB";
        } else {
            strFileSize = String.format("%.2f", fileSize) + " B";
        }
        mapp_introduce_size.setText(getResources().getText(R.string.app_update_size)+strFileSize);
        mapp_introduce_version.setVisibility(View.GONE);
        mrating_bar.setVisibility(View.VISIBLE);
        try {
            // Rounds to half stars: 4.3 becomes 4.5 and 3.7 becomes 3.5, whole numbers such as 4
            // stay, above 5 clamps to 5, negative becomes 0; a non-numeric score throws and leaves
            // the previous rating.
            float score=Float.valueOf(appItemUrls.get(position).getScore());
            if(score>5){
                score=5;
            }else if((5>score)&&(score>4)){
                score=(float)4.5;
            }else if((4>score)&&(score>3)){
                score=(float)3.5;
            }else if((3>score)&&(score>2)){
                score=(float)2.5;
            }else if((2>score)&&(score>1)){
                score=(float)1.5;
            }else if((1>score)&&(score>0)){
                score=(float)0.5;
            }else if((score<0)){
                score=(float)0;
            }
            mrating_bar.setRating(score);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void manageAppItemFocus(View v, boolean hasFocus, int position) {
        // The super call records focusIndex, which the delete dialog's dismiss listener later
        // uses.
        super.manageAppItemFocus(v, hasFocus, position);
        if (hasFocus) {
            setIntroduction(position);
        }
    }

    @Override
    public void manageAppItemClick(View v, int position) {

        // A loading text of "100" means the download is complete, so a click neither pauses nor
        // resumes it.
        if(!(((AppView) v).getLoadingText().equals("100"))) {
            // Paused items switch to waiting and resume; loading items pause and freeze their
            // progress bar.
            if (((AppView) v).getCaptionText().equals(getResources().getString(R.string.app_paused))) {
                ((AppView) v).setCaptionText(getResources().getString(R.string.app_waiting));
                isResumeApp=true;
                DataModule.AppResume(mContext, appItemUrls.get(position).getPID());
            } else if (((AppView) v).getCaptionText().equals(getResources().getString(R.string.app_loading))) {
                DataModule.AppPause(mContext, appItemUrls.get(position).getPID());
                ((AppView) v).pauseProgress();
                ((AppView) v).setCaptionText(getResources().getString(R.string.app_paused));
            }
        }
    }

    @Override
    public boolean manageAppItemKey(View v, int keyCode, KeyEvent event, int position) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left on the first column hands focus to the subtitles; with 3 columns that is
                // positions 0, 3, 6 and so on.
                if (position % appDownloadNum == 0) {
                    mActivity.subTitleFocus();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                // MENU remembers the focused app; focusPkgName is what delete() and the info
                // listener act on.
                lastKeyView = v;
                focusPkgName = ((AppView) lastKeyView).getAppItemUrl().getmPackageName();
                mAppDialog = new AppDialog(mContext, R.style.AppDialog, this,mActivity,true);
                mAppDialog.show();
            }
        }
        return false;
    }

    /**
     * The removal itself happens in DeleteDismissListener once this dialog closes.
     */
    public void deleteCheck(){
        mAppCheckDeleteDialog = new AppCheckDeleteDialog(mContext, R.style.AppDialog, this,mActivity);
        mAppCheckDeleteDialog.setOnDismissListener(DeleteDismissListener);
        mAppCheckDeleteDialog.show();
    }

    DialogInterface.OnDismissListener DeleteDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // When the dialog's isCancel flag is set on dismiss, the entry at focusIndex, the last
            // focused position, is removed from the local list.
            if(((AppCheckDeleteDialog)dialog).isCancel){
                appItemUrls.remove(focusIndex);
                mManageAppAdapter.notifyItemRangeChanged(0, mManageAppAdapter.getItemCount());
                mManageAppAdapter.notifyDataSetChanged();
                mActivity.setItemNum("downloadList",mManageAppAdapter.mDataUrl.size());
                // Removing the last entry shows the same empty state as an empty queue reply.
                if(appItemUrls.size()==0){
                    mActivity.changeButton(true,"");
                    mActivity.subTitleFocus();
                    mlayout_no_item.setVisibility(View.VISIBLE);
                    mrecycler_manage_app.setVisibility(View.GONE);
                    mtxt_no_item.setText(mActivity.getText(R.string.app_no_download));
                    mimg_no_item.setImageResource(R.drawable.icon_download_none);
                    mapp_introduce.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onStop() {
        try {
            // Unregister failures are ignored; clearing mFilter01 lets the next onResume register
            // again.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver01);
        } catch (Exception ignored) {
        }

        mFilter01 = null;
        super.onStop();
    }
}
