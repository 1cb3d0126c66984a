/*
 * Holds the action part of a push message as plain string and integer properties, with a getter
 * and setter for each field. Gson fills them from JSON by key. Every field is marked @Expose, so
 * Gson reads and writes it even when configured to skip unexposed fields. A key absent from the
 * JSON leaves its field null.
 */
package com.welrirel.launcher3.one.push.floatwindow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActionType {

    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Boxed Integer rather than int, so a message without a setFlags key yields null instead of 0,
     * and callers that unbox it must check for null first.
     */
    @Expose
    @SerializedName("setFlags")
    private Integer setFlags;
    @Expose
    @SerializedName("packageName")
    private String packageName;
    @Expose
    @SerializedName("componentName")
    private String componentName;
    @Expose
    @SerializedName("actionName")
    private String actionName;
    @Expose
    @SerializedName("uri")
    private String uri;
    /**
     * Kept as a separate raw string next to uri, and nothing in this class encodes or decodes
     * either value.
     */
    @Expose
    @SerializedName("encodeUri")
    private String encodeUri;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    /**
     * Stored as a String, so any numeric comparison needs an explicit parse by the caller.
     */
    @Expose
    @SerializedName("verCode")
    private String verCode;

    @Expose
    @SerializedName("extra")
    private String extra;

    @Expose
    @SerializedName("param")
    private String param;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns null when the JSON omitted the key.
     */
    public Integer getSetFlags() {
        return setFlags;
    }

    public void setSetFlags(Integer setFlags) {
        this.setFlags = setFlags;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getEncodeUri() {
        return encodeUri;
    }

    public void setEncodeUri(String encodeUri) {
        this.encodeUri = encodeUri;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
