package com.norlelor.tvapi.tv2.model;

import java.io.Serializable;
import java.util.List;

/**
 * A tag of a channel with its sub tags.
 */
public class TwoLevelTag implements Serializable {
    public String id;
    public String name;
    public List<TwoLevelTag> tags;
}
