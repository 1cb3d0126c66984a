/*
 * Models an XMPP message packet as mutable fields with getters and setters, and serializes it in
 * toXML. toXML emits an attribute only for each set value, through attr, which escapes it, then
 * the body with its encryption type and any nested receipt, request and error elements. Type stays
 * normal unless set, and both a null type and an unknown name fall back to normal.
 */
package com.dorrolia.nexus.packet;

import java.util.List;

/**
 * An XMPP message packet as the history and legacy XML paths carry it.
 */
public class Message extends Packet {

    public enum Type {
        normal, chat, groupchat, synchat, receipt, ack, headline, error;

        /**
         * Unknown or missing text reads as normal.
         */
        public static Type fromString(String name) {
            // valueOf is case-sensitive, so "Chat" also reads as normal.
            if (name == null) return normal;
            try {
                return valueOf(name);
            } catch (IllegalArgumentException e) {
                return normal;
            }
        }
    }

    /**
     * A body with its encryption type.
     */
    public static class Body {
        private final String message;
        private final int encryptType;

        public Body(String message, int encryptType) {
            this.message = message;
            this.encryptType = encryptType;
        }

        public String getMessage() {
            return message;
        }

        public int getEncryptType() {
            return encryptType;
        }
    }

    /**
     * A copy of a message the same user sent from another device.
     */
    public static class Sync {
        private final String senderUserId;
        private final String receiverUserId;
        private final Body syncBody;

        public Sync(String senderUserId, String receiverUserId, Body syncBody) {
            this.senderUserId = senderUserId;
            this.receiverUserId = receiverUserId;
            this.syncBody = syncBody;
        }

        public String getSenderUserId() {
            return senderUserId;
        }

        public String getReceiverUserId() {
            return receiverUserId;
        }

        public Body getSyncBody() {
            return syncBody;
        }
    }

    /**
     * Never null, because setType maps null to normal; toXML relies on this when it calls name().
     */
    private Type type = Type.normal;
    /**
     * Boxed so that an unset date is left out of the XML; setDate takes a primitive, so once set
     * it cannot be cleared back to null.
     */
    private Long date;
    private String ackid;
    private String msgId;
    /**
     * Only positive store ids are written, so 0 means unset.
     */
    private long storeId;
    /**
     * Written as a single comma-joined at attribute; null or empty writes nothing.
     */
    private List<String> atList;
    private String groupSenderJid;
    private String body;
    private int bodyType;
    /**
     * hint, pushSwitch and sync travel with the object only; toXML writes none of them.
     */
    private String hint;
    private String pushSwitch;
    private XmlMessageReceipt receipt;
    private XmlMessageRequest request;
    private Sync sync;
    private XMPPError error;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type == null ? Type.normal : type;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getAckid() {
        return ackid;
    }

    public void setAckid(String ackid) {
        this.ackid = ackid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public List<String> getAtList() {
        return atList;
    }

    public void setAtList(List<String> atList) {
        this.atList = atList;
    }

    public String getGroupSenderJid() {
        return groupSenderJid;
    }

    public void setGroupSenderJid(String groupSenderJid) {
        this.groupSenderJid = groupSenderJid;
    }

    public String getBody() {
        return body;
    }

    public int getBodyType() {
        return bodyType;
    }

    /**
     * Body and type are set together because toXML writes the type as the body's encrypType
     * attribute.
     */
    public void setBody(String body, int bodyType) {
        this.body = body;
        this.bodyType = bodyType;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getPushSwtich() {
        return pushSwitch;
    }

    public void setPushSwitch(String pushSwitch) {
        this.pushSwitch = pushSwitch;
    }

    public XmlMessageReceipt getReceipt() {
        return receipt;
    }

    public void setReceipt(XmlMessageReceipt receipt) {
        this.receipt = receipt;
    }

    public XmlMessageRequest getRequest() {
        return request;
    }

    public void setRequest(XmlMessageRequest request) {
        this.request = request;
    }

    public Sync getSync() {
        return sync;
    }

    public void setSync(Sync sync) {
        this.sync = sync;
    }

    public XMPPError getError() {
        return error;
    }

    public void setError(XMPPError error) {
        this.error = error;
    }

    @Override
    public String toXML() {
        StringBuilder buf = new StringBuilder("<message");
        attr(buf, "id", getPacketID());
        attr(buf, "to", getTo());
        attr(buf, "from", getFrom());
        // The type is always written, e.g. type="normal" for a fresh message.
        attr(buf, "type", type.name());
        attr(buf, "messageid", msgId);
        attr(buf, "ackid", ackid);
        // date and storeId need their own guards since attr skips only null strings;
        // String.valueOf would otherwise write "null"-free numbers such as storeId="0".
        if (date != null) attr(buf, "date", String.valueOf(date));
        if (storeId > 0) attr(buf, "storeId", String.valueOf(storeId));
        if (groupSenderJid != null) attr(buf, "senderjid", groupSenderJid);
        if (atList != null && !atList.isEmpty()) {
            StringBuilder at = new StringBuilder();
            // Each entry is prefixed with a comma and substring(1) drops the first one, so
            // ["a","b"] becomes at="a,b".
            for (String a : atList) at.append(",").append(a);
            attr(buf, "at", at.substring(1));
        }
        buf.append(">");
        // A null body leaves out the element, while an empty string still writes an empty body
        // element; the text is escaped but bodyType, an int, needs no escaping.
        if (body != null) {
            buf.append("<body encrypType=\"").append(bodyType).append("\">")
                    .append(XMPPError.escape(body)).append("</body>");
        }
        // Nested elements supply their own XML, appended as is in receipt, request, error order.
        if (receipt != null) buf.append(receipt.toXML());
        if (request != null) buf.append(request.toXML());
        if (error != null) buf.append(error.toXML());
        return buf.append("</message>").toString();
    }

    private static void attr(StringBuilder buf, String name, String value) {
        // Unset id, to, from, messageid and ackid leave no attribute; every written value passes
        // through XMPPError.escape.
        if (value != null) {
            buf.append(' ').append(name).append("=\"").append(XMPPError.escape(value)).append('"');
        }
    }
}
