/*
 * Adds a check mark and click handling on top of the base tile binding. Each app that the fragment
 * from KidsAppFragment.getInstance() reports as already in the kids list is marked. Clicking a
 * tile plays a press animation, then 150 ms later passes the app to addItem and checks membership
 * again to update the mark.
 */
package com.welrirel.launcher3.one.kids.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.kids.setting.fragment.KidsAppFragment;
import com.welrirel.launcher3.one.kids.setting.item.AppItem;
import com.welrirel.launcher3.one.kids.setting.utils.FxcViewAnim;

import java.util.ArrayList;

public class AllAppAdapter extends AppBaseAdapter {

    public AllAppAdapter(Context mContext, ArrayList<AppItem> mAppArray) {
        super(mContext, mAppArray);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The mark is set on every bind because holders are recycled; without the INVISIBLE branch
        // a reused tile would keep the check from an earlier app.
        if (KidsAppFragment.getInstance().checkAppExist(mAppArray.get(position))) {
            holder.ivYesNo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_yes));
            holder.ivYesNo.setVisibility(View.VISIBLE);
        } else {
            holder.ivYesNo.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                FxcViewAnim.ViewPress(v);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KidsAppFragment.getInstance().addItem(mAppArray.get(position));
                        // Membership is read again after addItem, so the mark follows whatever
                        // addItem did. A visible check whose app is no longer listed is hidden,
                        // and a listed app gets the check shown.
                        if (holder.ivYesNo.getVisibility() == View.VISIBLE
                                && !KidsAppFragment.getInstance().checkAppExist(mAppArray.get(position))) {
                            holder.ivYesNo.setVisibility(View.INVISIBLE);
                        } else if (KidsAppFragment.getInstance().checkAppExist(mAppArray.get(position))) {
                            holder.ivYesNo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_yes));
                            holder.ivYesNo.setVisibility(View.VISIBLE);
                        }
                    }
                }, 150);
            }
        });
    }

}
