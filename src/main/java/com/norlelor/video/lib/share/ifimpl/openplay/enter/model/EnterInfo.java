/*
 * Carries one enter request: the target uri, the source from, a mine flag kept as text, and string
 * extras. Its start methods pass the object to the QEnter singleton for validation and navigation.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.enter.model;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.enter.EnterCallback;
import com.norlelor.video.lib.share.ifimpl.openplay.enter.QEnter;

import java.util.HashMap;
import java.util.Map;

public class EnterInfo {

    private String uri;
    private String from;
    private String mine;
    /**
     * Starts empty instead of null, so an info built without data passes QEnter's null-data check.
     * setData(null) makes that check fail.
     */
    private Map<String, String> data = new HashMap<>();

    public EnterInfo() {

    }

    public EnterInfo(final String uri, final String from, final String mine) {
        this.uri = uri;
        this.from = from;
        this.mine = mine;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * mine is parsed on each read. Boolean.parseBoolean gives true only for "true" in any letter
     * case, so "1", "yes" or null all read as false.
     */
    public boolean isMine() {
        return Boolean.parseBoolean(mine);
    }

    public void setMine(String mine) {
        this.mine = mine;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    /**
     * Only uri and from are required, and empty strings count as missing. mine and data are not
     * checked here.
     */
    public boolean isLegal() {
        return !StringUtils.isEmpty(uri) && !StringUtils.isEmpty(from);
    }

    public void start(Context context) {
        QEnter.get().start(context, this);
    }

    public void start(Context context, EnterCallback enterCallback) {
        QEnter.get().start(context, this, enterCallback);
    }

    @Override
    public String toString() {
        return "EnterInfo{" +
                "uri='" + uri + '\'' +
                ", from='" + from + '\'' +
                ", mine=" + Boolean.parseBoolean(mine) +
                ", data=" + data +
                '}';
    }
}
