package com.welrirel.fxc.lib.advert.db;

/** One event type of a monitor company (e.g. impression, click) and the URL value naming it. */
public class DBConfigEvent {
    public String type;
    public String name;
    public String value;
    public boolean urlEncode = true;
}
