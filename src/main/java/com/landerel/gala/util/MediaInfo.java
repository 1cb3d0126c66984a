/*
 * The constructor sets the type and creates only the matching detail object, leaving the others
 * null. Readers should check type before they touch videoInfo, audioInfo or pictureInfo.
 */
package com.landerel.gala.util;

/**
 * A pushed media item and its session: type 1 video, 2 audio, 3 picture, 4 mirror; only the part
 * of its type is set.
 */
public class MediaInfo {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_PICTURE = 3;
    public static final int TYPE_MIRROR = 4;

    public int type;
    public String session;
    public VideoInfo videoInfo;
    public AudioInfo audioInfo;
    public PictureInfo pictureInfo;

    public MediaInfo(int type) {
        this.type = type;
        switch (type) {
            case TYPE_VIDEO:
                videoInfo = new VideoInfo();
                break;
            case TYPE_AUDIO:
                audioInfo = new AudioInfo();
                break;
            case TYPE_PICTURE:
                pictureInfo = new PictureInfo();
                break;
            // Mirror, and any unknown type, creates no detail object at all.
            default:
                break;
        }
    }

    public static class VideoInfo {
        public String uri;
        /** Start position in ms. */
        public long history;
    }

    public static class AudioInfo {
        public int type;
        public String name;
        public String artist;
        public String album;
        public String albumUri;
    }

    public static class PictureInfo {
        /**
         * Created eagerly, so a picture item always has a non-null Picture ready to fill in.
         */
        public Picture picture = new Picture();
    }

    public static class Picture {
        public int type;
        public String url;
    }
}
