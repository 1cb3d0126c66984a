package com.welrirel.launcher3.one.sdk.event;

/**
 * One entry of the news page's small-picture list: its title text and picture URL.
 */
public class NewsSmallPicItem {
    private String content;
    private String pic;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
