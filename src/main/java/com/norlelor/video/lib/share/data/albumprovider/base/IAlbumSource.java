/*
 * Source of album sets for one channel, looked up by tag, with a separate album set for search
 * results and tag lists.
 */
package com.norlelor.video.lib.share.data.albumprovider.base;

import com.norlelor.tvapi.tv2.model.TwoLevelTag;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;

import java.util.List;

public interface IAlbumSource {
    IAlbumSet getAlbumSet(Tag tag);

    String getChannelId();

    String getChannelName();

    Tag getDefaultTag();

    List<TwoLevelTag> getMultiTags();

    IAlbumSet getSearchAlbumSet(Tag tag);

    /**
     * Tags arrive through a callback rather than as a return value.
     */
    void getTags(ITagCallback iTagCallback);
}
