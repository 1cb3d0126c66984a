package com.norlelor.tvapi.type;

/** The pay corner mark of an album; the value is the payMark of its VIP info. */
public enum PayMarkType {
    NONE_MARK(0), VIP_MARK(1), PAY_ON_DEMAND_MARK(2), COUPONS_ON_DEMAND_MARK(3);

    private final int value;

    PayMarkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
