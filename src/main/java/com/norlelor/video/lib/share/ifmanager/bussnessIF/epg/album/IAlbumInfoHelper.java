/*
 * Interface for classifying albums: getJumpType picks whether a click opens details or plays, and
 * getHistoryJumpKind makes the same choice for a history entry, each answering with its own enum.
 * Wrapper makes getInterface return itself, and asInterface is a checked cast that yields null for
 * other objects.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Tells what kind of album an Album is and where a click on it goes. */
public interface IAlbumInfoHelper extends IInterfaceWrapper {
    enum AlbumKind {
        SIGLE_VIDEO, SIGLE_SERIES, SIGLE_UNIT, SERIES_ALBUM, SOURCE_ALBUM
    }

    enum JumpKind {
        DETAILS, PLAY
    }

    enum HistoryJumpKind {
        HISTORY_DETAILS, HISTORY_PLAY
    }

    JumpKind getJumpType(Album album);

    HistoryJumpKind getHistoryJumpKind(Album album);

    abstract class Wrapper implements IAlbumInfoHelper {
        @Override
        public Object getInterface() {
            return this;
        }

        public static IAlbumInfoHelper asInterface(Object object) {
            if (object instanceof IAlbumInfoHelper) {
                return (IAlbumInfoHelper) object;
            }
            return null;
        }
    }
}
