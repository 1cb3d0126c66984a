/*
 * Shows the apps already chosen for the kids list, and every tile always carries the ic_check_no
 * mark. A click waits 150 ms, then asks the fragment from KidsAppFragment.getInstance() to delete
 * the item at the tile's current position.
 */
package com.welrirel.launcher3.one.kids.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.kids.setting.fragment.KidsAppFragment;
import com.welrirel.launcher3.one.kids.setting.item.AppItem;

import java.util.ArrayList;

public class KidsAppAdapter extends AppBaseAdapter {

    public KidsAppAdapter(Context mContext, ArrayList<AppItem> mAppArray) {
        super(mContext, mAppArray);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.ivYesNo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_no));
        holder.ivYesNo.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Removes by the holder's current adapter position, not by app.
                        int currentPosition = holder.getAdapterPosition();
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) once the holder
                        // is removed or while its position is pending. In that case a second quick
                        // click on a tile that is already being removed deletes nothing.
                        if (currentPosition >= 0) {
                            KidsAppFragment.getInstance().deleteItem(currentPosition);
                        }
                    }
                }, 150);
            }
        });
    }
}
