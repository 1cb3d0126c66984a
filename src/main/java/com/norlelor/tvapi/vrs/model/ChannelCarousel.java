package com.norlelor.tvapi.vrs.model;

import java.io.Serializable;

/**
 * A carousel channel: id, name and its number in the channel table.
 */
public class ChannelCarousel implements Serializable {
    public long id;
    public String name;
    public int tableNo;
}
