/*
 * One clip read by Gson: title, img, url and ltime, all kept as strings exactly as the JSON gives
 * them. Each is null when its key is absent.
 */
package com.welrirel.fxc.lib.cms.api.parser.video.feature;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One clip of the videofeature answer. */
public class VideoFeatureItem implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;
    @SerializedName("url")
    private String url;
    @SerializedName("ltime")
    private String ltime;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getLtime() {
        return ltime;
    }
}
