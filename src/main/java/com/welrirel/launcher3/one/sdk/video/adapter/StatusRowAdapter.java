/*
 * Row adapter for the status row; it tracks the account's login state and pushes it into the
 * holders that show it. The constructor starts an asynchronous account-status query. The callback
 * parses the JSON reply into a status code and posts it, 500 ms later, to a Handler. The Handler
 * stores the code in loginStatus and passes it to the VIP holder, the account holder, and the
 * play-info holder reached through the activity's video model. onCreateViewHolder keeps the VIP
 * and account holders in fields so those updates can find them.
 */
package com.welrirel.launcher3.one.sdk.video.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrirel.fxc.api.login.api.Account;
import com.welrirel.fxc.api.login.api.callback.IGetAccountStatusCallBack;
import com.welrirel.fxc.lib.cms.api.parser.model.ContentListItem;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.parse.login.LoginStatusResponse;
import com.welrirel.launcher3.one.sdk.core.MediaBaseActivity;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.common.VideoPosterItemHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.status.StatusAccountHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.status.StatusSearchHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.status.StatusVipHolder;

import java.util.List;

public class StatusRowAdapter extends RowAdapter {
    /**
     * Status codes carried in Message.what and stored in loginStatus. VIP, logged-in and none come
     * from a parsed reply; -1 comes from a parse failure.
     */
    public static final int LOGIN_STATUS_IN = 1;
    public static final int LOGIN_STATUS_ERROR = -1;
    public static final int LOGIN_STATUS_NONE = 0;
    public static final int LOGIN_STATUS_VIP = 2;
    public static final int LOGIN_STATUS_INIT = -2;

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Holds 0, the value of LOGIN_STATUS_NONE, until the first reply is handled. setLoginStatus
     * changes it without updating any holder.
     */
    private int loginStatus;

    protected StatusAccountHolder statusAccountHolder;
    protected StatusVipHolder statusVipHolder;
    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that builds the adapter, whichever thread the account callback uses.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int chkIndex = msg.what;
            // An error is shown as not logged in: a parse failure posts what = -1, which is stored
            // and passed on as 0, LOGIN_STATUS_NONE.
            if (msg.what == -1) {
                chkIndex = 0;
            }
            loginStatus = chkIndex;
            // obj holds the parsed response; after a parse failure it is null, and that null is
            // passed to the holders.
            LoginStatusResponse loginStatusResponse = (LoginStatusResponse) msg.obj;
            // A holder that has not been created yet is skipped, and only a log line is written.
            if (statusVipHolder != null) {
                statusVipHolder.updateAccountStatus(loginStatus, loginStatusResponse);
            } else {
                LogUtil.v("updateLoginStatus,statusVipHolder ==null");
            }
            if (statusAccountHolder != null) {
                statusAccountHolder.updateAccountStatus(loginStatus, loginStatusResponse);
            } else {
                LogUtil.v("updateLoginStatus,statusAccountHolder ==null");
            }
            // Every link of the chain to the play-info holder is checked for null, so the order
            // button is updated only when a player frame list holder with an info holder exists.
            if (mediaBaseActivity != null && mediaBaseActivity.getVideoModel() != null
                    && mediaBaseActivity.getVideoModel().getVideoPageAdapter() != null
                    && mediaBaseActivity.getVideoModel().getVideoPageAdapter().getPlayerFrameListHolder() != null
                    && mediaBaseActivity.getVideoModel().getVideoPageAdapter().getPlayerFrameListHolder().getPlayInfoHolder() != null) {
                mediaBaseActivity.getVideoModel().getVideoPageAdapter().getPlayerFrameListHolder().getPlayInfoHolder().updateOrderButton(loginStatus);
            }
        }
    };

    public StatusRowAdapter(MediaBaseActivity pLauncher, FxcRecyclerView recyclerView, List<ContentListItem> data, MediaInfoPage mediaInfoPage) {
        super(pLauncher, recyclerView, data, mediaInfoPage);
        // The query starts at construction, so loginStatus is set only after the asynchronous
        // reply plus the 500 ms delay.
        updateLoginStatus();
    }

    /**
     * Can be called again to refresh the state. Each call posts one more message, and the last one
     * handled sets the final state.
     */
    public void updateLoginStatus() {
        LogUtil.v("updateLoginStatus");
        Account.getInstance().asyncGetAccountStatus(mLauncher, new IGetAccountStatusCallBack() {
            @Override
            public void onAccountStatusPrepared(String jsonStr) {
                Message msg = new Message();
                try {
                    LoginStatusResponse loginStatusResponse = new Gson().fromJson(jsonStr, LoginStatusResponse.class);
                    msg.obj = loginStatusResponse;
                    // Mapping: code 1 with login status 1 and vipExpired above 0 gives
                    // LOGIN_STATUS_VIP. For example, code 1, login status 1 and vipExpired 0 give
                    // LOGIN_STATUS_IN, while any other code or login status gives
                    // LOGIN_STATUS_NONE.
                    if (loginStatusResponse.getCode() == 1) {
                        if (loginStatusResponse.getLoginStatus() == 1) {
                            if (loginStatusResponse.getVipExpired() > 0L) {
                                msg.what = LOGIN_STATUS_VIP;
                            } else {
                                msg.what = LOGIN_STATUS_IN;
                            }
                        } else {
                            msg.what = LOGIN_STATUS_NONE;
                        }
                    } else {
                        LogUtil.v("updateLoginStatus");
                        msg.what = LOGIN_STATUS_NONE;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                // A new Message is built for each reply, and sendMessageDelayed hands it to the
                // handler after 500 ms.
                handler.sendMessageDelayed(msg, 500);
            }
        });
    }

    /**
     * Handles only the search, VIP and account status types. Every other viewType, including
     * frame-player and frame-info, gets a VideoPosterItemHolder on the poster layout.
     */
    @Override
    public FxcContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FxcContentHolder holder;
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.media_layout_video_page_content_poster_item, parent, false);
        if (viewType == FxcContentHolder.ContentType.CONTENT_ITEM_STATUS_SEARCH.viewType) {
            view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.media_layout_video_page_content_status_item, parent, false);
            holder = new StatusSearchHolder(view, mediaBaseActivity, mOwnerRecycler, this);
        } else {
            if (viewType == FxcContentHolder.ContentType.CONTENT_ITEM_STATUS_VIP.viewType) {
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.media_layout_video_page_content_status_item, parent, false);
                // The VIP holder is kept while it is detached; later create calls return it, and
                // the view inflated just above is not used. An attached one is replaced.
                if (statusVipHolder == null || statusVipHolder.itemView.getParent() != null) {
                    statusVipHolder = new StatusVipHolder(view, mediaBaseActivity, mOwnerRecycler, this);
                }
                holder = statusVipHolder;
            } else {
                if (viewType == FxcContentHolder.ContentType.CONTENT_ITEM_STATUS_ACCOUNT_ITEM.viewType) {
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.media_layout_video_page_content_status_account, parent, false);
                    // Same reuse rule as the VIP holder, so the handler updates the account holder
                    // last created or returned here.
                    if (statusAccountHolder == null || statusAccountHolder.itemView.getParent() != null) {
                        statusAccountHolder = new StatusAccountHolder(view, mediaBaseActivity, mOwnerRecycler, this);
                    }
                    holder = statusAccountHolder;
                } else {
                    holder = new VideoPosterItemHolder(view, mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
                }
            }
        }
        return holder;
    }


}
