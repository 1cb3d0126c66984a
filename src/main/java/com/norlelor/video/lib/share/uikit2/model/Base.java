/*
 * A serializable page-level model holding background, platform, name, theme, paging position,
 * update time, session id and style suffix. It also has five public RecStrategy slots, each
 * carrying a recommendation flag with bucket and type strings. Accessors read and write the fields
 * directly, except isBackgroundTurn, which turns the stored int into a boolean.
 */
package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;

public class Base implements Serializable {
    private String background;
    private String platform;
    private String name;
    private String theme;
    private int id;
    private int page_index;
    private boolean has_next;
    /**
     * Kept as an int; only the value 1 counts as turned, so 0, 2 or any other value reads as
     * false.
     */
    private int isBackgroundTurn;
    private long lastUpdateTime;
    private String sessionId;
    private String style_suffix;

    /**
     * A plain holder with public fields; isRec starts false, and bucket and type stay null until
     * something sets them.
     */
    public static class RecStrategy implements Serializable
    {
        /**
         * A fixed value, so a change to the class that Java serialization treats as compatible
         * still lets older serialised forms be read.
         */
        private static final long serialVersionUID = 8862296555210604667L;
        public boolean isRec = false;
        public String bucket;
        public String type;
    }

    //BI推荐——Feed流相关信息
    public RecStrategy biFeedStrategy;
    public RecStrategy recStrategy;
    public RecStrategy biRecBeeStrategy;
    public RecStrategy biTab6TplStrategy;
    public RecStrategy biPosterStrategy;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public boolean isBackgroundTurn() {
        return isBackgroundTurn == 1;
    }

    public void setIsBackgroundTurn(int isBackgroundTurn) {
        this.isBackgroundTurn = isBackgroundTurn;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStyle_suffix() {
        return style_suffix;
    }

    public void setStyle_suffix(String style_suffix) {
        this.style_suffix = style_suffix;
    }

    /**
     * The getter name differs from its setter setHas_next; both use the has_next field.
     */
    public boolean getHasnext() {
        return has_next;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Lists only background, page index, id, platform, name, has_next and style suffix; theme,
     * session id, update time and the strategies are left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Base{");
        sb.append("background='").append(background).append('\'');
        sb.append(", page_index=").append(page_index);
        sb.append(", id=").append(id);
        sb.append(", platform='").append(platform).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", has_next=").append(has_next);
        sb.append(", style_suffix='").append(style_suffix).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
