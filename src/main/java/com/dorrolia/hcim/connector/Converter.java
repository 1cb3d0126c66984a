/*
 * Translates between the SDK's message, notice, command, device and login objects and the
 * generated protocol packets, in both directions, and builds the small control packets (ping,
 * logout, negotiation, message response). Outgoing packets get a fresh mId from the synchronized
 * nextId counter, and most outgoing conversions read the shared HCConfig from HCSDK.INSTANCE to
 * fill the business name and the service domain, so the SDK must be configured before they run.
 * Incoming conversions rebuild the SDK objects field by field, routing receipts, notice types and
 * command types to their specialised subclasses. buildOne wraps any finished packet in the
 * EOneMessage envelope that is sent as a single frame.
 */
package com.dorrolia.hcim.connector;

import android.text.TextUtils;

import com.dorrolia.hcim.core.im.HCConfig;
import com.dorrolia.hcim.core.im.HCSDK;
import com.dorrolia.hcim.entity.BaseCommand;
import com.dorrolia.hcim.entity.BaseError;
import com.dorrolia.hcim.entity.BaseMessage;
import com.dorrolia.hcim.entity.BaseNotice;
import com.dorrolia.hcim.entity.ConflictError;
import com.dorrolia.hcim.entity.DeleteCommand;
import com.dorrolia.hcim.entity.ImDevice;
import com.dorrolia.hcim.entity.ImLoginInfo;
import com.dorrolia.hcim.entity.KickoffCommand;
import com.dorrolia.hcim.entity.NoGroupError;
import com.dorrolia.hcim.entity.NotInGroupError;
import com.dorrolia.hcim.entity.OfflineNotice;
import com.dorrolia.hcim.entity.OnlineNotice;
import com.dorrolia.hcim.entity.QueryCommand;
import com.dorrolia.hcim.entity.ReceiptMessage;
import com.dorrolia.hcim.entity.RevokeCommand;
import com.dorrolia.hcim.entity.SpeakingNotice;
import com.dorrolia.hcim.entity.TypingNotice;
import com.dorrolia.hcim.entity.UploadCommand;
import com.dorrolia.hcim.manager.BizManager;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EAuth;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EAuthResponse;
import com.dorrolia.hcim.proto.nano.ProtoPackets.ECommand;
import com.dorrolia.hcim.proto.nano.ProtoPackets.ECommandResponse;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EDevice;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EError;
import com.dorrolia.hcim.proto.nano.ProtoPackets.ELogout;
import com.dorrolia.hcim.proto.nano.ProtoPackets.ELogoutResponse;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EMessage;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EMessageHint;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EMessageReceipt;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EMessageRequest;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EMessageResponse;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EMessageTypeInfo;
import com.dorrolia.hcim.proto.nano.ProtoPackets.ENegotiation;
import com.dorrolia.hcim.proto.nano.ProtoPackets.ENotice;
import com.dorrolia.hcim.proto.nano.ProtoPackets.ENoticeResponse;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EOneMessage;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EPing;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EPong;
import com.dorrolia.hcim.proto.nano.ProtoPackets.EUID;
import com.dorrolia.hcim.utils.HCTools;
import com.dorrolia.hcim.utils.L;
import com.dorrolia.hcim.utils.NumUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message协议转换器
 * <p>
 * 请不要使用
 */
class Converter {

    /**
     * Treats both null and the empty string as absent, so optional protocol fields are only
     * assigned when they hold text and otherwise keep the packet's default.
     */
    private static boolean hasField(String field) {
        return !TextUtils.isEmpty(field);
    }

    //生成消息ID的前缀
    private static String prefix = HCTools.randomString(5) + "-";
    /**
     * Counter shared by every packet built in this process; it starts at 0 when the class loads
     * and is only advanced inside nextId.
     */
    private static long randomId = 0;

    /**
     * Synchronized so two threads building packets at once never read and increment the counter
     * together; ids come out as the per-process random prefix, a dash, then 0, 1, 2 and so on, so
     * they differ within one process and the prefix separates runs.
     */
    private static synchronized String nextId() {
        return prefix + Long.toString(randomId++);
    }

    ///////////////////////////////////////////////////
    //
    // 构造协议对象
    //
    ///////////////////////////////////////////////////
    //<editor-fold desc="构造协议对象">
    /**
     * 构建协商数据包
     *
     * @param useTLS 是否使用tls
     */
    protected static ENegotiation convert(boolean useTLS) {
        // The negotiation packet only carries the TLS wish and a request id; it is normally the
        // first packet of a connection, before authentication.
        ENegotiation imNegotiation = new ENegotiation();
        imNegotiation.supportTLS = useTLS;
        imNegotiation.mId = nextId();
        return imNegotiation;
    }

