/*
 * Holds one chat message, including its addressing, body, type, store state and delivery state,
 * and moves it between processes as a Parcelable or through Java serialization. Nested enums name
 * the message kind, session kind, privacy and encryption, and Type also maps each kind to a
 * sub-type string. The setters return this so that fields can be chained. writeToParcel and the
 * Parcel constructor must list the fields in the same order, since a parcel carries no field
 * names. Subclasses extend that parcel by writing their own fields after calling the parent.
 */
package com.dorrolia.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrolia.hcim.connector.ConnectorEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息对象基类
 */
public class BaseMessage implements Serializable, ConnectorEntity, Parcelable {
    /**
     * Kinds of message. Only TEXT and IMAGE carry a preset sub-type string; the rest fall back to
     * their lower-case name.
     */
    public enum Type {
        UNKNOWN, CUSTOM, TEXT("txt"), IMAGE("img"), AUDIO, SIGHT, VIDEO, GIF, ALERT, VCARD, FILE, WEBCAM, MIX, RECEIPT, REDBAG;
        /**
         * 消息子类型
         */
        private String customType;

        Type() {
        }

        Type(String name) {
            this.customType = name;
        }

        /**
         * Turns a constant name into a Type; for example, "TEXT" gives TEXT. A name that matches
         * no constant, including a different case such as "text", prints the stack trace and gives
         * CUSTOM. A null name is not caught here, because Enum.valueOf throws NullPointerException
         * for it.
         */
        public static Type value(String value) {
            Type type = null;
            try {
                type = valueOf(value);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                type = CUSTOM;
            }

            return type;
        }

        public String getCustomType() {
            // For example, TEXT gives "txt", while VIDEO has no sub-type set and gives "video".
            return TextUtils.isEmpty(customType) ? name().toLowerCase() : customType;
        }

        /**
         * Each enum constant is a single shared instance, so the value set here stays on that
         * constant for every later getCustomType call anywhere in the process.
         */
        public Type setCustomType(String customType) {
            this.customType = customType;
            return this;
        }
    }

    public enum SessionType {
        chat, groupchat, sync
    }

    public enum PrivacyType {
        PUBLIC, PRIVATE
    }

    /**
     * Each constant carries the integer that newInstance maps back to it. Messages keep this
     * integer in the encryptType field rather than the enum itself.
     */
    public enum EncryptType {
        NO_ENCRYPT(0), AES256(1), @Deprecated AES128(2), QIM_ENCRYPT(3);

        private int encryptValue;

        EncryptType(int encryptValue) {
            this.encryptValue = encryptValue;
        }

        /**
         * Integers that match no case fall through the default branch and keep NO_ENCRYPT; for
         * example, 7 gives NO_ENCRYPT, just as 0 does.
         */
        public static EncryptType newInstance(int encryptValue) {
            EncryptType type = NO_ENCRYPT;
            switch (encryptValue) {
                case 0:
                    type = NO_ENCRYPT;
                    break;
                case 1:
                    type = AES256;
                    break;
                case 2:
                    type = AES128;
                    break;
                case 3:
                    type = QIM_ENCRYPT;
                    break;
                default:
                    break;
            }
            return type;
        }

        public int getValue() {
            return encryptValue;
        }
    }

    public static final String PUSH_SWITCH_ON = "on";
    public static final String PUSH_SWITCH_OFF = "off";
    /**
     * Sender id that isCommand compares against to mark a message as a command.
     */
    public static final String UID_COMMANDER = "1296604560";
    public static final int STATUS_UNKNOW = 100; // 未知
    public static final int STATUS_SENDING = 101; // 正在发送
    public static final int STATUS_SENT = 102; // 已送达服务端
    public static final int STATUS_TIMEOUT = 103; // 发送超时
    public static final int STATUS_FAILED = 104; // 发送失败
    public static final int STATUS_HTTP_SENT = 105; // 发送成功（http）

    /**
     * Receipt kinds; isRequestReadReceipt compares requestType against the read value.
     */
    public static final long RECEIPT_TYPE_SEND = 1; // 消息回执：消息已发送
    public static final long RECEIPT_TYPE_READ = 2; // 消息回执：消息已读

