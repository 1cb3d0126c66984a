/*
 * Plain serializable holder of a carousel channel's id, name and table number.
 */
package com.norlelor.tvapi.tv2.model;

import java.io.Serializable;

/**
 * A carousel (round-the-clock) channel.
 */
public class TVChannelCarousel implements Serializable {
    public long id;
    public String name;
    public int tableNo;
}