    /**
     * 构建EDevice对象
     *
     * @param device 终端设备
     * @return EDevice对象
     */
    protected static EDevice convert(ImDevice device) {
        // The device id is copied unconditionally, while each optional descriptive field is copied
        // only when non-empty, leaving the packet default otherwise.
        EDevice protoDevice = new EDevice();
        protoDevice.deviceId = device.getDeviceId();
        if (hasField(device.getDeviceModel()))
            protoDevice.deviceModel = device.getDeviceModel();
        if (hasField(device.getPlatform()))
            protoDevice.platform = device.getPlatform();
        if (hasField(device.getPushToken()))
            protoDevice.pushToken = device.getPushToken();
        if (hasField(device.getPushDeviceId()))
            protoDevice.pushDevice = device.getPushDeviceId();
        if (hasField(device.getDeviceName()))
            protoDevice.deviceName = device.getDeviceName();
        if (hasField(device.getOs()))
            protoDevice.os = device.getOs();
        return protoDevice;
    }

    /**
     * 构建用户信息
     *
     * @param loginInfo 用户信息
     * @param device    终端设备
     * @return 用户认证信息
     */
    protected static EAuth convert(ImLoginInfo loginInfo, ImDevice device) {
        // The device sub-packet is built first and attached whole, so authentication always
        // carries the device description built by the method above.
        EDevice protoDevice = convert(device);
        EAuth protoAuth = new EAuth();
        protoAuth.mId = nextId();
        protoAuth.appVersion = loginInfo.getClientVersion();
        // SASL type and login type are enums sent by their toString names, so renaming an enum
        // constant changes what the server receives.
        protoAuth.type = loginInfo.getSaslType().toString();
        protoAuth.userId = loginInfo.getAccount();
        protoAuth.authstr = loginInfo.getToken();
        protoAuth.loginType = loginInfo.getLoginType().toString();
        protoAuth.domain = loginInfo.getDomain();
        protoAuth.device = protoDevice;
        // Business and extra are optional and skipped when empty; the other login fields are
        // copied even when null or empty.
        if (hasField(loginInfo.getBusiness()))
            protoAuth.business = loginInfo.getBusiness();
        if (hasField(loginInfo.getExtra()))
            protoAuth.extra = loginInfo.getExtra();
        return protoAuth;
    }
    //</editor-fold>

    ///////////////////////////////////////////////////
    //
    // EMessage相关转换
    //
    ///////////////////////////////////////////////////
    //<editor-fold desc="EMessage相关转换">

    /**
     * 协议到对象转换
     *
     * @param protoMessage 消息协议对象
     * @return 消息对象
     */
    protected static BaseMessage convert(EMessage protoMessage) {
        // Same as the two-argument form with no owner, so group messages keep the recipient that
        // the packet itself names.
        return convert(protoMessage, null);
    }

    /**
     * 协议到对象转换
     *
     * @param protoMessage 消息协议对象
     * @return 消息对象
     */
    protected static BaseMessage convert(EMessage protoMessage, String owner) {
        BaseMessage message = null;
        // A packet that carries a receipt is decoded as a ReceiptMessage and skips body, type,
        // request and hint handling; only the shared fields below are added to it.
        if (protoMessage.msgReceipt == null) {
            message = new BaseMessage(protoMessage.bodyContent);
            message.setType(convert(protoMessage.msgTypeInfo));
            // A group id of 0 or less means a one-to-one message, so no group id is set; a
            // positive id is kept as its decimal string, for example 1024 becomes "1024".
            if (protoMessage.gid > 0L) {
                message.setGroupId(String.valueOf(protoMessage.gid));
                //群聊中的消息填充toId为自己的id
                if (owner != null) {
                    message.setTo(owner);
                }
            }
            EMessageRequest qRequest = protoMessage.msgRequest;
            if (qRequest != null) {
                message.setRequestType(qRequest.requestType);
            }
            EMessageHint msgHint = protoMessage.msgHint;
            if (msgHint != null) {
                message.setHint(msgHint.hint);
                // The wire boolean becomes the text "on" or "off", the same words the outgoing
                // hint conversion checks, so a round trip keeps the setting.
                if (msgHint.pushswitch) {
                    message.setPushSwitch("on");
                } else {
                    message.setPushSwitch("off");
                }
                // The at list travels as one comma-joined string, for example "u1,u2" becomes the
                // list [u1, u2]; an empty string leaves the list unset.
                if (!TextUtils.isEmpty(msgHint.at)) {
                    String[] atUsers = msgHint.at.split(",");
                    message.setAtList(Arrays.asList(atUsers));
                }
            }
        } else {
            message = convert(protoMessage.msgReceipt);
        }
        // Only falls back to the packet recipient when the owner rule above has not already set
        // one, so a group owner is never overwritten.
        if (TextUtils.isEmpty(message.getTo())) {
            message.setTo(convert(protoMessage.to));
        }
        message.setMessageId(protoMessage.messageId);
        message.setEncryptType(protoMessage.encType);
        message.setFrom(convert(protoMessage.from));
        message.setStoreId(protoMessage.storeId);
        message.setDate(protoMessage.createTime);
        // Privacy comes from the same type info as the message type; unknown privacy codes decode
        // as PUBLIC.
        message.setPrivacyType(convert(protoMessage.msgTypeInfo.privacyType));
        message.setSessionType(convertSessionType(protoMessage.sessionType));
        message.setBusiness(protoMessage.businessType);
        message.setCategory(protoMessage.category);
        return message;
    }

