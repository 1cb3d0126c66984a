/*
 * Declares an asynchronous album fetch that delivers its result through a Callback, plus an
 * abstract Wrapper that returns itself as the interface object and casts arbitrary objects back to
 * IGetAlbum.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.netdiagnose;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IGetAlbum extends IInterfaceWrapper
{
    void getAlbumAsync(Callback callback);

    public static interface Callback {
        void onResult(Album paramAlbum);
    }

    public static abstract class Wrapper
            implements IGetAlbum
    {
        public Object getInterface() {
            return this;
        }

        /**
         * Returns null for a null or unrelated object, so callers must null-check.
         */
        public static IGetAlbum asInterface(Object object){
            if ((object != null) && ((object instanceof IGetAlbum)))return (IGetAlbum)object;


            return null;
        }
    }
}
