/*
 * Holds one row of ItemInfoModel entries in a serializable list that callers read directly through
 * getItems, so changes made here are visible through any reference already handed out.
 */
package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Row implements Serializable {
    private static final long serialVersionUID = 3508825024336190168L;
    /**
     * Copy-on-write list, so an iterator works on a snapshot and does not throw while another
     * thread adds items.
     */
    private List<ItemInfoModel> items = new CopyOnWriteArrayList<>();

    public List<ItemInfoModel> getItems() {
        return this.items;
    }

    /**
     * Replaces the contents in place under the list's lock; a null argument throws from addAll
     * after the list has already been cleared.
     */
    public void setItems(List<ItemInfoModel> items) {
        synchronized (this.items) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public int getItemsSize() {
        return this.items.size();
    }

    public void addItem(ItemInfoModel item) {
        synchronized (this.items) {
            this.items.add(item);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Row{").append("itemNodes=").append(this.items.toString()).append("}");
        return sb.toString();
    }
}
