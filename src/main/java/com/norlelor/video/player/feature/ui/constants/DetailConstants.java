/*
 * Integer codes for the kinds of content a detail panel can show, a separate set of cloud view
 * type codes, and display tags for the AI-recognize content read from string resources.
 */
package com.norlelor.video.player.feature.ui.constants;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class DetailConstants {
    public static final int CONTENT_TYPE_EPISODE = 1;
    public static final int CONTENT_TYPE_PROGRAM = 2;
    public static final int CONTENT_TYPE_RECOMMEND = 3;
    public static final int CONTENT_TYPE_SUPERALBUM = 4;
    public static final int CONTENT_TYPE_STSRLIST = 5;
    /**
     * Value 6 is not used by any content type code.
     */
    public static final int CONTENT_TYPE_BODAN = 7;
    public static final int CONTENT_TYPE_BITSTREAM = 8;
    public static final int CONTENT_TYPE_SKIPHEADER = 9;
    public static final int CONTENT_TYPE_SCREENRATIO = 10;
    public static final int CONTENT_TYPE_2DTO3D = 11;
    public static final int CONTENT_TYPE_BASICINFO = 12;
    public static final int CONTENT_TYPE_DOLBY = 13;
    public static final int CONTENT_TYPE_PASSEDLIST = 14;
    public static final int CONTENT_TYPE_PLAYLIST = 15;
    public static final int CONTENT_TYPE_COMMON = 16;
    public static final int CONTENT_TYPE_SPEED = 17;
    public static final int CONTENT_TYPE_MORE = 18;
    public static final int CONTENT_TYPE_SINGLE_MOVIE_LOOP = 19;

    public static final int CONTENT_TYPE_JUSTLOOK = 20;
    public static final int CONTENT_TYPE_SPEED_CARD = 21;

    public static final int CONTENT_TYPE_AIRECOGNIZE_RESULT = 22;
    public static final int CONTENT_TYPE_AIRECOGNIZE_ITEM = 23;
    public static final int CONTENT_TYPE_AIRECOGNIZE_RECOM_VIDEO = 24;


    public static final int CONTENT_TYPE_PLAY_NEXT = 25;

    /**
     * Cloud view type codes are a separate numbering that overlaps the content codes, e.g.
     * CLOUD_VIEW_TYPE_ALBUM and CONTENT_TYPE_EPISODE are both 1, so the two sets must not be
     * compared with each other.
     */
    public static final int CLOUD_VIEW_TYPE_ALBUM = 1;
    public static final int CLOUD_VIEW_TYPE_HOME = 3;
    public static final int CLOUD_VIEW_TYPE_MORE = 2;

    /**
     * These AI-recognize codes are declared out of numeric order; together with 22 to 25 above
     * they fill the range up to 28.
     */
    public static final int CONTENT_TYPE_AIRECOGNIZE_RELATION = 28;
    public static final int CONTENT_TYPE_AIRECOGNIZE_DEBUT_EPISODE = 26;


    public static final int CONTENT_TYPE_AIRECOGNIZE_RELATION_MUSIC = 27;


    /**
     * Read from resources once when the class is first initialized, so ResourceUtil must already
     * be able to resolve strings then, and the tags won't follow a later locale change.
     */
    public static final String CONTENT_TAG_AIRECOGNIZE_RESULT = ResourceUtil.getStr(R.string.detail_tab_content_airecognize_result);
    public static final String CONTENT_TAG_AIRECOGNIZE_RECOM_VIDEO = ResourceUtil.getStr(R.string.detail_tab_content_airecognize_recom_video);
    public static final String CONTENT_TAG_AIRECOGNIZE_RELATION = ResourceUtil.getStr(R.string.detail_tab_content_airecognize_relation);
    public static final String CONTENT_TAG_AIRECOGNIZE_DEBUT_EPISODE = ResourceUtil.getStr(R.string.detail_tab_content_airecognize_debut_episode);
    public static final String CONTENT_TAG_AIRECOGNIZE_RELATION_MUSIC = ResourceUtil.getStr(R.string.detail_tab_content_airecognize_relation_music);


}
