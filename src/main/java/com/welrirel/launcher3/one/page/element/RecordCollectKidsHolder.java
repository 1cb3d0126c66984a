/*
 * Shows a recorded or collected item's tile for the kids section. When the record database returns
 * at least one row for the query, the tile shows the first row's image and a caption strip styled
 * for kids or default mode. Otherwise it falls back to the item data's own picture and hides the
 * caption. The cursor is closed after either branch.
 */
package com.welrirel.launcher3.one.page.element;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.db.FxcRecordDBOption;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.imgloader.ImgLoaderDefine;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.item.Section;

public class RecordCollectKidsHolder extends CustomItemHolder {
    public TextView mRecoedCaption;

    public RecordCollectKidsHolder(View base, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler,
                               FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem categoryItem) {
        super(base, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, categoryItem);
        // The caption strip is shown only when a stored record supplied the image; INVISIBLE
        // rather than GONE keeps its space in the layout.
        mRecoedCaption = (TextView) base.findViewById(R.id.fxc_id_record_collection_caption);
    }

    @Override
    protected void initImage(CustomItemHolder mHolder) {
        // The database helper is created on first use and reused on later binds of this holder.
        if(mDBOption == null) {
            mDBOption = new FxcRecordDBOption(itemView.getContext());
        }
        Cursor pCursor = mDBOption.QueryKids("0",null,"0");
        if(pCursor != null && pCursor.getCount() > 0){
            LogUtil.v("QueryKids"+pCursor.getCount());
            // Only the first row is read; its image column supplies the picture.
            pCursor.moveToFirst();

            ImageLoader.getInstance().displayImage(pCursor.getString(pCursor.getColumnIndex("image")), mHolder.mImage,
                    FxcDefine.isKidsMode ? ImgLoaderDefine.kidsOptions : ImgLoaderDefine.defaultOptions);

            if(FxcDefine.isKidsMode) {
                mRecoedCaption.setBackgroundResource(R.drawable.shape_record_title_bg_kids);
            }else{
                mRecoedCaption.setBackgroundResource(R.drawable.shape_record_title_bg);
            }

            mRecoedCaption.setVisibility(View.VISIBLE);

        }else{
            ImageLoader.getInstance().displayImage(mHolder.itemData.getLastItemImg().getPIC(), mHolder.mImage,
                    FxcDefine.isKidsMode ? ImgLoaderDefine.kidsOptions : ImgLoaderDefine.defaultOptions);
            mRecoedCaption.setVisibility(View.INVISIBLE);
        }
        if(pCursor != null && !pCursor.isClosed()) {
            pCursor.close();
        }
    }


}