    /**
     * Rebuilds a read receipt: the receipted message's id, store id and status plus its delivery
     * counters, with the group id kept only when positive, as for ordinary messages.
     */
    private static BaseMessage convert(EMessageReceipt msgReceipt) {
        ReceiptMessage message = new ReceiptMessage(msgReceipt.messageStatus,
                msgReceipt.messageId, msgReceipt.storeId);
        message.setTotal(msgReceipt.total);
        message.setSendTotal(msgReceipt.sendTotal);
        message.setReadTotal(msgReceipt.readTotal);
        if (msgReceipt.gid > 0L)
            message.setReceiptGroupId(String.valueOf(msgReceipt.gid));
        return message;
    }

    /**
     * Any unrecognised session code decodes as a one-to-one chat rather than failing.
     */
    private static BaseMessage.SessionType convertSessionType(int type) {
        BaseMessage.SessionType sessionType;
        switch (type) {
            case EMessage.ESessionType.P2P:
                sessionType = BaseMessage.SessionType.chat;
                break;
            case EMessage.ESessionType.Group:
                sessionType = BaseMessage.SessionType.groupchat;
                break;
            case EMessage.ESessionType.SYNC:
                sessionType = BaseMessage.SessionType.sync;
                break;
            default:
                sessionType = BaseMessage.SessionType.chat;
        }
        return sessionType;
    }

    /**
     * Unrecognised privacy codes fall back to PUBLIC, matching the outgoing default.
     */
    private static BaseMessage.PrivacyType convert(int privacyType) {
        BaseMessage.PrivacyType type;
        switch (privacyType) {
            case EMessageTypeInfo.EMessagePrivacyType.PUBLIC:
                type = BaseMessage.PrivacyType.PUBLIC;
                break;
            case EMessageTypeInfo.EMessagePrivacyType.PRIVATE:
                type = BaseMessage.PrivacyType.PRIVATE;
                break;
            default:
                type = BaseMessage.PrivacyType.PUBLIC;
        }
        return type;
    }

    /**
     * 协议到对象转换
     *
     * @param protoMessageResp 消息协议对象
     * @return 消息对象
     */
    protected static String convert(EMessageResponse protoMessageResp) {
        // Only the message id is taken from a send acknowledgement; the caller matches it against
        // the message it sent.
        return protoMessageResp.messageId;
    }

    /**
     * 对象到协议转换
     *
     * @param message 消息对象
     * @return 消息协议对象
     */
    protected static EMessage convert(BaseMessage message) {
        // The shared config must already exist; the recipient conversion below throws if it is
        // null.
        HCConfig config = HCSDK.INSTANCE.getConfig();
        EMessage protoMessage = new EMessage();
        protoMessage.mId = nextId();
        protoMessage.messageId = message.getMessageId();
        // An empty or non-numeric group id is left to NumUtils.parseLong, whose result becomes the
        // numeric group id on the wire.
        protoMessage.gid = NumUtils.parseLong(message.getGroupId());
        protoMessage.createTime = message.getDate();
        protoMessage.storeId = message.getStoreId();
        protoMessage.msgTypeInfo = convert(message.getType(), message.getPrivacyType());
        protoMessage.from = convert(message.getFrom(), false);
        // isFromGroup decides both the recipient domain (group or user) and the raw session type 1
        // or 0 written two lines below.
        protoMessage.to = convert(message.getTo(), message.isFromGroup());
        protoMessage.encType = message.getEncryptType();
        protoMessage.sessionType = message.isFromGroup() ? 1 : 0;
        protoMessage.msgHint = convert(message.getHint(), message.getPushSwitch()
                , message.getAtList());
        // Messages without their own business name inherit the one from the SDK config, so every
        // outgoing message carries one when the config has one.
        protoMessage.businessType = TextUtils.isEmpty(message.getBusiness()) ? config.getBusiness() : message.getBusiness();
        protoMessage.category = message.getCategory();
        // Receipts send an empty body and carry their data in the receipt sub-packet instead of
        // the message text.
        if (message instanceof ReceiptMessage) {
            ReceiptMessage receiptMessage = (ReceiptMessage) message;
            protoMessage.msgReceipt = convert(receiptMessage);
            protoMessage.bodyContent = "";
        } else {
            protoMessage.bodyContent = message.getBody();
            // Any non-zero request type on the message is sent as request type 2; a zero request
            // type sends no request sub-packet at all.
            if (message.getRequestType() != 0) {
                EMessageRequest imMsgRequest = new EMessageRequest();
                imMsgRequest.requestType = 2;
                protoMessage.msgRequest = imMsgRequest;
            }
        }
        return protoMessage;
    }
    //</editor-fold>

