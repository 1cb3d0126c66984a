/*
 * A serializable holder of an id, a name and a table number. All three are strings that stay null
 * until set. It has no logic of its own, so any checks belong to the code that fills and reads it.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

import java.io.Serializable;

public class CarouselHistoryJumpData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String tableNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }
}
