/*
 * Carries a receipt for an earlier message: its status, plus the message id and store id it refers
 * to. For groups it also holds the group id and the total, sent and read counts. The constructor
 * starts with an empty body, passes the status on as the receipt type and sets the type to
 * RECEIPT. The group fields are filled afterwards through chained setters and stay 0 or null
 * otherwise.
 */
package com.dorrolia.hcim.entity;

/**
 * Delivery or read receipt of an earlier message.
 */
public class ReceiptMessage extends BaseMessage {

    private long receiptStatus;
    private String receiptMessageId;
    private long receiptStoreId;
    private String receiptGroupId;
    private long total;
    private long sendTotal;
    private long readTotal;

    public ReceiptMessage(long receiptStatus, String receiptMessageId, long receiptStoreId) {
        super("");
        this.receiptStatus = receiptStatus;
        this.receiptMessageId = receiptMessageId;
        this.receiptStoreId = receiptStoreId;
        // The status is kept in this class and also handed to setReceiptType, so both hold the
        // same value from construction on.
        setReceiptType(receiptStatus);
        setType(Type.RECEIPT);
    }

    public long getReceiptStatus() {
        return receiptStatus;
    }

    public String getReceiptMessageId() {
        return receiptMessageId;
    }

    public long getReceiptStoreId() {
        return receiptStoreId;
    }

    public String getReceiptGroupId() {
        return receiptGroupId;
    }

    public ReceiptMessage setReceiptGroupId(String receiptGroupId) {
        this.receiptGroupId = receiptGroupId;
        return this;
    }

    public long getTotal() {
        return total;
    }

    public ReceiptMessage setTotal(long total) {
        this.total = total;
        return this;
    }

    public long getSendTotal() {
        return sendTotal;
    }

    public ReceiptMessage setSendTotal(long sendTotal) {
        this.sendTotal = sendTotal;
        return this;
    }

    public long getReadTotal() {
        return readTotal;
    }

    public ReceiptMessage setReadTotal(long readTotal) {
        this.readTotal = readTotal;
        return this;
    }
}