    ///////////////////////////////////////////////////
    //
    // ENotice相关转换
    //
    ///////////////////////////////////////////////////
    //<editor-fold desc="ENOTICE转换">

    protected static ENotice convert(BaseNotice notice) {
        // Shares the outgoing field mapping with messages and commands: business falls back to the
        // config, the sender uses the user domain and the recipient domain follows isFromGroup.
        HCConfig config = HCSDK.INSTANCE.getConfig();
        ENotice protoNtc = new ENotice();
        protoNtc.mId = nextId();
        protoNtc.createTime = notice.getDate();
        protoNtc.business = TextUtils.isEmpty(notice.getBusiness()) ? config.getBusiness() : notice.getBusiness();
        protoNtc.gid = NumUtils.parseLong(notice.getGroupId());
        protoNtc.from = convert(notice.getFrom(), false);
        protoNtc.to = convert(notice.getTo(), notice.isFromGroup());
        protoNtc.content = notice.getBody();
        protoNtc.noticeId = notice.getMessageId();
        protoNtc.category = notice.getCategory();
        //转换系统事件
        if (notice instanceof TypingNotice) {
            protoNtc.type = ENotice.ENoticeType.TYPING;
        } else if (notice instanceof SpeakingNotice) {
            protoNtc.type = ENotice.ENoticeType.SPEAKING;
        } else if (notice instanceof OfflineNotice) {
            throw new IllegalArgumentException("OfflineNotice can not convert to ENotice.");
        } else if (notice instanceof OnlineNotice) {
            throw new IllegalArgumentException("OnlineNotice can not convert to ENotice.");
        } else {
            // Custom notices also send their custom type name, and their content is replaced by
            // customNoticeJson, overwriting the plain body copied above.
            protoNtc.type = ENotice.ENoticeType.CUSTOM;
            protoNtc.extTypeName = notice.getCustomType();
            protoNtc.content = customNoticeJson(notice.getBody());
        }
        return protoNtc;
    }
    //</editor=fold>

    ///////////////////////////////////////////////////
    //
    // ECOMMAND相关转换
    //
    ///////////////////////////////////////////////////
    //<editor=fold desc="ECommand相关转换">

    protected static ECommand convert(BaseCommand cmd) {
        // Only revoke commands get an explicit type; every other outgoing command keeps the
        // packet's default type.
        HCConfig config = HCSDK.INSTANCE.getConfig();
        ECommand protoCmd = new ECommand();
        protoCmd.mId = nextId();
        protoCmd.from = convert(cmd.getFrom(), false);
        protoCmd.to = convert(cmd.getTo(), cmd.isFromGroup());
        protoCmd.content = cmd.getBody();
        protoCmd.cmdId = cmd.getMessageId();
        protoCmd.business = TextUtils.isEmpty(cmd.getBusiness()) ? config.getBusiness() : cmd.getBusiness();
        protoCmd.category = cmd.getCategory();
        //转换系统事件
        if (cmd instanceof RevokeCommand)
            protoCmd.type = ECommand.ECommandType.REVOKE;
        return protoCmd;
    }

