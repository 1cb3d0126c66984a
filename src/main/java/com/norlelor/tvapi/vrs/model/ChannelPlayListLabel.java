package com.norlelor.tvapi.vrs.model;

import java.io.Serializable;

/**
 * A play list of a channel.
 */
public class ChannelPlayListLabel implements Serializable {
    public String id;
    public String name;
    public String pic;
}
