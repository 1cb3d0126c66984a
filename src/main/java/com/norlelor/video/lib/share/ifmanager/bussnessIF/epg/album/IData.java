package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.ResourceType;

/** One item of an album list as a view shows it: its texts, pictures, corners and click. */
public interface IData<T> {
    void click(Context context, Object object);

    String getField(int type);

    String getImageUrl(int type);

    String getText(int type);

    boolean getCornerStatus(int type);

    ResourceType getResourceType();

    EPGData.ResourceType getEpgDataResourceType();

    void setIndexOfCurPage(int index);

    Album getAlbum();

    void setShowingCard(boolean showing);

    boolean isShowingCard();

    T getData();
}
