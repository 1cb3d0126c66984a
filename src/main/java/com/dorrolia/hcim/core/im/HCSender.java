package com.dorrolia.hcim.core.im;

import android.text.TextUtils;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.entity.BaseMessage;
import com.dorrolia.hcim.utils.L;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Sends messages over the connector and waits for the server's ack of each (the acks arrive
 * through {@link HCReceiver}, which reports them here). Without a connection, or without an ack in
 * time, the message goes by HTTP instead.
 */
public enum HCSender {
    INSTANCE;

    private static final int ACK_CACHE_SIZE = 200;
    private static final long DEFAULT_TIMEOUT_MILLIS = 10000L;

    private final Set<String> ackIds = new LinkedHashSet<>();

    /**
     * Starts a new session's queue: acks of the last session are forgotten.
     */
    public synchronized void initMessageQueue() {
        ackIds.clear();
    }

    public synchronized void updateCacheAckId(String messageId) {
        if (TextUtils.isEmpty(messageId)) return;
        ackIds.add(messageId);
        if (ackIds.size() > ACK_CACHE_SIZE) {
            String oldest = ackIds.iterator().next();
            ackIds.remove(oldest);
        }
        notifyAll();
    }

    public synchronized boolean isAcked(String messageId) {
        return ackIds.contains(messageId);
    }

    /**
     * Sends and sets the message's send status: STATUS_SENT when the connector's ack came,
     * STATUS_HTTP_SENT when HTTP took it, else STATUS_FAILED. A message without id gets one.
     */
    public BaseMessage sendMessage(BaseMessage message) {
        if (TextUtils.isEmpty(message.getMessageId())) {
            message.setMessageId(UUID.randomUUID().toString());
        }
        if (message.getDate() <= 0) {
            message.setDate(System.currentTimeMillis());
        }
        message.setSendStatus(BaseMessage.STATUS_SENDING);
        long timeout = HCSDK.INSTANCE.getConfig().getSenderQueueTimeout();
        if (timeout <= 0) timeout = DEFAULT_TIMEOUT_MILLIS;
        if (Connector.INSTANCE.isConnected()) {
            try {
                Connector.INSTANCE.sendMessage(message);
                if (waitAck(message.getMessageId(), timeout)) {
                    message.setSendStatus(BaseMessage.STATUS_SENT);
                    return message;
                }
            } catch (Exception e) {
                L.w("HCSender connector send failed: " + e);
            }
        }
        try {
            SendCode code = com.dorrolia.hcim.http.HCHttpActions.sendMessage(message);
            message.setSendStatus(code.isSuccess() ? BaseMessage.STATUS_HTTP_SENT : BaseMessage.STATUS_FAILED);
        } catch (Exception e) {
            L.w("HCSender http send failed: " + e);
            message.setSendStatus(BaseMessage.STATUS_FAILED);
        }
        return message;
    }

    private synchronized boolean waitAck(String messageId, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!ackIds.contains(messageId)) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }
}
