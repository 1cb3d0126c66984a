/*
 * Holds a card body's h, four pd_ values, four mg_ values and the pd and mg strings, each with a
 * plain getter and setter. clone makes a copy whose later setter calls do not reach the original.
 */
package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;

public class CardBody implements Serializable, Cloneable {
    /**
     * An explicit id keeps serialized bodies readable after recompiles, instead of relying on a
     * computed one.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every int starts at 0 and no setter checks its value, so negatives are stored as given.
     */
    private int h;
    private int pd_l;
    private int pd_t;
    private int pd_r;
    private int pd_b;
    private int mg_l;
    private int mg_t;
    private int mg_r;
    private int mg_b;
    /**
     * No code here derives these strings from the int fields or the reverse, so setting one leaves
     * the others unchanged.
     */
    private String pd;
    private String mg;

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getPd_l() {
        return pd_l;
    }

    public void setPd_l(int pd_l) {
        this.pd_l = pd_l;
    }

    public int getPd_t() {
        return pd_t;
    }

    public void setPd_t(int pd_t) {
        this.pd_t = pd_t;
    }

    public int getPd_r() {
        return pd_r;
    }

    public void setPd_r(int pd_r) {
        this.pd_r = pd_r;
    }

    public int getPd_b() {
        return pd_b;
    }

    public void setPd_b(int pd_b) {
        this.pd_b = pd_b;
    }

    public int getMg_l() {
        return mg_l;
    }

    public void setMg_l(int mg_l) {
        this.mg_l = mg_l;
    }

    public int getMg_t() {
        return mg_t;
    }

    public void setMg_t(int mg_t) {
        this.mg_t = mg_t;
    }

    public int getMg_r() {
        return mg_r;
    }

    public void setMg_r(int mg_r) {
        this.mg_r = mg_r;
    }

    public int getMg_b() {
        return mg_b;
    }

    public void setMg_b(int mg_b) {
        this.mg_b = mg_b;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getMg() {
        return mg;
    }

    public void setMg(String mg) {
        this.mg = mg;
    }

    /**
     * A field-by-field copy; every field is a primitive or a String.
     */
    @Override
    public CardBody clone() {
        try {
            // Object.clone copies each field and succeeds because the class implements Cloneable.
            // The strings are shared, which is harmless since they cannot change.
            return (CardBody) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while Cloneable is implemented. Wrapping it in an error spares
            // callers a checked catch.
            throw new AssertionError(e);
        }
    }
}
