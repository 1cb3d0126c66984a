package com.norlelor.video.player.pushmsg.data;

/**
 * The "message" part of a push message: its title, text and unique id.
 */
public class MessageInfo {
    private String title;
    private String content;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
