/*
 * Models a message receipt whose toXML builds a self-closing "received" element in the receipts
 * namespace. The message id is fixed at construction, and the setters return the same object so
 * other fields can be chained. Only messageid is always written; storeId, gid and type are added
 * only when they differ from their defaults. The send, read and overall totals are only held here,
 * since toXML writes none of them.
 */
package com.dorrolia.nexus.packet;

import android.text.TextUtils;

public class XmlMessageReceipt implements PacketExtension {
    public static final String NAMESPACE = "urn:xmpp:receipts";
    public static final String ELEMENT = "received";

    private String receiptMessageId;
    private String receiptGroupId;
    private long receiptStoreId;
    private long receiptType;
    private long sendTotal;
    private long readTotal;
    private long total;

    /**
     * Only the message id is set here, so store id, type and totals start at 0 and the group id
     * starts as null.
     */
    public XmlMessageReceipt(String messageId) {
        this.receiptMessageId = messageId;
    }


    public String getMessageId() {
        return this.receiptMessageId;
    }

    public long getStoreId() {
        return this.receiptStoreId;
    }

    public XmlMessageReceipt setStoreId(long storeId) {
        this.receiptStoreId = storeId;
        return this;
    }

    public long getSendTotal() {
        return this.sendTotal;
    }

    public XmlMessageReceipt setSendTotal(long sendTotal) {
        this.sendTotal = sendTotal;
        return this;
    }

    public long getReadTotal() {
        return this.readTotal;
    }

    public XmlMessageReceipt setReadTotal(long readTotal) {
        this.readTotal = readTotal;
        return this;
    }

    public long getReceiptType() {
        return receiptType;
    }

    public XmlMessageReceipt setReceiptType(long receiptType) {
        this.receiptType = receiptType;
        return this;
    }

    /**
     * defines the XML tag
     *
     * @return the element name.
     */
    public String getElementName() {
        return ELEMENT;
    }

    /**
     * Returns the private data namespace.
     *
     * @return the private data namespace.
     */
    public String getNamespace() {
        return NAMESPACE;
    }


    public String getReceiptGroupId() {
        return receiptGroupId;
    }

    public XmlMessageReceipt setReceiptGroupId(String receiptGroupId) {
        this.receiptGroupId = receiptGroupId;
        return this;
    }

    /**
     * get the message element in XML
     * ex:
     * "<received xmlns="urn:xmpp:receipts" messageid="" storeId="" gid="" type=""/>"
     *
     * @return message element xml string
     */
    public String toXML() {
        StringBuilder buff = new StringBuilder();

        // For example, id "m1" with store id 7 and nothing else set gives <received
        // xmlns="urn:xmpp:receipts" messageid="m1" storeId="7"/>.
        buff.append("<").append(getElementName()).append(" xmlns=\"").append(getNamespace()).append("\"");
        // This attribute is written even for a null id, which StringBuilder appends as the text
        // null.
        buff.append(" messageid=\"").append(getMessageId()).append("\"");
        // A store id of 0 counts as unset and is left out, while 42 gives storeId="42".
        if(getStoreId() != 0) {
            buff.append(" storeId=\"").append(getStoreId()).append("\"");
        }
        // TextUtils.isEmpty is true for both null and "", so either one leaves out the gid
        // attribute.
        if(!TextUtils.isEmpty(getReceiptGroupId())) {
            buff.append(" gid=\"").append(getReceiptGroupId()).append("\"");
        }
        // As with the store id, a type of 0 writes no attribute.
        if(getReceiptType()!=0) {
            buff.append(" type=\"").append(getReceiptType()).append("\"");
        }
        buff.append("/>");

        return buff.toString();
    }


    public long getTotal() {
        return total;
    }

    public XmlMessageReceipt setTotal(long total) {
        this.total = total;
        return this;
    }
}
