package com.norlelor.tvapi.tv2.model;

import java.io.Serializable;

/**
 * Pay marks of an album (is*, payMark) and of its current episode (ep*); flags are 1 or 0.
 */
public class VipInfo implements Serializable {
    public int isVip;
    public int isTvod;
    public int isCoupon;
    public int isPkg;
    public String payMark;
    public String payMarkUrl;
    public int epIsVip;
    public int epIsTvod;
    public int epIsCoupon;
    public String epPayMark;
    public String epPayMarkUrl;
}
