package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/**
 * What a market cover shows.
 */
public class CoverDetailModel implements Serializable {
    public String imgUrl;
    public String text1;
    public LinkType linkType;
}
