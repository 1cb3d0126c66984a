/*
 * Holds a version number and a last-modified value read from the JSON keys "version" and
 * "lastModified"; the SerializedName annotations tie each field to its key, so a Java field can be
 * renamed without changing the JSON.
 */
package com.zentaria.lib.parse;

import com.google.gson.annotations.SerializedName;

public class LastUpdateData {

    @SerializedName("version")
    private int version;

    @SerializedName("lastModified")
    private long lastModified;

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getLastModified() {
        return lastModified;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, e.g. version 3 prints as "LastUpdateData{version
        // = '3',lastModified = '...'}".
        return "LastUpdateData{" +
                "version = '" + version + '\'' +
                ",lastModified = '" + lastModified + '\'' +
                "}";
    }
}
