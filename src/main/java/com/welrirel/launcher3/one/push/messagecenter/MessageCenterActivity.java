/*
 * Shows the stored push messages for the current account as a two-column grid driven by the remote
 * control. The user can open the action a message carries or delete messages, and expired messages
 * are dropped. onCreate records the device clock and starts a background fetch of the server time
 * from a web response header. On the first resume the account ID is resolved, and then, on the UI
 * thread, messages are loaded from the database into msgItemList and the adapter is built. The
 * adapter's CallBack shares msgItemList, lastposition and isDelMode with the activity: keys move
 * focus or toggle delete mode, and clicks either delete a row or build and start an Intent. When
 * the server time arrives, items whose expire date is earlier are removed from the list and the
 * database, and the adapter takes that time in place of the device clock.
 */
package com.welrirel.launcher3.one.push.messagecenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.AndroidVuid;
import com.zentaria.lib.tools.AppTools;
import com.zentaria.lib.util.AppUtil;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyGridLayoutManager;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.fxc.api.login.api.Account;
import com.welrirel.fxc.api.login.api.AccountDB;
import com.welrirel.fxc.api.login.api.callback.IGetLocalAccountDataCallBack;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.push.db.FxcPushMessageDBOption;
import com.welrirel.launcher3.one.push.db.PushMessageDB;
import com.welrirel.launcher3.one.push.messagecenter.holder.MessageItem;
import com.welrirel.launcher3.one.push.messagecenter.unit.recyclerview.FxcMsgRecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MessageCenterActivity extends Activity {
    private RelativeLayout layoutMain;
    private FxcMsgRecyclerView mRecyclerView;
    private ImageView mMsgEmptyIcon;
    private TextView mEmptyText;
    private TextView mMenuText;
    private ImageView mMenuIcon;
    /**
     * Database helper for push messages, created in onCreate. It is used for the query, read
     * marks, single deletes and the expiry purge.
     */
    protected FxcPushMessageDBOption PushMessageDB_Option;
    protected PushMessageDB pushMessageDB;
    protected boolean bLoadingDatabase = false;
    protected Context mContext;
    protected Intent mIntent;
    protected Thread mThread;
    /**
     * Shared by the adapter, the key and click callback and the expiry task. Index i in this list
     * is adapter position i, so each removal here is followed by a matching notify call on the
     * adapter.
     */
    protected ArrayList<MessageItem> msgItemList;
    protected MessageListRecyclerViewAdapter mMessageListAdapter;
    /**
     * True while clicks delete messages instead of opening them. MENU toggles it, and BACK and
     * onPause clear it. Each change is also pushed into the adapter.
     */
    protected boolean isDelMode = false;
    private SnappyGridLayoutManager snappyGridLayoutManager;
    /**
     * Snap duration in milliseconds handed to the grid's layout manager.
     */
    public static final int mDuration = 300;
    private AccountDB mLocalAccountData = new AccountDB();
    /**
     * Key used to query messages. It stays empty until the callback in obtainLocalAccountData sets
     * it, and messages are only loaded after that.
     */
    private String mAccountID = "";
    /**
     * Device clock in ms, taken in onCreate and given to the adapter when the view is built. It is
     * -1 until set.
     */
    public long sysTime = -1;
    /**
     * Server time in ms from the web response's Date header. It stays -1 if the fetch fails, and
     * then no expiry filtering happens.
     */
    public long webTime = -1;
    /**
     * Adapter position last focused or clicked. It restores focus on resume and after list
     * changes, and starts at 0.
     */
    public int lastposition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.v("onCreate");
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(R.layout.activity_messagecenter);
        layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);
        mMsgEmptyIcon = (ImageView) findViewById(R.id.msg_empty);
        mEmptyText = (TextView) findViewById(R.id.msg_empty_text);
        mMenuText = (TextView) findViewById(R.id.menu_delete_text);
        mMenuIcon = (ImageView) findViewById(R.id.icon_menu_delete);
        // Needs layoutMain, so it runs after the findViewById calls above.
        useSystemWallpaper();
        PushMessageDB_Option = new FxcPushMessageDBOption(this);
        // sysTime is set before the fetch starts, so the adapter has a time even if the network
        // request is slow or fails.
        sysTime = GetTodayDate();
        // Runs asynchronously. Its result may arrive before or after the list is built, and
        // onPostExecute handles both cases.
        getWebTime("https://www.baidu.com/");
    }

    @Override
    protected void onResume() {
        LogUtil.v("onResume");
        super.onResume();
        LogUtil.v("lastposition" + lastposition +
                " ,mMessageListAdapter" + mMessageListAdapter +
                ", mRecyclerView" + mRecyclerView);
        // lastposition starts at 0, so this branch really depends on whether the adapter and view
        // exist. On the first resume they don't, and the account lookup starts the load. On later
        // resumes, such as after returning from an opened message, only the last focused item is
        // rebound and refocused, which lets its changed read state show.
        if (lastposition > -1 && mMessageListAdapter != null && mRecyclerView != null) {
            LogUtil.v("onResume");
            mMessageListAdapter.notifyItemChanged(lastposition);
            mRecyclerView.setDefaultSelect(lastposition);
        } else {
            obtainLocalAccountData();
            // The lookup is asynchronous, so this logs the value from before the callback runs.
            LogUtil.v("mAccountID = " + mAccountID);
        }
    }

    /**
     * Shows the empty-state icon and text only when the list exists and holds zero items. A null
     * list hides them.
     */
    private void iniEmptyView() {
        if (msgItemList != null && msgItemList.size() == 0) {
            mMsgEmptyIcon.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.VISIBLE);
        } else {
            mMsgEmptyIcon.setVisibility(View.INVISIBLE);
            mEmptyText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Queries every message row for mAccountID and appends one MessageItem per row to msgItemList,
     * creating the list first if it is null. A NullPointerException is logged and keeps whatever
     * was appended before it.
     */
    private void getDBMessage() {
        LogUtil.v("getDBMessage");
        LogUtil.v("mAccountID = " + mAccountID);
        if (msgItemList == null)
            msgItemList = new ArrayList<>();
        try {
            int count = 0;
            Cursor pCursor = PushMessageDB_Option.QueryAllMessage(mAccountID);
            // A null or empty cursor adds nothing, which leaves an empty list that iniEmptyView
            // then shows as empty.
            if (pCursor != null && pCursor.getCount() > 0) {
                for (pCursor.moveToFirst(); !pCursor.isAfterLast(); pCursor.moveToNext()) {
                    msgItemList.add(getMessageItem(pCursor));
                    count++;
                    // count is incremented before setIndex, so the items get 1-based indexes in
                    // cursor order: the first row is 1, the third is 3.
                    msgItemList.get(msgItemList.size() - 1).setIndex(count);
                }
            }
            if (pCursor != null)
                pCursor.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the grid on msgItemList. It must run after getDBMessage, because the size log and the
     * adapter both need a non-null list.
     */
    private void initView() {
        LogUtil.v("initView");
        mRecyclerView = (FxcMsgRecyclerView) findViewById(R.id.rv_message);

        mRecyclerView.setHasFixedSize(true);
        // Adds 16 px of outer side space per column, applied by SpaceItemDecoration.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(16));

        // 两列，纵向排列
        snappyGridLayoutManager = new SnappyGridLayoutManager(
                this,
                2,
                SnappyGridLayoutManager.VERTICAL,
                false);
        // SnapType.CENTER 居中对齐
        snappyGridLayoutManager.setSnapType(SnapType.CENTER);

        // As a bonus, snappySmoothScroller can change the spanSize per index:
        snappyGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Every item spans one of the two columns, so positions fill each row left then right.
            // The DPAD handling depends on this when it steps by two for up and down.
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        snappyGridLayoutManager.setSmoothScrollbarEnabled(true);

        // Configure the milliseconds you want the smooth scroller to use for seekTo function.
        snappyGridLayoutManager.setSeekDuration(600);
        // Configure the milliseconds you want the smooth scroller to use for snap to position function
        snappyGridLayoutManager.setSnapDuration(mDuration);

        mRecyclerView.setLayoutManager(snappyGridLayoutManager);
        LogUtil.v("size = " + msgItemList.size());
        LogUtil.v("webTime = " + webTime);
        LogUtil.v("sysTime = " + sysTime);
        // The adapter holds the same list instance, so the removals made in the callback and the
        // expiry task show up once notified.
        mMessageListAdapter = new MessageListRecyclerViewAdapter(this, msgItemList);
        // 給列表設定現在時間
        mMessageListAdapter.setTime(sysTime);
        // The adapter starts in the activity's current delete mode, which is false unless MENU was
        // pressed.
        mMessageListAdapter.setIsDelmode(isDelMode);
        mMessageListAdapter.setCallBack(mLeftCallBack);
        mRecyclerView.setAdapter(mMessageListAdapter);
    }

    /**
     * Callback the adapter uses for each item's focus, key and click events. Each handler resolves
     * positions against msgItemList and updates lastposition or the grid selection.
     */
    private MessageListRecyclerViewAdapter.CallBack mLeftCallBack = new MessageListRecyclerViewAdapter.CallBack() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            LogUtil.v("onFocusChange");
            // Only gaining focus is recorded, so losing focus leaves lastposition unchanged.
            int position = mRecyclerView.getChildLayoutPosition(v);
            if (hasFocus) {
                LogUtil.v("position = " + position);
                lastposition = position;
                LogUtil.v("position = " + lastposition);
            }
        }

        @Override
        public boolean onKey(View view, KeyEvent keyEvent, int position) {
            LogUtil.v("onKey");
            LogUtil.v("KeyEvent =" + keyEvent + "position" + position);
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        LogUtil.v("do Scroll left = " + position);
                        // Position 0 has nothing before it. From 2, LEFT goes to 1, which is the
                        // right cell of the row above.
                        if (position > 0) {
                            mRecyclerView.smoothScrollToPosition(position - 1);
                            mRecyclerView.setDefaultSelect(position - 1);
                        }
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        LogUtil.v("do Scroll right = " + position);
                        // The last position has nothing after it. With 5 items, RIGHT from 4 does
                        // nothing.
                        if (position < mMessageListAdapter.getItemCount() - 1) {
                            mRecyclerView.smoothScrollToPosition(position + 1);
                            mRecyclerView.setDefaultSelect(position + 1);
                        }
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        LogUtil.v("do Scroll up = " + position);
                        // Positions 0 and 1 form the top row, so UP only moves from 2 onward. For
                        // example, from 5 it goes to 3.
                        if (position > 1) {
                            mRecyclerView.smoothScrollToPosition(position - 2);
                            mRecyclerView.setDefaultSelect(position - 2);
                        }
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_DOWN: {
                        LogUtil.v("do Scroll down = " + position);
                        // With 5 items (0 to 4), DOWN does nothing at 4. At 3, position + 2 would
                        // be 5, past the end, so it steps to 4. At 2 it goes to 4.
                        if (position == mMessageListAdapter.getItemCount() - 1)
                            return true;
                        if (position == mMessageListAdapter.getItemCount() - 2) {
                            mRecyclerView.smoothScrollToPosition(position + 1);
                            mRecyclerView.setDefaultSelect(position + 1);
                        } else {
                            mRecyclerView.smoothScrollToPosition(position + 2);
                            mRecyclerView.setDefaultSelect(position + 2);
                        }
                        return true;
                    }
                    case KeyEvent.KEYCODE_MENU: {
                        LogUtil.v("do deleted mode = " + position);
                        LogUtil.v("isDelMode = " + isDelMode);
                        // Both branches turn off change animations and set a zero change duration
                        // before rebinding the focused item, so it redraws in the new mode without
                        // a fade. The position check skips the rebind when position is not below
                        // the item count.
                        if (isDelMode) {
                            LogUtil.v("isDelMode");
                            mMessageListAdapter.setIsDelmode(false);
                            isDelMode = false;
                            mMenuText.setText("菜单键删除訊息");
                            mMenuIcon.setBackgroundResource(R.drawable.icon_msg_menu);
                            if (position < mMessageListAdapter.getItemCount()) {
                                LogUtil.v("isDelMode");
                                ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                                        .setSupportsChangeAnimations(false);
                                mRecyclerView.getItemAnimator().setChangeDuration(0);
                                mMessageListAdapter.notifyItemChanged(position);
                                mRecyclerView.setDefaultSelect(position);
                            }
                        } else {
                            LogUtil.v("isDelMode");
                            mMessageListAdapter.setIsDelmode(true);
                            isDelMode = true;
                            mMenuText.setText("返回键离开删除模式");
                            mMenuIcon.setBackgroundResource(R.drawable.icon_back);
                            if (position < mMessageListAdapter.getItemCount()) {
                                LogUtil.v("isDelMode ,Psoition = " + position);
                                ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                                        .setSupportsChangeAnimations(false);
                                mRecyclerView.getItemAnimator().setChangeDuration(0);
                                mMessageListAdapter.notifyItemChanged(position);
                                mRecyclerView.setDefaultSelect(position);
                            }
                        }
                        return true;
                    }
                    // BACK first leaves delete mode if it is on. Otherwise it closes the activity.
                    case KeyEvent.KEYCODE_BACK: {
                        LogUtil.v("do key back = " + position);
                        if (isDelMode) {
                            LogUtil.v("isDelMode");
                            mMessageListAdapter.setIsDelmode(false);
                            isDelMode = false;
                            mMenuText.setText("菜单键删除訊息");
                            mMenuIcon.setBackgroundResource(R.drawable.icon_msg_menu);
                            if (position < mMessageListAdapter.getItemCount()) {
                                LogUtil.v("isDelMode");
                                mMessageListAdapter.notifyItemChanged(position);
                                mRecyclerView.setDefaultSelect(position);
                            }
                        } else {
                            finish();
                        }
                        return true;
                    }
                    default:
                        return false;
                }
            }
            return false;
        }

        @Override
        public void onClick(View view) {
            LogUtil.v("onClick");
            int position = mRecyclerView.getChildLayoutPosition(view);
            lastposition = position;
            if (isDelMode) {
                LogUtil.v("onClick =" + position);
                // Must run before remove, because DelOneMessag reads the account, message ID and
                // system flag from the item still at position.
                DelOneMessag(position);
                msgItemList.remove(position);
                mMessageListAdapter.notifyItemRemoved(position);
                // Rebinds the items from position onward, since each of them moved down one index
                // after the removal.
                mMessageListAdapter.notifyItemRangeChanged(position, msgItemList.size());
                // lastposition is the removed index, so focus goes to the item that has just moved
                // into it.
                mRecyclerView.setDefaultSelect(lastposition);
                LogUtil.v("msgItemList.size() =" + msgItemList.size());
                iniEmptyView();
            } else {
                try {
                    LogUtil.v("IsSystemMsg = " + msgItemList.get(position).getIsSystemMsg());
                    LogUtil.v("IsSystemMsg false");
                    LogUtil.v("Uuid = " + msgItemList.get(position).getUuid());
                    LogUtil.v("VerCode = " + msgItemList.get(position).getVerCode());
                    LogUtil.v("PackageName = " + msgItemList.get(position).getPackageName());
                    // Branch order matters here. An item with a UUID whose app is missing, or
                    // older than its version code, opens the store detail page first. Otherwise
                    // ACTION_TYPE, compared ignoring case, decides how the Intent is built.
                    if (!msgItemList.get(position).getUuid().isEmpty() &&
                            chkIsNeedEnterAppInfo(mContext,
                                    msgItemList.get(position).getVerCode(),
                                    msgItemList.get(position).getPackageName())) {
                        mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                        mIntent.putExtra("pid", msgItemList.get(position).getUuid());
                        mIntent.putExtra("appNewInfo", 0x0000);
                    } else if (msgItemList.get(position).getActionType().equalsIgnoreCase("packageName")) {
                        LogUtil.v("packageName =" + msgItemList.get(position).getActionName());
                        mIntent = getApplicationContext().getPackageManager().
                                getLaunchIntentForPackage((msgItemList.get(position).getPackageName()));
                    } else if (msgItemList.get(position).getActionType().equalsIgnoreCase("componentName")) {
                        LogUtil.v("componentName =" + msgItemList.get(position).getComponentName());
                        mIntent = new Intent(Intent.ACTION_MAIN);
                        mIntent.setComponent(new ComponentName(msgItemList.get(position).getPackageName(),
                                msgItemList.get(position).getComponentName()));
                    } else if (msgItemList.get(position).getActionType().equalsIgnoreCase("uri")) {
                        LogUtil.v("uri =" + msgItemList.get(position).getUri());
                        mIntent = new Intent(Intent.ACTION_VIEW);
                        mIntent.setData(Uri.parse(msgItemList.get(position).getUri()));
                    } else if (msgItemList.get(position).getActionType().equalsIgnoreCase("encodeUri")) {
                        LogUtil.v("encodeUri =" + msgItemList.get(position).getEncodeUri());
                        mIntent = new Intent(Intent.ACTION_VIEW);
                        String command = URLEncoder.encode(msgItemList.get(position).getEncodeUri());
                        mIntent.setData(Uri.parse(msgItemList.get(position).getUri() + command));
                    } else if (msgItemList.get(position).getActionType().equalsIgnoreCase("actionName")) {
                        LogUtil.v("actionName =" + msgItemList.get(position).getActionName());
                        mIntent = new Intent(msgItemList.get(position).getActionName());
                    } else {
                        // An action type matching none of the cases ends the click here, before
                        // any read mark, launch or press animation.
                        LogUtil.v("ActionType is Empty");
                        return;
                    }
                    // Flags are chosen by priority. System messages come first, and for the
                    // upgrade package the Intent is replaced entirely by the upgrade screen. Next,
                    // a non-system message whose ACTION_NAME is MAIN becomes a home-category
                    // launch that clears the task top. Next, a positive SET_FLAGS value is added.
                    // Otherwise only the defaults apply. NEW_TASK is set in every branch.
                    if (msgItemList.get(position).getIsSystemMsg().equals("1")) {
                        if (msgItemList.get(position).getPackageName().
                                equalsIgnoreCase("com.welrirel.fxc.upgrade")) {
                            mIntent = new Intent("com.welrirel.fxc.upgrade.action.UpgradeActivity");
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        } else {
                            LogUtil.v("default flag");
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        }
                    } else if (msgItemList.get(position).getActionName().
                            equalsIgnoreCase("android.intent.action.MAIN")) {
                        LogUtil.v("go to launcher top category page");
                        mIntent.addCategory(Intent.CATEGORY_HOME);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (msgItemList.get(position).getSetFlags() > 0) {
                        LogUtil.v("set DB flag");
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // addFlags ORs the stored bits into NEW_TASK and SINGLE_TOP, so they
                        // combine with those two rather than replacing them.
                        mIntent.addFlags(msgItemList.get(position).getSetFlags());
                    } else {
                        LogUtil.v("default flag");
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                    // EXTRA and PARAM are parallel comma-separated lists of keys and string
                    // values. For example, "id,mode" with "7,full" puts id=7 and mode=full. If
                    // PARAM has fewer entries, the loop throws when it runs out, and the pairs
                    // already added are still attached. Extra PARAM entries are ignored.
                    if ((!TextUtils.isEmpty(msgItemList.get(position).getExtra())) &&
                            (!TextUtils.isEmpty(msgItemList.get(position).getParam()))) {
                        Bundle bundle = new Bundle();
                        List<String> Extra = Arrays.asList(msgItemList.get(position).getExtra().split(","));
                        List<String> Param = Arrays.asList(msgItemList.get(position).getParam().split(","));
                        try {
                            for (int i = 0; i < Extra.size(); i++) {
                                LogUtil.v("Extra.get(i)=" + Extra.get(i) + ",Param.get(i)=" + Param.get(i));
                                bundle.putString(Extra.get(i), Param.get(i));
                            }
                            mIntent.putExtras(bundle);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            mIntent.putExtras(bundle);
                        }
                    }
                    try {
                        if (mIntent != null) {
                            LogUtil.v("mIntent" + mIntent.toString());
                            // The database read mark is written only the first time an item is
                            // opened. The item is then set to "1" in memory, so the rebind in
                            // onResume draws it as read and later clicks skip the database.
                            if (msgItemList.get(position).getHadRead().equals("0")) {
                                PushMessageDB_Option.updateRead(msgItemList.get(position).getAccountID(),
                                        msgItemList.get(position).getMessageID(),
                                        msgItemList.get(position).getIsSystemMsg());
                                msgItemList.get(position).setHadRead("1");
                            }
                            startActivity(mIntent);
                            // Runs only if startActivity returned without throwing.
                            AnalyticPushMsgClick(MessageCenterActivity.this,
                                    msgItemList.get(position).getMessageID(),
                                    msgItemList.get(position).getIsSystemMsg());
                            // Closes the message center after a home or upgrade launch, found by
                            // searching the Intent's string form. A match is never at index 0
                            // because Intent.toString begins with "Intent {", so > 0 is enough.
                            if (mIntent.toString().indexOf("android.intent.action.MAIN") > 0 ||
                                    mIntent.toString().indexOf("com.welrirel.fxc.upgrade.action.UpgradeActivity") > 0
                                    ) {
                                LogUtil.v("mIntent" + mIntent.toString());
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.v("Action error");
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    LogUtil.v("Action error or Data error");
                    e.printStackTrace();
                }
            }
            // Press feedback on the clicked view. It also runs after a delete or a caught error.
            ViewPress(view);
        }
    };

    /**
     * Called from the account lookup's callback, whose thread is not fixed here, so the load is
     * posted to the UI thread. It is skipped when the activity is finishing. The steps run in
     * order: load, build the grid, then check for the empty state.
     */
    private void startLoginPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                getDBMessage();
                initView();
                LogUtil.v("msgItemList.size() =" + msgItemList.size());
                iniEmptyView();
            }
        });
    }

    /**
     * Maps one cursor row to a MessageItem by column name. SET_FLAGS is read as an int and every
     * other column as a string, including the dates and the version code that later code parses as
     * numbers. The argument order must match the MessageItem constructor.
     */
    private MessageItem getMessageItem(Cursor pCursor) {
        LogUtil.v("getMessageItem");
        return (new MessageItem(
                pCursor.getString(pCursor.getColumnIndex("ACCOUNT_ID")),
                pCursor.getString(pCursor.getColumnIndex("MESSAGE_ID")),
                pCursor.getString(pCursor.getColumnIndex("MESSAGE_TYPE")),
                pCursor.getString(pCursor.getColumnIndex("IS_SYSTEM")),
                pCursor.getString(pCursor.getColumnIndex("HAS_READ")),
                pCursor.getString(pCursor.getColumnIndex("TITLE")),
                pCursor.getString(pCursor.getColumnIndex("CONTENT")),
                pCursor.getString(pCursor.getColumnIndex("IMG")),
                pCursor.getString(pCursor.getColumnIndex("ACTION_TYPE")),
                pCursor.getInt(pCursor.getColumnIndex("SET_FLAGS")),
                pCursor.getString(pCursor.getColumnIndex("ACTION_NAME")),
                pCursor.getString(pCursor.getColumnIndex("PACKAGE_NAME")),
                pCursor.getString(pCursor.getColumnIndex("COMPONENT_NAME")),
                pCursor.getString(pCursor.getColumnIndex("URI")),
                pCursor.getString(pCursor.getColumnIndex("ENCODE_URI")),
                pCursor.getString(pCursor.getColumnIndex("UUID")),
                pCursor.getString(pCursor.getColumnIndex("VERSION_CODES")),
                pCursor.getString(pCursor.getColumnIndex("EXTRA")),
                pCursor.getString(pCursor.getColumnIndex("PARAM")),
                pCursor.getString(pCursor.getColumnIndex("PUSH_DATE")),
                pCursor.getString(pCursor.getColumnIndex("EXPIRE_DATE")),
                pCursor.getString(pCursor.getColumnIndex("GET_TIME"))));
    }

    /**
     * Deletes by the account, message ID and system flag of the item at pos. It must be called
     * while that item is still in msgItemList.
     */
    private void DelOneMessag(Integer pos) {
        LogUtil.v("DelOneMessag");
        PushMessageDB_Option.DeleteMessage(
                msgItemList.get(pos).getAccountID(),
                msgItemList.get(pos).getMessageID(),
                msgItemList.get(pos).getIsSystemMsg());
    }

    /**
     * Purges rows using webTime, so it is called only from onPostExecute after a successful fetch.
     */
    private void DelOverExpireMessage() {
        LogUtil.v("DelOverExpireMessage");
        LogUtil.v("webTime = " + webTime);
        PushMessageDB_Option.DelExpireMessage(webTime);
    }

    private void useSystemWallpaper() {
        LogUtil.v("useSystemWallpaper");
        // The current system wallpaper becomes the screen background.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        layoutMain.setBackground(wallpaperManager.getDrawable());
    }

    /**
     * Sets mAccountID to the eth0 MAC, a dash and the account UID. On error the MAC alone is used.
     * Both paths then load and show the list through startLoginPage.
     */
    private void obtainLocalAccountData() {
        LogUtil.d("obtainLocalAccountData");
        Account.getInstance().asyncGetLocalAccountData(mContext, new IGetLocalAccountDataCallBack() {
            // Read once when the callback object is created, before the lookup runs, and used by
            // both outcomes.
            String DeviceEthMac = AndroidVuid.getEth0Mac();
            @Override
            public void onAccountDataPrepared(AccountDB accountDB) {
                mAccountID = DeviceEthMac + "-" + accountDB.getUID();
                LogUtil.v("mAccountID = " + mAccountID);
                startLoginPage();
            }

            @Override
            public void onError(String rootCause) {
                mAccountID = DeviceEthMac;
                startLoginPage();
                LogUtil.v("mAccountID = " + mAccountID);
                LogUtil.d("obtainLocalAccountData Fail,RootCause = " + rootCause);
            }
        });
    }

    private void getWebTime(String url) {
        LogUtil.v("getWebTime");
        GetWebTimestampTask task = new GetWebTimestampTask();
        task.execute(url);
    }

    @SuppressLint("StaticFieldLeak")
    private class GetWebTimestampTask extends AsyncTask<String, Void, Long> {
        @Override
        protected Long doInBackground(String... params) {
            long result = -1;
            try {
                URL url = new URL(params[0]);
                URLConnection uc = url.openConnection();
                uc.setConnectTimeout(30000);
                uc.connect();
                long ld = uc.getDate();
                InputStream in = uc.getInputStream();
                in.close();
                return ld;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Long result) {
            // Runs on the UI thread, so it can edit msgItemList and the adapter directly. A result
            // of -1 means the fetch failed, and the adapter keeps sysTime.
            if (result != -1) {
                LogUtil.v("Use WebTime");
                webTime = result;
                LogUtil.v("webTime = " + webTime);
                LogUtil.v("lastposition = " + lastposition);
                LogUtil.v("Use WebTime");
                for (int i = 0; msgItemList != null && i < msgItemList.size(); i++) {
                    LogUtil.v("Itempostion = " + i +
                            " ,ExpireDate = " + msgItemList.get(i).getExpireDate() +
                            " ,MsgID = " + msgItemList.get(i).getMessageID());
                    // EXPIRE_DATE is parsed as a ms timestamp. With webTime 1000, an item expiring
                    // at 999 is removed and one expiring at 1000 stays.
                    if (Long.valueOf(msgItemList.get(i).getExpireDate()) < webTime) {
                        LogUtil.v("ExpireDate = " + msgItemList.get(i).getExpireDate() +
                                " ,MsgID = " + msgItemList.get(i).getMessageID());
                        msgItemList.remove(i);
                        // the next item has moved into index i
                        i--;
                    }
                }
                LogUtil.v("mAccountID = " + mAccountID);
                // Runs whether or not the list has been loaded yet.
                DelOverExpireMessage();
                LogUtil.v("Update data");
                // The adapter and view exist only after initView. Before that, only the database
                // purge above takes effect.
                if (mMessageListAdapter != null && mRecyclerView != null) {
                    mMessageListAdapter.setTime(webTime);
                    // A full refresh, because the removals in the loop were not reported one by
                    // one.
                    mMessageListAdapter.notifyDataSetChanged();
                    mRecyclerView.setDefaultSelect(lastposition);
                }
            }
        }
    }

    /**
     * Returns the device clock in ms, boxed as a Long and unboxed into sysTime.
     */
    public Long GetTodayDate() {
        LogUtil.v("GetTodayDate");
        long currentTime = System.currentTimeMillis();
        LogUtil.v("GetTodayDate" + currentTime);
        return currentTime;
    }

    @Override
    protected void onPause() {
        LogUtil.v("onPause");
        // Leaving the screen always drops delete mode and resets the adapter, hint text and icon,
        // so the user comes back to the normal view. The flag is cleared even when no adapter
        // exists.
        if (isDelMode && mMessageListAdapter != null) {
            mMessageListAdapter.setIsDelmode(false);
            mMessageListAdapter.notifyDataSetChanged();
            mMenuText.setText("菜单键删除訊息");
            mMenuIcon.setBackgroundResource(R.drawable.icon_msg_menu);
        }
        isDelMode = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true when the package is not installed, or when it is installed and has a non-empty
     * verCode above the local version. With local 5, verCode "7" gives true and "5" gives false.
     * An empty verCode with the app installed also gives false. When the app is installed, verCode
     * must be non-null and numeric.
     */
    protected static boolean chkIsNeedEnterAppInfo(Context context, String verCode, String myAppPackage){
        LogUtil.i("chkIsNeedEnterAppInfo = " + myAppPackage);
        boolean isNeedEnterAppInfo = true;
        // check local is installed or not ?
        boolean isInstalled = AppUtil.isInstalled(context, myAppPackage);
        if (isInstalled){
            if (verCode.isEmpty()) {
                isNeedEnterAppInfo = false;
            } else {
                int localNum = AppTools.getAppStoreVersion(context, myAppPackage);
                int serverNum = Integer.valueOf(verCode);
                Log.d("localNum+serverNum", localNum + "##" + serverNum);
                if (serverNum <= localNum) {
                    isNeedEnterAppInfo = false;
                }
            }
        }
        return isNeedEnterAppInfo;
    }

    /**
     * Gives each item 4 px above and below. Even positions (left column) get space on their left
     * edge and odd positions (right column) on their right. With 16, the grid gets outer margins
     * but no extra gap between its columns.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = 4;
            outRect.bottom = 4;

            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = space;
            }
            if (parent.getChildLayoutPosition(view) % 2 == 1) {
                outRect.right = space;
            }
        }
    }

    /**
     * Shrinks the view from 1.10 to 0.90 scale and grows it back to 1.10, over 150 ms in total.
     */
    public static void ViewPress(View FocusView) {
        aniScalePress(FocusView, 1.10f, 0.90f, 1.10f, 150);
    }

    /**
     * Plays two phases back to back: X and Y scale together from 'from' to 'mid', then from 'mid'
     * to 'to'. The set's duration applies to each child animator, so it is halved; 150 gives two
     * 75 ms phases. The view ends at scale 'to'.
     */
    public static void aniScalePress(View view, float from, float mid, float to, long duration){
        ObjectAnimator animationX1 = ObjectAnimator.ofFloat(view, "scaleX", from, mid);
        ObjectAnimator animationY1 = ObjectAnimator.ofFloat(view, "scaleY", from, mid);
        ObjectAnimator animationX2 = ObjectAnimator.ofFloat(view, "scaleX", mid, to);
        ObjectAnimator animationY2 = ObjectAnimator.ofFloat(view, "scaleY", mid, to);

        AnimatorSet aniset = new AnimatorSet();
        aniset.setDuration(duration / 2);
        aniset.play(animationX1).with(animationY1);
        aniset.play(animationX2).with(animationY2).after(animationX1);
        aniset.start();
    }

    /**
     * Sends a message_center_click event with the message ID, the system flag and the click time
     * in ms. Any Throwable, including JSON errors, is logged and swallowed, so it never reaches
     * onClick.
     */
    public static void AnalyticPushMsgClick(Activity activity, String msgID, String isSysMsg) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("messageID", msgID);
            obj.put("isSystem", isSysMsg);
            obj.put("click_time", System.currentTimeMillis());
            Analytics.onEvent(activity, "message_center_click", obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
