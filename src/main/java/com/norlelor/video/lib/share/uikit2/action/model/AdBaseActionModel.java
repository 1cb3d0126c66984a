/*
 * Abstract action model for ad items: building from a data source first has the subclass convert
 * it into CommonAdData and stores the result, then runs the base build. The stored ad data is read
 * back through getCommonAdData.
 */
package com.norlelor.video.lib.share.uikit2.action.model;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemDataType;
import com.norlelor.video.lib.share.uikit2.action.data.CommonAdData;

public abstract class AdBaseActionModel<T> extends BaseActionModel<T> {

    private CommonAdData mCommonAdData;

    public AdBaseActionModel(ItemDataType itemDataType) {
        super(itemDataType);
    }

    @Override
    public BaseActionModel buildActionModel(T dataSource) {
        // Runs before the base build, so getCommonAdData returns null until buildActionModel has
        // been called.
        mCommonAdData = prepareAdData(dataSource);
        return super.buildActionModel(dataSource);
    }

    @Override
    public void onItemClick(Context context) {
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract CommonAdData prepareAdData(T dataSource);

    public CommonAdData getCommonAdData() {
        return mCommonAdData;
    }
}
