/*
 * Serializable bean of a channel's int id, int type and name with plain accessors; the ints stay 0
 * and the name null until set.
 */
package com.norlelor.video.lib.share.uikit2.action.server.data;

import java.io.Serializable;

public class ChannelModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int type;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
