package com.dorrolia.nexus.packet;

import com.dorrolia.hcim.connector.BinaryData;

/**
 * A packet on the connection: either binary ({@link #toBinaryData()} non-null, written as a frame) or
 * XML text ({@link #toXML()}).
 */
public abstract class Packet {

    public static final String ID_NOT_AVAILABLE = "ID_NOT_AVAILABLE";

    private String packetID;
    private String to;
    private String from;

    public String getPacketID() {
        return packetID;
    }

    public void setPacketID(String packetID) {
        this.packetID = packetID;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * The binary form, or null for a packet that only has an XML form.
     */
    public BinaryData toBinaryData() {
        return null;
    }

    public abstract String toXML();
}