    public static final int STORE_STATUS_DELETED = 2;
    public static final int STORE_STATUS_REVOKED = 1;
    public static final int STORE_STATUS_NORMAL = 0;

    protected long date;
    protected String business;
    protected String body;
    protected String hint;
    protected String from;
    protected String to;
    protected String messageId;
    protected String groupId;
    protected Type type;
    protected SessionType sessionType;
    protected PrivacyType privacyType;
    // 推送开关
    protected String pushSwitch;
    protected long queueDate;
    protected long storeId;
    protected int storeStatus;
    protected List<String> atList;
    protected int sendStatus;
    /**
     * Holds an EncryptType value, such as 1 for AES256, rather than the enum itself;
     * EncryptType.newInstance converts it back.
     */
    protected int encryptType;
    protected boolean isFromCloudStore;
    protected long receiptType;
    protected long requestType;
    protected int category;

    /**
     * The body is assigned straight to the field, not through setBody, so a subclass that
     * overrides setBody still keeps the body passed here. Every other field keeps its Java
     * default.
     */
    public BaseMessage(String body) {
        this.body = body;
        pushSwitch = PUSH_SWITCH_ON; // 默认开启推送
    }

    public String getHint() {
        return hint;
    }

    public BaseMessage setHint(String hint) {
        this.hint = hint;
        return this;
    }

    /**
     * A null or empty groupId counts as not from a group.
     */
    public boolean isFromGroup() {
        return !TextUtils.isEmpty(groupId);
    }

    public String getGroupId() {
        return groupId;
    }

    public BaseMessage setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public Type getType() {
        return type;
    }

    public BaseMessage setType(Type type) {
        this.type = type;
        return this;
    }

    public PrivacyType getPrivacyType() {
        return privacyType;
    }

    public BaseMessage setPrivacyType(PrivacyType privacyType) {
        this.privacyType = privacyType;
        return this;
    }

    public long getDate() {
        return date;
    }

    public BaseMessage setDate(long date) {
        this.date = date;
        return this;
    }

    public String getBody() {
        return body;
    }

    public BaseMessage setBody(String content) {
        this.body = content;
        return this;
    }

    public String getTo() {
        return to;
    }

    public BaseMessage setTo(String to) {
        this.to = to;
        return this;
    }

    public String getMessageId() {
        return messageId;
    }

    public BaseMessage setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public BaseMessage setFrom(String from) {
        this.from = from;
        return this;
    }

    public long getQueueDate() {
        return queueDate;
    }

    public BaseMessage setQueueDate(long queueDate) {
        this.queueDate = queueDate;
        return this;
    }

    public long getStoreId() {
        return storeId;
    }

