/*
 * The info object of the videovolume answer as Gson reads it. It holds the title's uuid, cid,
 * picture and mark, plus the paging state of its episode list: the current page, two totals, the
 * pageInfo strings and the missing episode numbers. Each getter returns its field unchanged.
 */
package com.welrirel.fxc.lib.cms.api.parser.video.volume;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/** The info part of the videovolume answer: paging and totals of the episode list. */
public class Info implements Serializable {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("cid")
    private int cid;
    @SerializedName("pic")
    private String pic;
    @SerializedName("mark")
    private String mark;
    /**
     * currPage, totalResults and realTotal are ints, so each reads as 0 when its key is absent.
     */
    @SerializedName("currPage")
    private int currPage;
    @SerializedName("totalResults")
    private int totalResults;
    @SerializedName("realTotal")
    private int realTotal;
    /**
     * A missing key leaves false. The getter is isIsDate because the field is already named
     * isDate, and Gson fills the field directly without calling it.
     */
    @SerializedName("isDate")
    private boolean isDate;
    @SerializedName("pageInfo")
    private List<String> pageInfo;
    /**
     * A boxed Integer list, as Gson's generic lists require; it is null when the key is absent.
     */
    @SerializedName("missingEpisodes")
    private List<Integer> missingEpisodes;

    public String getUuid() {
        return uuid;
    }

    public int getCid() {
        return cid;
    }

    public String getPic() {
        return pic;
    }

    public String getMark() {
        return mark;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public int getRealTotal() {
        return realTotal;
    }

    public boolean isIsDate() {
        return isDate;
    }

    public List<String> getPageInfo() {
        return pageInfo;
    }

    public List<Integer> getMissingEpisodes() {
        return missingEpisodes;
    }
}
