package com.welrirel.fxc.lib.advert.db;

/** One URL argument of a monitor company: its tag (what value), URL name, encryption and encoding. */
public class DBConfigArgument {
    public String tag;
    public String name;
    public String encrypt;
    public boolean urlEncode = true;
}
