/*
 * Holds the three string fields of that reply, named exactly as the JSON keys so a field-name
 * parser can fill them; the names are kept as the service sends them.
 */
package com.zentaria.lib.parse;

/**
 * The JSON of the "cityjson" IP service: {"cip": ..., "cid": ..., "cname": ...}.
 */
public class SohuLocationBean {
    private String cip;
    private String cid;
    private String cname;

    public String getCip() {
        return cip;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
