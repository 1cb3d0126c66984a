/*
 * Parses a kickoff command. fill keeps the whole JSON as the command body, marks the command as
 * custom type "kickoff" and reads the sending and receiving device ids.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONObject;

/**
 * The server asks this device to sign off, naming the device that did the kicking.
 */
public class KickoffCommand extends BaseCommand {

    private String fromDeviceId;
    private String toDeviceId;

    public KickoffCommand(String body) {
        super(body);
        setType(Type.CUSTOM.setCustomType("kickoff"));
    }

    public String getFromDeviceId() {
        return fromDeviceId;
    }

    public String getToDeviceId() {
        return toDeviceId;
    }

    public static KickoffCommand fill(JSONObject jo) {
        if (jo == null) return null;
        // Null input yields null, and missing device id keys become empty strings through
        // optString.
        KickoffCommand cmd = new KickoffCommand(jo.toString());
        cmd.fromDeviceId = jo.optString("fromDeviceId");
        cmd.toDeviceId = jo.optString("toDeviceId");
        return cmd;
    }
}
