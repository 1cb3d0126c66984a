/*
 * An item with no state of its own that only reports the movie magic change type and implements
 * the matching presenter contract.
 */
package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.share.uikit2.contract.MovieMagicChangeItemContract;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;

public class MovieMagicChangeItem
        extends Item
        implements MovieMagicChangeItemContract.Presenter
{
    public MovieMagicChangeItem() {}

    public int getType()
    {
        return UIKitConfig.ITEM_TYPE_MOVIE_MAGIC_CHANGE;
    }

}
