package com.norlelor.tvapi.tv2.model;

import java.io.Serializable;

/**
 * A channel of the video library.
 */
public class Channel implements Serializable {
    public String id;
    public String name;
    public int type;
}
