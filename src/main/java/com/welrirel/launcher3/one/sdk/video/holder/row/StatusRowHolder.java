/*
 * Shows the top status row. Besides the base row built on StatusRowAdapter, it holds a source
 * logo, a source text and a UHD badge that callers update through setters. It is built without a
 * media info page, and its focus listener is empty, so cards are neither marked selected nor
 * scaled. updateLoginStatus is passed to the adapter once initHolder has created it.
 */
package com.welrirel.launcher3.one.sdk.video.holder.row;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.video.adapter.StatusRowAdapter;

public class StatusRowHolder extends RowListHolder {
    private ImageView logoImage;
    private TextView sdkTextView;
    private ImageView uhdLogo;

    public StatusRowHolder(final View itemView, final FxcFragmentActivity pActivity, final FxcRecyclerView mOwnerRecycler, final FxcBaseAdapter mFxcBaseAdapter) {
        super(itemView,pActivity, mOwnerRecycler, mFxcBaseAdapter, null);
        // Each view may be absent from the layout, so every setter checks for null and does
        // nothing in that case.
        logoImage = (ImageView) itemView.findViewById(R.id.fxc_mi_sdk_logo);
        sdkTextView = (TextView) itemView.findViewById(R.id.fxc_mi_sdk_from);
        uhdLogo = (ImageView) itemView.findViewById(R.id.fxc_mi_uhd_logo);
    }
    @Override
    protected void initAdpater(){
        rowAdapter = new StatusRowAdapter(mediaBaseActivity,childRecyclerView, itemData.getContentList(),mediaInfoPage);
    }

    @Override
    protected void initOnItemFocusListener() {
    }
    public void updateLoginStatus(){
        LogUtil.v("updateLoginStatus");
        // The cast holds because initAdpater here always creates a StatusRowAdapter; before
        // initHolder runs, only a log line is written.
        if(rowAdapter != null) {
            ((StatusRowAdapter)rowAdapter).updateLoginStatus();
        }else{
            LogUtil.v("rowAdapter is null");
        }
    }

    public void setUHDLogo(final boolean show){
        if(uhdLogo != null){
            if(show){
                uhdLogo.setVisibility(View.VISIBLE);
            }else{
                // GONE also frees the badge's space in the layout, unlike INVISIBLE.
                uhdLogo.setVisibility(View.GONE);
            }
        }
    }
    public void setSDKText(final String str){
        if(sdkTextView != null){
            sdkTextView.setText(str);
        }
    }
    public void setLogoImage(final String site){
        if(logoImage != null){
            // Sites "1" and "2" each pick their own logo drawable; any other value, null included,
            // falls back to the third.
            if("1".equals(site)){
                logoImage.setImageDrawable(itemView.getResources().getDrawable(R.drawable.top_status_plus_logo_cibn));
            }else if("2".equals(site)) {
                logoImage.setImageDrawable(itemView.getResources().getDrawable(R.drawable.top_status_plus_logo_bestv));
            }else{
                logoImage.setImageDrawable(itemView.getResources().getDrawable(R.drawable.top_status_plus_logo_gitv));
            }
        }
    }
}
