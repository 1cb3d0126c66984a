/*
 * Receives inbound IM traffic from the Connector and raw XML messages, turns each into an entity,
 * hands it to one registered OnReceiveListener, and decides whether to acknowledge it to the
 * server. XML input goes through parseXmlMessage, which picks a converter by message type and may
 * replace the result with a revoke command; converters return private marker objects for input
 * that should not reach the listener. Acks go through processAck, which shares lastSuccessAck and
 * repeatAckNum to hold back repeated acks for the same id. build must run before traffic arrives,
 * because the publish methods call the listener without a null check.
 */
package com.dorrolia.hcim.core.im;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.entity.BaseCommand;
import com.dorrolia.hcim.entity.BaseError;
import com.dorrolia.hcim.entity.BaseMessage;
import com.dorrolia.hcim.entity.BaseNotice;
import com.dorrolia.hcim.entity.ConflictError;
import com.dorrolia.hcim.entity.QueryCommand;
import com.dorrolia.hcim.entity.ReceiptMessage;
import com.dorrolia.hcim.entity.RevokeCommand;
import com.dorrolia.hcim.entity.UploadCommand;
import com.dorrolia.hcim.http.HCHttpActions;
import com.dorrolia.hcim.manager.LogFileHelper;
import com.dorrolia.hcim.service.conn.ConnState;
import com.dorrolia.hcim.utils.CodeUtils;
import com.dorrolia.hcim.utils.HCPrefUtils;
import com.dorrolia.hcim.utils.L;
import com.dorrolia.hcim.utils.xmpp.XMPPUtils;
import com.dorrolia.nexus.packet.Message;
import com.dorrolia.nexus.packet.XMPPError;
import com.dorrolia.nexus.packet.XmlMessageReceipt;
import com.dorrolia.nexus.packet.XmlMessageRequest;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

public enum HCReceiver implements Connector.QimMessageListener {
    INSTANCE;

    private Context context;
    private OnReceiveListener listener;

    //for optimize receipt.
    private String lastSuccessAck = "";
    /**
     * Counts how many times lastSuccessAck has come in again since it was last sent;
     * sendMessageAck resets it to 0.
     */
    private int repeatAckNum = 0;