    public BaseMessage setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public BaseMessage setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
        return this;
    }

    /**
     * Creates the list on first use, so callers and addAtUid never see null. The returned list is
     * the live field, so changes made to it change the message.
     */
    public List<String> getAtList() {
        if (atList == null) {
            atList = new ArrayList<>();
        }
        return atList;
    }

    /**
     * Stores the given list as it is. A null value is replaced by a new empty list on the next
     * getAtList call.
     */
    public BaseMessage setAtList(List<String> atList) {
        this.atList = atList;
        return this;
    }

    public BaseMessage addAtUid(String uid) {
        getAtList().add(uid);
        return this;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public BaseMessage setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
        return this;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public BaseMessage setEncryptType(int encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public boolean isFromCloudStore() {
        return isFromCloudStore;
    }

    public BaseMessage setFromCloudStore(boolean fromCloudStore) {
        isFromCloudStore = fromCloudStore;
        return this;
    }

    public String getPushSwitch() {
        return pushSwitch;
    }

    public BaseMessage setPushSwitch(String pushSwitch) {
        this.pushSwitch = pushSwitch;
        return this;
    }

    public long getReceiptType() {
        return receiptType;
    }

    public BaseMessage setReceiptType(long receiptType) {
        this.receiptType = receiptType;
        return this;
    }

    public long getRequestType() {
        return requestType;
    }

    public BaseMessage setRequestType(long requestType) {
        this.requestType = requestType;
        return this;
    }

    /**
     * True only when requestType equals RECEIPT_TYPE_READ (2); a value of 1 or 0 gives false.
     */
    public boolean isRequestReadReceipt() {
        return requestType == BaseMessage.RECEIPT_TYPE_READ;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public BaseMessage setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
        return this;
    }

    public String getBusiness() {
        return business;
    }

    public BaseMessage setBusiness(String business) {
        this.business = business;
        return this;
    }

    public int getCategory() {
        return category;
    }

    public BaseMessage setCategory(int category) {
        this.category = category;
        return this;
    }

    /**
     * TextUtils.equals treats two nulls as equal, but UID_COMMANDER is not null, so a null sender
     * gives false.
     */
    public boolean isCommand() {
        return TextUtils.equals(UID_COMMANDER, getFrom());
    }

    @Override
    public String toString() {
        // Lists every field except privacyType, requestType and business.
        return "BaseMessage{" +
                "atList=" + atList +
                ", date=" + date +
                ", body='" + getBody() + '\'' +
                ", hint='" + hint + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", messageId='" + messageId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", type='" + type + '\'' +
                ", sessionType='" + sessionType + '\'' +
                ", pushSwitch='" + pushSwitch + '\'' +
                ", queueDate=" + queueDate +
                ", storeId=" + storeId +
                ", storeStatus=" + storeStatus +
                ", sendStatus=" + sendStatus +
                ", encryptType=" + encryptType +
                ", isFromCloudStore=" + isFromCloudStore +
                ", receiptType=" + receiptType +
                ", category=" + category +
                '}';
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A field added on one side
     * must be added at the same position on the other, or every later field is read from the wrong
     * bytes.
     */
    protected BaseMessage(Parcel in) {
        this.date = in.readLong();
        this.body = in.readString();
        this.hint = in.readString();
        this.from = in.readString();
        this.to = in.readString();
        this.messageId = in.readString();
        this.groupId = in.readString();
        int tmpType = in.readInt();
        // -1 stands for a null enum, and any other value is an index into values(). Reordering or
        // inserting constants therefore changes what an already written parcel decodes to.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        int tmpSessionType = in.readInt();
        this.sessionType = tmpSessionType == -1 ? null : SessionType.values()[tmpSessionType];
        int tmpPrivacyType = in.readInt();
        this.privacyType = tmpPrivacyType == -1 ? null : PrivacyType.values()[tmpPrivacyType];
        this.pushSwitch = in.readString();
        this.queueDate = in.readLong();
        this.storeId = in.readLong();
        this.storeStatus = in.readInt();
        // A list written as null reads back as null here, not as an empty list.
        this.atList = in.createStringArrayList();
        this.sendStatus = in.readInt();
        this.encryptType = in.readInt();
        this.isFromCloudStore = in.readByte() != 0;
        this.receiptType = in.readLong();
        this.requestType = in.readLong();
        this.business = in.readString();
        this.category = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.date);
        dest.writeString(this.body);
        dest.writeString(this.hint);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.messageId);
        dest.writeString(this.groupId);
        // Enums are written as their ordinal, with -1 for null, matching the reads in the Parcel
        // constructor.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.sessionType == null ? -1 : this.sessionType.ordinal());
        dest.writeInt(this.privacyType == null ? -1 : this.privacyType.ordinal());
        dest.writeString(this.pushSwitch);
        dest.writeLong(this.queueDate);
        dest.writeLong(this.storeId);
        dest.writeInt(this.storeStatus);
        dest.writeStringList(this.atList);
        dest.writeInt(this.sendStatus);
        dest.writeInt(this.encryptType);
        // The flag is written as byte 1 or 0 and read back as true for any byte that is not 0.
        dest.writeByte(this.isFromCloudStore ? (byte) 1 : (byte) 0);
        dest.writeLong(this.receiptType);
        dest.writeLong(this.requestType);
        dest.writeString(this.business);
        dest.writeInt(this.category);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild a plain BaseMessage. Subclasses declare their own CREATOR so that they
     * come back as their own class.
     */
    public static final Creator<BaseMessage> CREATOR = new Creator<BaseMessage>() {
        @Override
        public BaseMessage createFromParcel(Parcel source) {
            return new BaseMessage(source);
        }

        @Override
        public BaseMessage[] newArray(int size) {
            return new BaseMessage[size];
        }
    };
}