    protected static BaseCommand convert(ECommand protoCmd) {
        // The content is parsed once up front; when it is not a JSON object the error is printed
        // and only the content-only command types below can still be decoded.
        JSONObject secJSO = null;
        try {
            secJSO = new JSONObject(protoCmd.content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseCommand cmd = null;
        if (secJSO != null) {
            // Revoke, kickoff and query commands are rebuilt from the parsed JSON by their own
            // fill methods.
            switch (protoCmd.type) {
                case ECommand.ECommandType.REVOKE:
                    cmd = RevokeCommand.fill(secJSO);
                    break;
                case ECommand.ECommandType.KICKOFF:
                    cmd = KickoffCommand.fill(secJSO);
                    break;
                case ECommand.ECommandType.QUERY:
                    cmd = QueryCommand.fill(secJSO);
                    break;
                default:
            }
        }
        // Upload-log and delete commands do not need JSON, so they are chosen whatever the content
        // holds.
        switch (protoCmd.type) {
            case ECommand.ECommandType.UPLOADLOG:
                cmd = new UploadCommand();
                break;
            case ECommand.ECommandType.DELETE:
                cmd = new DeleteCommand(protoCmd.content);
                break;
            default:
        }
        // Anything unmatched, including a known type whose JSON failed to parse, becomes a plain
        // command holding the raw content with a CUSTOM type named by extTypeName.
        if (cmd == null) {
            cmd = new BaseCommand(protoCmd.content);
            cmd.setType(BaseMessage.Type.CUSTOM.setCustomType(protoCmd.extTypeName));
        }
        // These shared fields are applied after the type switch, so they overwrite anything the
        // fill methods set for the same fields.
        cmd.setBusiness(protoCmd.business);
        cmd.setMessageId(protoCmd.cmdId);
        cmd.setDate(protoCmd.createTime);
        cmd.setFrom(convert(protoCmd.from));
        cmd.setTo(convert(protoCmd.to));
        cmd.setCategory(protoCmd.category);
        // As with messages, a group id of 0 or less is treated as no group.
        if (protoCmd.gid > 0L) {
            cmd.setGroupId(String.valueOf(protoCmd.gid));
        }
        return cmd;
    }
    //</editor-fold>

    ///////////////////////////////////////////////////
    //
    // ENOTICE相关转换
    //
    ///////////////////////////////////////////////////
    //<editor=fold desc="ENOTICE相关转换">

    protected static BaseNotice convert(ENotice protoNtc) {
        // Online and offline notices parse their content as JSON, typing and speaking need none,
        // and all other types become a base notice whose body goes through customNoticeBody.
        BaseNotice notice = null;
        String noticeContent = protoNtc.content;
        try {
            switch (protoNtc.type) {
                case ENotice.ENoticeType.ONLINE:
                    notice = OnlineNotice.fill(new JSONObject(noticeContent));
                    break;

                case ENotice.ENoticeType.OFFLINE:
                    notice = OfflineNotice.fill(new JSONObject(noticeContent));
                    break;

                case ENotice.ENoticeType.TYPING:
                    notice = new TypingNotice();
                    break;

                case ENotice.ENoticeType.SPEAKING:
                    notice = new SpeakingNotice();
                    break;

                default:
                    notice = new BaseNotice(customNoticeBody(noticeContent));
                    notice.setCustomType(protoNtc.extTypeName);
                    break;
            }
            // Common fields are set inside the try, so a failure here is caught as well.
            notice.setBusiness(protoNtc.business);
            notice.setMessageId(protoNtc.noticeId);
            notice.setDate(protoNtc.createTime);
            notice.setFrom(convert(protoNtc.from));
            notice.setTo(convert(protoNtc.to));
            notice.setCategory(protoNtc.category);
            if (protoNtc.gid > 0L) {
                notice.setGroupId(String.valueOf(protoNtc.gid));
            }
        } catch (Exception e) {
            L.e("Converter, convert ENotice, error: " + e.getMessage());
        }
        return notice;
    }

    /**
     * Outgoing half of the custom notice body rule: an empty body is sent as "", and only in
     * hotchat mode is a body wrapped as a JSON object under "extra"; otherwise it is sent
     * unchanged.
     */
    private static String customNoticeJson(String originBody) {
        String body = originBody;
        if (TextUtils.isEmpty(originBody)) {
            body = "";
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                if (BizManager.getInstance().isHotchat()) {
                    jsonObject.put("extra", originBody);
                    body = jsonObject.toString();
                } else {
                    body = originBody;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    /**
     * This reverses customNoticeJson. The content is parsed as JSON before the hotchat check, so
     * content that is not a JSON object (a body sent unwrapped) is kept as it is in every mode. In
     * hotchat mode it is reduced to its "extra" field only when that field exists.
     */
    private static String customNoticeBody(String originJson) {
        String body = "";
        if (TextUtils.isEmpty(originJson)) {
            body = "";
        } else {
            try {
                // Any parse failure, including content that is plain text rather than a JSON
                // object, is caught below and the content is returned as it is.
                JSONObject jsonObject = new JSONObject(originJson);
                if (BizManager.getInstance().isHotchat()
                        && jsonObject.has("extra")) {
                    body = jsonObject.optString("extra");
                } else {
                    body = originJson;
                }
            } catch (Exception e) {
                e.printStackTrace();
                body = originJson;
            }
        }
        return body;
    }
    //</editor=fold>

    ///////////////////////////////////////////////////
    //
    // EMessageReceipt相关转换
    //
    ///////////////////////////////////////////////////
    //<editor-fold desc="EMessageReceipt相关转换">
    private static EMessageReceipt convert(ReceiptMessage receiptMessage) {
        // Outgoing receipts always report the READED status whatever the ReceiptMessage holds, and
        // send no delivery counters; only ids, status and group id are filled.
        EMessageReceipt receipt = new EMessageReceipt();
        receipt.messageId = receiptMessage.getReceiptMessageId();
        receipt.storeId = receiptMessage.getReceiptStoreId();
        receipt.messageStatus = EMessageReceipt.EMessageStatus.READED;
        receipt.gid = NumUtils.parseLong(receiptMessage.getReceiptGroupId());
        return receipt;
    }
    //</editor-fold>

    ///////////////////////////////////////////////////
    //
    // EMessageHint相关转换
    //
    ///////////////////////////////////////////////////
    //<editor-fold desc="EMessageHint相关转换">
    private static EMessageHint convert(String hint, String pushSwitch, List<String> atList) {
        EMessageHint eMsgHint = null;
        // A hint sub-packet is built only when at least one of hint, push switch or at list has
        // content; otherwise null is returned and the message carries no hint.
        boolean hasAtList = atList != null && !atList.isEmpty();
        if (hasField(hint) || hasField(pushSwitch) || hasAtList) {
            eMsgHint = new EMessageHint();
            if (hasField(hint)) {
                eMsgHint.hint = hint;
            }

            if (hasField(pushSwitch)) {
                // Only the exact text "on" enables push; any other non-empty value sends false,
                // and an empty value leaves the packet default.
                eMsgHint.pushswitch = "on".equals(pushSwitch);
            }

            if (hasAtList) {
                // Each entry is prefixed with a comma and the first character is dropped, so [u1,
                // u2] gives ",u1,u2" and then "u1,u2", the form the incoming split expects.
                StringBuilder buff = new StringBuilder();
                for (String at : atList) {
                    buff.append(",").append(at);
                }
                eMsgHint.at = buff.substring(1, buff.length());
            }
        }
        return eMsgHint;
    }
    //</editor-fold>

    ///////////////////////////////////////////////////
    //
    // EUid相关转换
    //
    ///////////////////////////////////////////////////
    //<editor-fold desc="EUid相关转换">
    private static String convert(EUID protoUid) {
        // A missing address decodes as the empty string, so callers always get a non-null id when
        // the packet's user field is set.
        return protoUid == null ? "" : protoUid.user;
    }

    /**
     * Builds an address from a user or group id and the configured service name; group addresses
     * get "muc." placed before that domain so the server routes them to the group service.
     */
    private static EUID convert(String userOrGid, boolean isGroup) {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        // Every outgoing conversion that sets a sender or recipient passes through here, so an
        // uninitialised SDK fails at this point with a NullPointerException.
        if (config == null) {
            throw new NullPointerException("IM-SDK 未初始化");
        } else {
            EUID eUid = new EUID();
            eUid.user = userOrGid;
            eUid.domain = config.getServiceName();
            if (isGroup) eUid.domain = "muc." + eUid.domain;
            return eUid;
        }
    }
    //</editor-fold>

    ///////////////////////////////////////////////////
    //
    // MSTypeInfo相关转换
    //
    ///////////////////////////////////////////////////
    //<editor-fold desc="MSTypeInfo相关转换">
    protected static BaseMessage.Type convert(EMessageTypeInfo typeInfo) {
        BaseMessage.Type type;
        // Maps each wire message type to the matching SDK type; unknown codes decode as UNKNOWN.
        switch (typeInfo.messageType) {

            case EMessageTypeInfo.EMessageType.UNKNOWN:
                type = BaseMessage.Type.UNKNOWN;
                break;

            case EMessageTypeInfo.EMessageType.CUSTOM:
                type = BaseMessage.Type.CUSTOM;
                break;

            case EMessageTypeInfo.EMessageType.TXT:
                type = BaseMessage.Type.TEXT;
                break;

            case EMessageTypeInfo.EMessageType.VIDEO:
                type = BaseMessage.Type.VIDEO;
                break;

            case EMessageTypeInfo.EMessageType.AUDIO:
                type = BaseMessage.Type.AUDIO;
                break;

            case EMessageTypeInfo.EMessageType.IMAGE:
                type = BaseMessage.Type.IMAGE;
                break;

            case EMessageTypeInfo.EMessageType.FILE:
                type = BaseMessage.Type.FILE;
                break;

            case EMessageTypeInfo.EMessageType.VCARD:
                type = BaseMessage.Type.VCARD;
                break;

            case EMessageTypeInfo.EMessageType.MIX:
                type = BaseMessage.Type.MIX;
                break;

            case EMessageTypeInfo.EMessageType.WEBCAM:
                type = BaseMessage.Type.WEBCAM;
                break;

            case EMessageTypeInfo.EMessageType.GIF:
                type = BaseMessage.Type.GIF;
                break;

            case EMessageTypeInfo.EMessageType.RECEIPT:
                type = BaseMessage.Type.RECEIPT;
                break;

            case EMessageTypeInfo.EMessageType.ALERT:
                type = BaseMessage.Type.ALERT;
                break;
            case EMessageTypeInfo.EMessageType.SIGHT:
                type = BaseMessage.Type.SIGHT;
                break;
            case EMessageTypeInfo.EMessageType.REDBAG:
                type = BaseMessage.Type.REDBAG;
                break;
            default:
                type = BaseMessage.Type.UNKNOWN;
        }
        //设置自定义类型
        type.setCustomType(typeInfo.typeName);
        return type;
    }

    protected static EMessageTypeInfo convert(BaseMessage.Type type, BaseMessage.PrivacyType privacyType) {
        EMessageTypeInfo msgTypeInfo = null;
        // A message without a type sends no type info at all, and the privacy setting is then
        // dropped too.
        if (type == null) {
            msgTypeInfo = null;
        } else {
            msgTypeInfo = new EMessageTypeInfo();
            msgTypeInfo.messageType = convert(type);
            // The custom type name wins; otherwise the enum name in lower case is sent, for
            // example TEXT becomes "text".
            if (hasField(type.getCustomType())) {
                msgTypeInfo.typeName = type.getCustomType();
            } else {
                msgTypeInfo.typeName = type.name().toLowerCase();
            }
            // A missing privacy type is sent as PUBLIC, matching the incoming default for unknown
            // codes.
            if (privacyType == null) {
                msgTypeInfo.privacyType = EMessageTypeInfo.EMessagePrivacyType.PUBLIC;
            } else {
                switch (privacyType) {
                    case PRIVATE:
                        msgTypeInfo.privacyType = EMessageTypeInfo.EMessagePrivacyType.PRIVATE;
                        break;

                    case PUBLIC:
                        msgTypeInfo.privacyType = EMessageTypeInfo.EMessagePrivacyType.PUBLIC;
                        break;

                    default:
                        msgTypeInfo.privacyType = EMessageTypeInfo.EMessagePrivacyType.PUBLIC;
                }
            }
        }
        return msgTypeInfo;
    }

    /**
     * Exact inverse of the incoming type mapping above; a new Type constant must be added to both
     * switches or it travels as UNKNOWN.
     */
    private static int convert(BaseMessage.Type imMsgType) {
        int type;
        switch (imMsgType) {
            case UNKNOWN:
                type = EMessageTypeInfo.EMessageType.UNKNOWN;
                break;

            case CUSTOM:
                type = EMessageTypeInfo.EMessageType.CUSTOM;
                break;

            case TEXT:
                type = EMessageTypeInfo.EMessageType.TXT;
                break;

            case VIDEO:
                type = EMessageTypeInfo.EMessageType.VIDEO;
                break;

            case AUDIO:
                type = EMessageTypeInfo.EMessageType.AUDIO;
                break;

            case IMAGE:
                type = EMessageTypeInfo.EMessageType.IMAGE;
                break;

            case FILE:
                type = EMessageTypeInfo.EMessageType.FILE;
                break;

            case VCARD:
                type = EMessageTypeInfo.EMessageType.VCARD;
                break;

            case MIX:
                type = EMessageTypeInfo.EMessageType.MIX;
                break;

            case WEBCAM:
                type = EMessageTypeInfo.EMessageType.WEBCAM;
                break;

            case GIF:
                type = EMessageTypeInfo.EMessageType.GIF;
                break;

            case RECEIPT:
                type = EMessageTypeInfo.EMessageType.RECEIPT;
                break;

            case ALERT:
                type = EMessageTypeInfo.EMessageType.ALERT;
                break;
            case SIGHT:
                type = EMessageTypeInfo.EMessageType.SIGHT;
                break;
            case REDBAG:
                type = EMessageTypeInfo.EMessageType.REDBAG;
                break;
            default:
                type = EMessageTypeInfo.EMessageType.UNKNOWN;
        }
        return type;
    }
    //</editor-fold>

    ///////////////////////////////////////////////////
    //
    // IMErrer相关转换
    //
    ///////////////////////////////////////////////////
    //<editor-fold desc="Error相关转换">
    protected static BaseError convert(EError error) {
        BaseError imError;
        // Not-in-group, no-group and conflict errors are parsed into their own subclasses from
        // errorInfo; every other error type becomes a BaseError holding the raw errorInfo.
        switch (error.type) {
            case EError.EErrorType.NOTINGROUP:
                imError = NotInGroupError.parse(error.errorInfo);
                break;

            case EError.EErrorType.NOGROUP:
                imError = NoGroupError.parse(error.errorInfo);
                break;

            case EError.EErrorType.CONFLICT:
                imError = ConflictError.parse(error.errorInfo);
                break;

            default:
                imError = new BaseError().setErrorInfo(error.errorInfo);

        }
        return imError;
    }
    //</editor-fold>

    ///////////////////////////////////////////////////
    //
    // Ping、Pong、Logout等非消息协议
    //
    ///////////////////////////////////////////////////
    static EPing buildPing() {
        // A ping carries only its request id, which comes from the shared counter like every other
        // outgoing packet.
        EPing imPing = new EPing();
        imPing.mId = nextId();
        return imPing;
    }

    static com.dorrolia.hcim.proto.nano.ProtoPackets.EMessageResponse buildMessageResponse(String messageId, BaseMessage.SessionType type) {
        com.dorrolia.hcim.proto.nano.ProtoPackets.EMessageResponse imMsgRsp = new com.dorrolia.hcim.proto.nano.ProtoPackets.EMessageResponse();
        imMsgRsp.mId = nextId();
        imMsgRsp.messageId = messageId;
        // A null session type leaves the packet's default session field untouched; any other value
        // maps to the matching wire session code.
        if (type != null) {
            switch (type) {
                case groupchat:
                    imMsgRsp.sessionType = EMessage.ESessionType.Group;
                    break;

                case chat:
                    imMsgRsp.sessionType = EMessage.ESessionType.P2P;
                    break;

                case sync:
                    imMsgRsp.sessionType = EMessage.ESessionType.SYNC;
                    break;

                default:
                    imMsgRsp.sessionType = EMessage.ESessionType.Group;

            }
        }
        return imMsgRsp;
    }

    /**
     * The session id is passed through as given, and a new request id is attached so the server's
     * reply can be matched.
     */
    static ELogout buildLogout(String sessionId) {
        ELogout imLogout = new ELogout();
        imLogout.sessionId = sessionId;
        imLogout.mId = nextId();
        return imLogout;
    }

    /**
     * Wraps exactly one packet in the envelope with protocol version "0.1"; the first matching
     * instanceof branch decides the slot, and an object of any other type yields an envelope with
     * only the version set.
     */
    static EOneMessage buildOne(Object object) {
        EOneMessage oneMessage = new EOneMessage();
        oneMessage.version = "0.1";
        if (object instanceof EMessage) {
            oneMessage.setMsg((EMessage) object);
        } else if (object instanceof EMessageResponse) {
            oneMessage.setMsgrsp((EMessageResponse) object);
        } else if (object instanceof EAuth) {
            oneMessage.setAuth((EAuth) object);
        } else if (object instanceof EAuthResponse) {
            oneMessage.setAuthrsp((EAuthResponse) object);
        } else if (object instanceof EPing) {
            oneMessage.setPing((EPing) object);
        } else if (object instanceof EPong) {
            oneMessage.setPong((EPong) object);
        } else if (object instanceof ECommand) {
            oneMessage.setCmd((ECommand) object);
        } else if (object instanceof ECommandResponse) {
            oneMessage.setCmdrsp((ECommandResponse) object);
        } else if (object instanceof EError) {
            oneMessage.setError((EError) object);
        } else if (object instanceof ELogout) {
            oneMessage.setLogout((ELogout) object);
        } else if (object instanceof ELogoutResponse) {
            oneMessage.setLogoutrsp((ELogoutResponse) object);
        } else if (object instanceof ENegotiation) {
            oneMessage.setNeg((ENegotiation) object);
        } else if (object instanceof ENotice) {
            oneMessage.setNotice((ENotice) object);
        } else if (object instanceof ENoticeResponse) {
            oneMessage.setNoticersp((ENoticeResponse) object);
        }
        return oneMessage;
    }
}