    private ExecutorService executor;
    /**
     * Runs when INSTANCE is first used and reads the HCSDK context only once, so HCSDK.init must
     * have set it before that; otherwise context stays null here.
     */
    private HCReceiver() {
        context = HCSDK.INSTANCE.getSDKContext();
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "HCReceiver-single");
            }
        });
    }

    public static HCReceiver getInstance() {
        return INSTANCE;
    }

    /**
     * Registers this enum as the Connector's listener, so the on...Received callbacks below start
     * firing only after this call.
     */
    public void build(HCReceiver.OnReceiveListener listener) {
        this.listener = listener;
        Connector.INSTANCE.setQimMessageListener(this);
    }

    /**
     * Pulls offline commands over HTTP on the single named worker thread and passes each non-null
     * one to the listener. No acks are sent for these commands. Any exception, including one from
     * the null-listener check or the HTTP pull, is only logged and ends the pass.
     */
    public void initReceiver() {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    CodeUtils.checkNotNull(HCReceiver.this.listener, "OnReceiveListener is null.");
                    List<BaseCommand> baseCommands = HCHttpActions.pullOfflineCommand(HCReceiver.this.context);
                    if (baseCommands != null) {
                        Iterator<BaseCommand> iterator = baseCommands.iterator();

                        while(iterator.hasNext()) {
                            BaseCommand cmd = iterator.next();
                            if (cmd != null) {
                                HCReceiver.this.listener.onCommandReceive(cmd);
                            }
                        }
                    }
                } catch (Exception e) {
                    L.w("HCReceiver initReceiver, error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Sends an ack for a new id right away. A repeated id is resent only when the count passes 2.
     * For example, id "a" arrives and is sent (count 0); then "a" again gives 1 and then 2 with
     * nothing sent; the next "a" gives 3, so it is sent and the count goes back to 0.
     */
    private void processAck(String ack, BaseMessage.SessionType sessionType) {
        if (!TextUtils.equals(this.lastSuccessAck, ack)) {
            this.sendMessageAck(ack, sessionType);
        } else {
            ++this.repeatAckNum;
            if (this.repeatAckNum > 2) {
                this.sendMessageAck(ack, sessionType);
            }
        }

    }

    /**
     * The dedup state is updated only after sendMessageResponse returns normally. A failed send
     * leaves lastSuccessAck unchanged, so the next arrival of that id is sent at once.
     */
    private void sendMessageAck(String messageId, BaseMessage.SessionType sessionType) {
        try {
            Connector.INSTANCE.sendMessageResponse(messageId, sessionType);
            this.lastSuccessAck = messageId;
            this.repeatAckNum = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Defaults to true, so if the listener throws, including a NullPointerException when no
     * listener is set, the entity is still acked. The same holds for publishMessage and
     * publishNotice.
     */
    private boolean publishCommand(BaseCommand cmd) {
        boolean isAck = true;

        try {
            isAck = this.listener.onCommandReceive(cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAck;
    }

    private boolean publishMessage(BaseMessage entity) {
        boolean isAck = true;

        try {
            isAck = this.listener.onMessageReceive(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAck;
    }

    private boolean publishNotice(BaseNotice notice) {
        boolean isAck = true;

        try {
            isAck = this.listener.onNoticeReceive(notice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAck;
    }

    /**
     * Errors and message responses have no ack decision; listener exceptions are only printed.
     */
    private void publishError(BaseError error) {
        try {
            this.listener.onErrorReceive(error);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void publishMessageResponse(String messageId) {
        try {
            this.listener.onMessageACKReceive(messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The listener's return value decides whether the server gets an ack; the session type from
     * the message is passed along with it.
     */
    public void onMessageReceived(BaseMessage baseMessage) {
        L.d("HCReceiver, onMessageReceived, baseMessage: " + baseMessage.toString());
        LogFileHelper.write("Receiver msg -> " + baseMessage.getMessageId());
        boolean isAck = this.publishMessage(baseMessage);
        if (isAck) {
            this.processAck(baseMessage.getMessageId(), baseMessage.getSessionType());
        }

    }

    /**
     * Notices are never acked, whatever the listener returns.
     */
    public void onNoticeReceived(BaseNotice notice) {
        L.d("HCReceiver, onNoticeReceived, notice: " + notice.toString());
        LogFileHelper.write("Receiver notice -> " + notice.getMessageId());
        this.publishNotice(notice);
    }

    /**
     * UploadCommand and QueryCommand instances stop here: they are neither published nor acked.
     */
    public void onCommandReceived(BaseCommand command) {
        L.d("HCReceiver, onCommandReceived, command: " + command);
        LogFileHelper.write("Receiver command -> " + command.getMessageId());
        if (!this.isInternalCommand(command)) {
            boolean isAck = this.publishCommand(command);
            if (isAck) {
                this.processAck(command.getMessageId(), command.getSessionType());
            }

        }
    }

    public void onErrorReceived(BaseError error) {
        L.d("HCReceiver, onErrorReceived, error: " + error.toString());
        LogFileHelper.write("Receiver error -> " + error.getErrorInfo());
        // Sets the connection state before the listeners hear of the error, so a listener that
        // reads ConnState already sees the conflict state.
        this.checkSpecialError(error);
        this.publishError(error);
    }

    private void checkSpecialError(BaseError error) {
        if (error instanceof ConflictError) {
            ConnState.INSTANCE.setConnState(6000);
        }

    }

    public void onMessageResponseReceived(String messageId) {
        L.d("HCReceiver, onMessageResponseReceived, messageId: " + messageId);
        // Updates the sender's ack cache before notifying the listener, in the same order as
        // convertAckMessage.
        HCSender.INSTANCE.updateCacheAckId(messageId);
        this.publishMessageResponse(messageId);
    }

    /**
     * Marker results skip the listener: NeedAckFalse suppresses the ack and NeedAckTrue forces it.
     * Real entities are published as commands or messages, and the listener's answer decides the
     * ack. Acks for XML input use a null session type, and a missing msg id becomes an empty id.
     */
    public void processMessage(Message xmlMsg) {
        BaseMessage entity = this.parseXmlMessage(xmlMsg, false);
        boolean isAck = true;
        if (entity instanceof HCReceiver.MessageResult.NeedAckFalse) {
            isAck = false;
        } else if (entity instanceof HCReceiver.MessageResult.NeedAckTrue) {
            isAck = true;
        } else if (entity instanceof BaseCommand) {
            isAck = this.publishCommand((BaseCommand)entity);
        } else {
            isAck = this.publishMessage(entity);
        }

        if (isAck) {
            this.processAck(xmlMsg.getMsgId() == null ? "" : xmlMsg.getMsgId(), null);
        }

    }

    /**
     * Same dispatch as processMessage(Message), but anything from the cloud store is never acked.
     * Even when the listener returns true, isFromCloudStore forces isAck to false.
     */
    public void processMessage(Message xmlMsg, boolean isFromCloudStore) {
        BaseMessage entity = this.parseXmlMessage(xmlMsg, isFromCloudStore);
        boolean isAck = true;
        if (entity instanceof HCReceiver.MessageResult.NeedAckFalse) {
            isAck = false;
        } else if (entity instanceof HCReceiver.MessageResult.NeedAckTrue) {
            isAck = true;
        } else if (entity instanceof BaseCommand) {
            isAck = this.publishCommand((BaseCommand)entity);
        } else {
            isAck = this.publishMessage(entity);
        }

        isAck = isAck && !isFromCloudStore;
        if (isAck) {
            this.processAck(xmlMsg.getMsgId() == null ? "" : xmlMsg.getMsgId(), null);
        }

    }

    /**
     * Each branch of convertMessage assigns a value, so msg is never null here. A revoke parsed
     * from the body replaces the converted message, keeping its sender, date, id and store data.
     */
    public BaseMessage parseXmlMessage(Message xmlMsg, boolean isFromCloudStore) {
        BaseMessage msg = this.convertMessage(xmlMsg, isFromCloudStore);
        BaseMessage revokeCmd = this.parseRevokeCommand(msg);
        if (revokeCmd != null) {
            msg = revokeCmd;
        }

        return msg;
    }

    /**
     * Ack-type messages update the sender cache and notify the listener directly. They then return
     * NeedAckFalse, so the server's own ack is not acked back. Error-type and unknown types
     * produce NeedAckTrue and are consumed without reaching the listener.
     */
    private BaseMessage convertMessage(Message xmlMsg, boolean isFromCloudStore) {
        BaseMessage msg = null;
        if (Message.Type.chat.equals(xmlMsg.getType())) {
            msg = this.convertPrivateMessage(xmlMsg, isFromCloudStore);
        } else if (Message.Type.groupchat.equals(xmlMsg.getType())) {
            msg = this.convertGroupMessage(xmlMsg, isFromCloudStore);
        } else if (Message.Type.synchat.equals(xmlMsg.getType())) {
            msg = this.convertSyncMessage(xmlMsg, isFromCloudStore);
        } else if (Message.Type.receipt.equals(xmlMsg.getType())) {
            msg = this.convertReceiptMessage(xmlMsg);
        } else if (Message.Type.ack.equals(xmlMsg.getType())) {
            msg = new MessageResult.NeedAckFalse();
            this.convertAckMessage(xmlMsg.getMsgId());
        } else if (Message.Type.error.equals(xmlMsg.getType())) {
            this.convertErrorMessage(xmlMsg);
            msg = new MessageResult.NeedAckTrue();
        } else {
            msg = new MessageResult.NeedAckTrue();
        }

        return msg;
    }

    /**
     * Returns null, so the caller keeps the original message, when the body is empty or not JSON
     * (the JSONException is caught), when itype is not "revoke", or when the revoke object or its
     * messageId is missing. The revoked id goes into the constructor, while setMessageId takes the
     * id of the carrying message. A group id wins over a user id as the target; for example,
     * {"itype":"revoke","revoke":{"messageId":"m1","groupId":42}} gives to "42" and groupId "42".
     * A missing "from" falls back to the carrying message's sender.
     */
    private RevokeCommand parseRevokeCommand(BaseMessage msg) {
        RevokeCommand revokeCmd = null;
        String body = msg.getBody();
        if (!TextUtils.isEmpty(body)) {
            try {
                String revokeFrom = null;
                JSONObject jsonObject = new JSONObject(body);
                String itype = jsonObject.optString("itype");
                if ("revoke".equals(itype)) {
                    JSONObject revokeJson = jsonObject.optJSONObject("revoke");
                    if (revokeJson == null) {
                        return null;
                    }
                    revokeFrom = revokeJson.optString("from");
                    String revokeMessageId = revokeJson.optString("messageId");
                    if (TextUtils.isEmpty(revokeMessageId)) {
                        return null;
                    }

                    if (TextUtils.isEmpty(revokeFrom)) {
                        revokeFrom = msg.getFrom();
                    }

                    String msgTo = "";
                    String groupId = "";
                    if (!revokeJson.isNull("groupId")) {
                        groupId = String.valueOf(revokeJson.optLong("groupId"));
                        msgTo = groupId;
                    } else if (!revokeJson.isNull("userId")) {
                        msgTo = String.valueOf(revokeJson.optLong("userId"));
                    }

                    revokeCmd = new RevokeCommand(revokeMessageId);
                    revokeCmd.setEncryptType(msg.getEncryptType()).setFrom(String.valueOf(revokeFrom)).setTo(msgTo).setGroupId(groupId).setDate(msg.getDate()).setMessageId(msg.getMessageId()).setAtList(msg.getAtList()).setStoreId(msg.getStoreId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return revokeCmd;
    }

    /**
     * Only syncs whose sender equals the stored uid are converted. Syncs from another sender, or
     * with no receiver, become NeedAckTrue, and so does a message without a sync body. The body
     * and encrypt type come from the sync body, not from the outer message.
     */
    private BaseMessage convertSyncMessage(Message xmlMsg, boolean isFromCloudStore) {
        BaseMessage msg = null;
        if (xmlMsg != null && xmlMsg.getSync() != null && xmlMsg.getSync().getSyncBody() != null) {
            Message.Sync sync = xmlMsg.getSync();
            String msgFrom = sync.getSenderUserId();
            if (!TextUtils.equals(HCPrefUtils.getUid(this.context), msgFrom)) {
                return new MessageResult.NeedAckTrue();
            } else {
                String msgTo = sync.getReceiverUserId();
                long date;
                if (TextUtils.isEmpty(msgTo)) {
                    msg = new MessageResult.NeedAckTrue();
                } else {
                    Message.Body syncBody = sync.getSyncBody();
                    // A missing date becomes 0 and a missing request becomes request type 0; every
                    // converter below uses the same defaults.
                    if (xmlMsg.getDate() == null) {
                        date = 0L;
                    } else {
                        date = xmlMsg.getDate();
                    }

                    XmlMessageRequest xmlRequest = xmlMsg.getRequest();
                    long requestType = 0L;
                    if (xmlRequest != null) {
                        requestType = xmlRequest.getType();
                    }

                    msg = (new BaseMessage(syncBody.getMessage())).setEncryptType(syncBody.getEncryptType()).setFrom(msgFrom).setTo(msgTo).setDate(date).setMessageId(xmlMsg.getMsgId()).setFromCloudStore(isFromCloudStore).setAtList(xmlMsg.getAtList()).setStoreId(xmlMsg.getStoreId()).setHint(xmlMsg.getHint()).setPushSwitch(xmlMsg.getPushSwtich()).setRequestType(requestType);
                }
            }
        } else {
            msg = new MessageResult.NeedAckTrue();
        }

        return msg;
    }

    /**
     * An empty To falls back to the stored uid. A message with no receipt element becomes
     * NeedAckTrue. Receipts are always marked as not from the cloud store, whatever the caller
     * passed to processMessage.
     */
    private BaseMessage convertReceiptMessage(Message xmlMsg) {
        BaseMessage msg = null;
        if (xmlMsg != null && !TextUtils.isEmpty(xmlMsg.getFrom())) {
            String to = null;
            String to1 = XMPPUtils.parseUserId(xmlMsg.getTo());
            if (TextUtils.isEmpty(to1)) {
                to = HCPrefUtils.getUid(this.context);
            } else {
                to = to1;
            }

            String from = XMPPUtils.parseUserId(xmlMsg.getFrom());
            long date;
            if (xmlMsg.getDate() == null) {
                date = 0L;
            } else {
                date = xmlMsg.getDate();
            }

            XmlMessageReceipt xmlReceipt = xmlMsg.getReceipt();
            if (xmlReceipt == null) {
                msg = new MessageResult.NeedAckTrue();
            } else {
                ReceiptMessage receiptMessage = new ReceiptMessage(xmlReceipt.getReceiptType(), xmlReceipt.getMessageId(), xmlReceipt.getStoreId());
                msg = receiptMessage;
                receiptMessage.setTotal(xmlReceipt.getTotal());
                receiptMessage.setSendTotal(xmlReceipt.getSendTotal());
                receiptMessage.setReadTotal(xmlReceipt.getReadTotal());
                receiptMessage.setReceiptGroupId(xmlReceipt.getReceiptGroupId());
                receiptMessage.setEncryptType(xmlMsg.getBodyType());
                receiptMessage.setFrom(from);
                receiptMessage.setTo(to);
                receiptMessage.setDate(date);
                receiptMessage.setMessageId(xmlMsg.getMsgId());
                receiptMessage.setAtList(xmlMsg.getAtList());
                receiptMessage.setFromCloudStore(false);
                receiptMessage.setStoreId(xmlMsg.getStoreId());
                receiptMessage.setHint(xmlMsg.getHint());
                receiptMessage.setPushSwitch(xmlMsg.getPushSwtich());
            }

            return msg;
        } else {
            return new MessageResult.NeedAckTrue();
        }
    }

    /**
     * A null body becomes NeedAckTrue, but an empty body is still converted.
     */
    private BaseMessage convertPrivateMessage(Message xmlMsg, boolean isFromCloudStore) {
        BaseMessage msg = null;
        if (xmlMsg != null && !TextUtils.isEmpty(xmlMsg.getFrom())) {
            String body = xmlMsg.getBody();
            if (body == null) {
                msg = new MessageResult.NeedAckTrue();
            } else {
                String to = null;
                String to1 = XMPPUtils.parseUserId(xmlMsg.getTo());
                if (TextUtils.isEmpty(to1)) {
                    to = HCPrefUtils.getUid(this.context);
                } else {
                    to = to1;
                }

                String from = XMPPUtils.parseUserId(xmlMsg.getFrom());
                long date;
                if (xmlMsg.getDate() == null) {
                    date = 0L;
                } else {
                    date = xmlMsg.getDate();
                }

                XmlMessageRequest xmlRequest = xmlMsg.getRequest();
                long requestType = 0L;
                if (xmlRequest != null) {
                    requestType = xmlRequest.getType();
                }

                msg = (new BaseMessage(body)).setEncryptType(xmlMsg.getBodyType()).setFrom(from).setTo(to).setDate(date).setMessageId(xmlMsg.getMsgId()).setAtList(xmlMsg.getAtList()).setFromCloudStore(isFromCloudStore).setStoreId(xmlMsg.getStoreId()).setHint(xmlMsg.getHint()).setPushSwitch(xmlMsg.getPushSwtich()).setRequestType(requestType);
            }

            return msg;
        } else {
            return new MessageResult.NeedAckTrue();
        }
    }

    /**
     * The group id is taken from From and the real sender from the group sender JID. If either
     * parses empty, the message becomes NeedAckTrue.
     */
    private BaseMessage convertGroupMessage(Message xmlMsg, boolean isFromCloudStore) {
        BaseMessage msg = null;
        if (xmlMsg == null) {
            msg = new MessageResult.NeedAckTrue();
        } else {
            String senderJid = xmlMsg.getGroupSenderJid();
            String groupId = XMPPUtils.parseUserId(xmlMsg.getFrom());
            if (!TextUtils.isEmpty(senderJid) && !TextUtils.isEmpty(groupId)) {
                String to = null;
                String to1 = XMPPUtils.parseUserId(xmlMsg.getTo());
                if (TextUtils.isEmpty(to1)) {
                    to = HCPrefUtils.getUid(this.context);
                } else {
                    to = to1;
                }

                String from = XMPPUtils.parseUserId(senderJid);
                long date;
                if (xmlMsg.getDate() == null) {
                    date = 0L;
                } else {
                    date = xmlMsg.getDate();
                }

                XmlMessageRequest xmlRequest = xmlMsg.getRequest();
                long requestType = 0L;
                if (xmlRequest != null) {
                    requestType = xmlRequest.getType();
                }

                msg = (new BaseMessage(xmlMsg.getBody())).setEncryptType(xmlMsg.getBodyType()).setFrom(from).setTo(to).setGroupId(groupId).setDate(date).setMessageId(xmlMsg.getMsgId()).setAtList(xmlMsg.getAtList()).setFromCloudStore(isFromCloudStore).setStoreId(xmlMsg.getStoreId()).setHint(xmlMsg.getHint()).setPushSwitch(xmlMsg.getPushSwtich()).setRequestType(requestType);
            } else {
                msg = new MessageResult.NeedAckTrue();
            }
        }

        return msg;
    }

    /**
     * Returns a NeedAckTrue marker in every case, and convertMessage ignores the return value.
     * When msg is non-null, msg.getError() is dereferenced without a check.
     */
    private BaseMessage convertErrorMessage(Message msg) {
        MessageResult.NeedAckTrue errorMsg = null;
        if (msg == null) {
            errorMsg = new MessageResult.NeedAckTrue();
        } else {
            XMPPError error = msg.getError();
            XMPPError.Type errorType = error.getType();
            if (error.getCode() == 403 && XMPPError.Type.NOTINMUC.equals(errorType)) {
                String mucId = XMPPUtils.getGroupIdAndNicknameByFrom(msg.getFrom())[0];
                Bundle bundle = new Bundle();
                bundle.putString("groupId", mucId);
                bundle.putString("uid", HCPrefUtils.getUid(this.context));
            }

            errorMsg = new MessageResult.NeedAckTrue();
        }

        return errorMsg;
    }

    /**
     * Unlike the publish methods, this checks for a null listener before notifying it.
     */
    private void convertAckMessage(String messageId) {
        HCSender.INSTANCE.updateCacheAckId(messageId);
        if (this.listener != null) {
            this.listener.onMessageACKReceive(messageId);
        }

    }

    /**
     * These two command types are handled inside the SDK, so onCommandReceived neither publishes
     * nor acks them.
     */
    private boolean isInternalCommand(BaseCommand cmd) {
        return cmd instanceof UploadCommand || cmd instanceof QueryCommand;
    }

    // Marker results telling processMessage whether to ack without publishing.
    private static class MessageResult {
        private MessageResult() {
        }

        /**
         * Returned for server ack messages, so processMessage publishes nothing and sends no ack.
         */
        private static class NeedAckFalse extends BaseMessage {
            NeedAckFalse() {
                super("");
            }
        }

        /**
         * Returned for input that is dropped without reaching the listener but still acked.
         */
        private static class NeedAckTrue extends BaseMessage {
            NeedAckTrue() {
                super("");
            }
        }
    }

    /**
     * For the three boolean methods, true means the entity should be acked. onNoticeReceive's
     * return is ignored by onNoticeReceived.
     */
    public interface OnReceiveListener {
        boolean onMessageReceive(BaseMessage message);

        boolean onNoticeReceive(BaseNotice notice);

        boolean onCommandReceive(BaseCommand command);

        void onErrorReceive(BaseError error);

        void onMessageACKReceive(String messageId);
    }
}
