/*
 * Holds the state of one recommended record: its album, the last known episode set (lastSet, for
 * source-type albums) or episode count (lastCount, for the rest), and flags. needShow is derived
 * and is false exactly when isEnd is true and hasUpdate is false; the constructor, refreshAlbum
 * and the flag setters all recompute it. The constructor judges whether the user has finished the
 * album, and refreshAlbum applies fresh EPG data and may mark an update.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.recommendRecord;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.io.Serializable;

public class RecommendRecordModel implements Serializable {
    /**
     * Set when a newer set or episode count has been seen than lastSet or lastCount. This keeps a
     * finished record visible.
     */
    private boolean hasUpdate = false;
    private boolean needShow = true;
    private boolean isEnd = false;
    public String lastSet = "";
    public int lastCount = 0;
    public Album album;

    private RecommendRecordModel() {
    }

    /**
     * A lastCount of 0 is replaced by album.tvCount. len stays -1 when album.len does not parse,
     * and then only playTime == 0 can trigger the finished check. Example: len 2700 and playTime
     * 2500 give 200 < 300, so a non-series album is marked ended and needShow becomes false. A
     * non-source series is ended only when order equals tvCount: order 20 of 20 ends it, order 18
     * of 20 does not.
     */
    public RecommendRecordModel(Album album, String lastSet, int lastCount) {
        this.lastSet = lastSet;
        this.lastCount = lastCount == 0 ? album.tvCount : lastCount;
        this.album = album;
        int len = -1;
        try {
            len = Integer.parseInt(album.len);
        } catch (NumberFormatException e) {
        }
        int playTime = album.playTime;
        // records of these channels never count as finished
        if (album.chnId == 15 || album.chnId == 29 || album.chnId == 12) {
            isEnd = false;
        } else if (playTime == 0 || (len > 0 && (len - album.playTime < 300))) {
            if (album.isSeries()) {
                if (album.isSourceType()) {
                    if (StringUtils.isEmpty(lastSet)) {
                        isEnd = true;
                    } else {
                        if (lastSet.equals(album.time)) {
                            isEnd = true;
                        } else {
                            isEnd = false;
                        }
                    }
                } else {
                    if (album.order == album.tvCount) {
                        isEnd = true;
                    }
                }
            } else {
                isEnd = true;
            }
        }
        checkNeedShow();
    }

    public RecommendRecordModel(Album album) {
        this(album, "", 0);
    }

    /**
     * Resets the flags and then compares the new album with the remembered values. For a
     * source-type album, hasUpdate is set when lastSet is non-empty and differs from the new time,
     * and cleared when lastSet is empty. For other albums, lastCount 20 with a new tvCount of 22
     * sets hasUpdate, and lastCount becomes 22; this path never clears hasUpdate. Any exception is
     * swallowed, which can leave the fields half updated.
     */
    public void refreshAlbum(Album newAlbum) {
        try {
            needShow = true;
            isEnd = false;
            if (newAlbum.isSourceType()) {
                if (StringUtils.isEmpty(lastSet)) {
                    setHasUpdate(false);
                } else {
                    if (!lastSet.equals(newAlbum.time)) {
                        setHasUpdate(true);
                    }
                }
                lastSet = newAlbum.time == null ? "" : newAlbum.time;
            } else {
                if (newAlbum.tvCount != lastCount && lastCount != 0) {
                    setHasUpdate(true);
                }
                if (album.tvCount == 0) {
                    album.tvCount = newAlbum.tvCount;
                }
                lastCount = newAlbum.tvCount;
            }

            int len = -1;
            try {
                len = Integer.parseInt(album.len);
            } catch (NumberFormatException e) {
            }
            int playTime = album.playTime;
            // The end check reads this model's own album but compares it with newAlbum's time or
            // tvCount.
            if (album.chnId == 15 || album.chnId == 29 || album.chnId == 12) {
                isEnd = false;
            } else if (playTime == 0 || (len > 0 && (len - album.playTime < 300))) {
                if (album.isSeries()) {
                    if (album.isSourceType()) {
                        if (album.time == null ? newAlbum.time == null : album.time.equals(newAlbum.time)) {
                            setEnd(true);
                        }
                    } else {
                        if (album.order == newAlbum.tvCount) {
                            setEnd(true);
                        }
                    }
                } else {
                    setEnd(true);
                }
            }
            checkNeedShow();
        } catch (Exception e) {
        }
    }

    /**
     * Only ever raises the count: 20 to 22 is applied, 22 to 20 is ignored. The update, end and
     * show flags are left untouched.
     */
    public void setTvCount(int tvCount) {
        if (album != null) {
            if (album.tvCount < tvCount) {
                album.tvCount = tvCount;
            }
        }
    }

    private void setNeedShowFlag(Boolean needShow) {
        this.needShow = needShow;
    }

    public boolean needShow() {
        return needShow;
    }

    public boolean hasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        checkNeedShow();
    }


    public boolean isEnd() {
        return isEnd;
    }

    private void setEnd(boolean end) {
        this.isEnd = end;
        checkNeedShow();
    }

    /**
     * Returns true when the record should be shown.
     */
    private boolean checkNeedShow() {
        boolean result = false;
        if (isEnd() && !hasUpdate()) {
            setNeedShowFlag(false);
        } else {
            setNeedShowFlag(true);
            result = true;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (album == null) {
            sb.append("[album = null");
        } else {
            sb.append("[qpid = ").append(album.qpId).append(", name = ").append(album.name).append(", tvqid = ")
                    .append(album.tvQid).append(", isSeries = ").append(album.isSeries()).append(", tvSet = ")
                    .append(album.tvsets).append(", tvCount = ").append(album.tvCount).append(", time = ")
                    .append(album.time).append(", playTime = ").append(album.playTime).append(", len = ")
                    .append(album.len).append(", lastSet = ").append(lastSet).append(", lastCount = ").append(lastCount);
        }
        sb.append(", hasUpdate = ").append(hasUpdate).append(", needShow = ").append(needShow).append(", isEnd = ")
                .append(isEnd).append("]");
        return sb.toString();
    }

    /**
     * The copy shares the same Album object, so changes to the album's fields are seen through
     * both models; the flags are copied without being recomputed.
     */
    public RecommendRecordModel copy() {
        RecommendRecordModel model = new RecommendRecordModel();
        model.album = album;
        model.lastSet = lastSet;
        model.lastCount = lastCount;
        model.hasUpdate = hasUpdate;
        model.isEnd = isEnd;
        model.needShow = needShow;
        return model;
    }
}
