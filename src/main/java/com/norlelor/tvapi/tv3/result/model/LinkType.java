package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/**
 * Where a market cover leads: the link kind and its url.
 */
public class LinkType implements Serializable {
    public String type;
    public String url;
}
