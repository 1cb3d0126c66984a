/*
 * Models one tv3 resource and turns it into what callers need. getType reads the kind from qipuId,
 * getTvQid picks the episode to play, chooseLiveTime fills a live resource's start and end times
 * from its program list, and toAlbum copies fields into a tv2 Album. Several of these prefer
 * defaultEpi over the resource's own values when a default episode is present. chooseLiveTime is
 * the only method that changes the object, writing startTime and endTime in place.
 */
package com.norlelor.tvapi.tv3.result.model;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.VipInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One resource of the tv3 API (video, album, live program, person...), as the page, search and
 * recommend answers give it. Its kind follows from the last two digits of its qipuId.
 */
public class EPGData implements Serializable {
    public enum ResourceType {
        DEFAULT, VIDEO, ALBUM, COLLECTION, PERSON, RESOURCE_GROUP, LIVE_CHANNEL, LIVE, DIY
    }

    /** Extra values of live programs. */
    public static class KvPairs implements Serializable {
        public String tv_livecollection;
        public String tv_livebackground;
        public String tv_livedesc;
        public String tv_livefollower;
        /** Program times as "yyyy-MM-dd HH:mm:ss". */
        public String LiveEpisode_StartTime;
        public String LiveEpisode_EndTime;
    }

    /** The people of a resource by role. */
    public static class Cast implements Serializable {
        public List<Person> actor;
        public List<Person> mainActor;
        public List<Person> director;
        public List<Person> composer;
        public List<Person> dubber;
        public List<Person> guest;
        public List<Person> host;
        public List<Person> maker;
        public List<Person> producer;
        public List<Person> songWriter;
        public List<Person> star;
        public List<Person> writer;
    }

    public long qipuId;
    public long albumId;
    public String name;
    public String albumName;
    public String shortName;
    public String resName;
    public String resDesc;
    public String desc;
    public String focus;
    public String tag;
    public String albumPic;
    public String pic;
    public String posterPic;
    public String resPic;
    public String livePic;
    public int chnId;
    public String chnName;
    public int contentType;
    public long sourceCode;
    public long superId;
    public int count;
    public int total;
    public int order;
    public int len;
    public long pCount;
    public String hot;
    public int hotSwitch;
    public String score;
    public String initIssueTime;
    public String publishTime;
    public int isSeries;
    public int isExclusive;
    public int is3D;
    public int is1080;
    public int isDolby;
    public String drm;
    public String hdr;
    public String businessTypes;
    public String vipType;
    public VipInfo vipInfo;
    public Cast cast;
    public RecAttrs recAttrs;
    public EPGData defaultEpi;
    /** Live: channel, kind, times (milliseconds as text) and the programs of the channel. */
    public long liveChnId;
    public int liveType;
    public int type;
    public int tableNo;
    public String startTime;
    public String endTime;
    public List<EPGData> epg;
    public KvPairs kvPairs;

    /**
     * A negative qipuId means DIY. Otherwise qipuId % 100 picks the kind: for example, 1234501
     * gives 1, which is ALBUM, and 1234599 gives 99, which is DEFAULT.
     */
    public ResourceType getType() {
        if (qipuId < 0) {
            return ResourceType.DIY;
        }
        // qipuId is non-negative here, so the remainder lies in 0 to 99 and the cast to int is
        // exact.
        switch ((int) (qipuId % 100)) {
            case 0:
            case 7:
                return ResourceType.VIDEO;
            case 1:
            case 8:
                return ResourceType.ALBUM;
            case 2:
                return ResourceType.COLLECTION;
            case 5:
                return ResourceType.PERSON;
            case 12:
                return ResourceType.RESOURCE_GROUP;
            case 22:
                return ResourceType.LIVE_CHANNEL;
            case 23:
                return ResourceType.LIVE;
            default:
                return ResourceType.DEFAULT;
        }
    }

    public long getAlbumId() {
        return albumId;
    }

    public int getContentType() {
        return contentType;
    }

    /** The episode to play: the default episode's id when there is one, else this resource's. */
    public long getTvQid() {
        // A default episode whose qipuId is 0 counts as absent; for example, defaultEpi.qipuId 0
        // with qipuId 42 gives 42.
        return defaultEpi != null && defaultEpi.qipuId != 0 ? defaultEpi.qipuId : qipuId;
    }

    /**
     * For a live resource without times, takes the times of the program of epg that is on now,
     * else of the first one still to come.
     */
    public void chooseLiveTime() {
        // Returns early when startTime is already set or there are no programs, so times given by
        // the server are kept.
        if ((startTime != null && !startTime.isEmpty()) || epg == null || epg.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        EPGData next = null;
        for (EPGData program : epg) {
            long start = parse(program.startTime);
            long end = parse(program.endTime);
            // A program running now wins at once and ends the loop. Its start is inclusive and its
            // end exclusive, so a program ending exactly at now is skipped.
            if (start <= now && now < end) {
                next = program;
                break;
            }
            // Otherwise keeps the earliest program starting after now; with now 100 and programs
            // starting at 300 then 200, next ends on 200.
            if (start > now && (next == null || start < parse(next.startTime))) {
                next = program;
            }
        }
        // When every program has ended or its times can't be parsed, next stays null and the times
        // stay unset.
        if (next != null) {
            startTime = next.startTime;
            endTime = next.endTime;
        }
    }

    /**
     * Reads a millisecond count after trimming spaces; null or non-numeric text gives 0, which
     * places the program in the past.
     */
    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The album the players and pages use for this resource. */
    public Album toAlbum() {
        Album album = new Album();
        // qpId uses the album id when it is set, else qipuId; for example, albumId 0 with qipuId
        // 500 gives "500".
        album.qpId = String.valueOf(albumId != 0 ? albumId : qipuId);
        album.tvQid = String.valueOf(getTvQid());
        // A null or empty albumName falls back to name, and the same holds for albumPic and pic
        // below.
        album.name = albumName != null && !albumName.isEmpty() ? albumName : name;
        // tvName, len and time follow defaultEpi whenever one is present, even if its values are
        // null or zero, unlike the qipuId check in getTvQid.
        album.tvName = defaultEpi != null ? defaultEpi.name : name;
        album.shortName = shortName;
        album.focus = focus;
        album.desc = desc;
        album.pic = albumPic != null && !albumPic.isEmpty() ? albumPic : pic;
        album.tvPic = posterPic;
        album.chnId = chnId;
        album.chnName = chnName;
        album.contentType = contentType;
        // String.valueOf of a long, so a missing sourceCode becomes "0" rather than null; pCount
        // works the same way.
        album.sourceCode = String.valueOf(sourceCode);
        album.superId = superId;
        // Only VIDEO maps to type 0; every other kind, DIY and DEFAULT included, becomes 1.
        album.type = getType() == ResourceType.VIDEO ? 0 : 1;
        album.isSeries = isSeries;
        album.exclusive = isExclusive;
        album.is3D = is3D;
        album.tvCount = count;
        album.tvsets = total;
        album.order = order;
        album.len = String.valueOf(defaultEpi != null ? defaultEpi.len : len);
        album.time = defaultEpi != null ? defaultEpi.publishTime : publishTime;
        album.initIssueTime = initIssueTime;
        album.score = score;
        album.pCount = String.valueOf(pCount);
        album.drm = drm;
        album.dynamicRanges = hdr;
        album.businessTypes = businessTypes;
        album.vipType = vipType;
        album.vipInfo = vipInfo;
        return album;
    }
}
