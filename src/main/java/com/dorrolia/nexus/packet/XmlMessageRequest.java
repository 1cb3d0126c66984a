/*
 * Holds a numeric receipt-request type and renders it as a self-closing "request" element in the
 * receipts namespace, using single-quoted attributes.
 */
package com.dorrolia.nexus.packet;

public class XmlMessageRequest implements PacketExtension {
    public static final String ELEMENT = "request";

    private long type;

    public XmlMessageRequest(long type) {
        this.type = type;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:receipts";
    }

    /**
     * get the match element in XML
     *
     * @return xml string
     */
    @Override
    public String toXML() {
        StringBuilder buf = new StringBuilder();
        // For example, type 2 gives <request xmlns='urn:xmpp:receipts' type='2'/>, and type is
        // written even when it is 0.
        buf.append("<").append(ELEMENT).append(" xmlns=\'").append("urn:xmpp:receipts").append("\'");
        buf.append(" type=\'").append(type).append("\'");
        buf.append("/>");
        return  buf.toString();
    }

    public long getType() {
        return type;
    }
}
