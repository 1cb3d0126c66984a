package com.welrirel.fxc.lib.advert.db;

import java.util.List;

/**
 * One monitor company of the monitor configuration XML (&lt;company&gt;): its domains, how its URL
 * parameters are joined, its arguments and events. Stored as JSON in the config table.
 */
public class DBConfigCompanyEntity {
    public String name;
    public List<String> domain;
    public String separator;
    public String equalizer;
    public String redirect;
    /** Timestamps in seconds unless &lt;useSecond&gt; says NO/FALSE. */
    public boolean timeStampUseSecond = true;
    /** Enabled only when &lt;status&gt; says YES/TRUE. */
    public boolean status = false;
    public String signature_paramKey;
    public List<DBConfigArgument> arguments;
    public List<DBConfigEvent> events;
}
