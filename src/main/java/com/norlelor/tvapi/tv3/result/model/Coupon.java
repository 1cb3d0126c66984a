package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon of the user: status, deadline (ms) and the amounts it can pay.
 */
public class Coupon implements Serializable {
    public String code;
    public int status;
    public long deadlineTime;
    public String suitableAmount;
    public List<Integer> supportAmounts;
}
