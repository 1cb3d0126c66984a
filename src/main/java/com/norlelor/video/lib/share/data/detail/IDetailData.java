/*
 * Lets callers read converted EPGAlbum lists without depending on EPGDataResult.
 */
package com.norlelor.video.lib.share.data.detail;

import java.util.List;

public interface IDetailData {


    public List<EPGAlbum> getAlbumList();
}
