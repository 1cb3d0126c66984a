/*
 * Runs IM command requests (revoking a message, listing online devices and kicking another device
 * off) on the SDK executor, and reports each outcome through a BaseCallback. The single enum
 * instance captures the SDK context and executor once, in its constructor, so HCSDK must be able
 * to supply them before HCCommander.INSTANCE is first touched; later changes in HCSDK are not seen
 * here. Each public method reads the auth token, uid and config values when its task runs, calls
 * CommandServiceImple, then calls onNext or onError followed by onComplete on the executor thread.
 * Revocation also builds its own JSON body and retries a bounded number of times.
 */
package com.dorrolia.hcim.core.im;

import android.content.Context;
import android.text.TextUtils;

import com.dorrolia.hcim.entity.BaseMessage;
import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.entity.OnlineDevice;
import com.dorrolia.hcim.entity.RevokeCommand;
import com.dorrolia.hcim.http.CommandServiceImple;
import com.dorrolia.hcim.listener.BaseCallback;
import com.dorrolia.hcim.utils.CodeUtils;
import com.dorrolia.hcim.utils.HCPrefUtils;
import com.dorrolia.hcim.utils.HCTools;
import com.dorrolia.hcim.utils.L;
import com.dorrolia.hcim.utils.NumUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
*描述：im 指令属性实现
*/
public enum HCCommander {
    INSTANCE;

    private ExecutorService executor;
    private Context context;

    /**
     * Runs once, when the enum class is initialized; the two fields are never reassigned
     * afterwards.
     */
    HCCommander() {
        context = HCSDK.INSTANCE.getSDKContext();
        executor = HCSDK.INSTANCE.getExecutor();
    }

    //撤回消息
    public void revokeMessage(final RevokeCommand cmd, final BaseCallback<String> callback) {
        // Arguments are checked on the caller's thread, so a null command or an empty revoke id
        // throws here and the callback is never called.
        if (cmd == null) throw new NullPointerException("消息不能为空");
        if (TextUtils.isEmpty(cmd.getRevokeMessageId())) {
            throw new NullPointerException("无效的 messageId");
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CodeUtils.checkNotNull(context);
                    // The result can be null when parameters are invalid or every attempt got a
                    // null HTTP result, and it is passed to onNext as is; an exception thrown by
                    // onNext itself also ends up in onError.
                    String result = revokeMessage(context, cmd);
                    if (callback != null) callback.onNext(result);
                } catch (Exception ex) {
                    if (callback != null) callback.onError(ex);
                } finally {
                    if (callback != null) callback.onComplete();
                }
            }
        });
    }

    //获取在线设备列表
    public void onlineList(final BaseCallback<List<OnlineDevice>> baseCallback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HCConfig config = HCSDK.INSTANCE.getConfig();
                    final String authToken = HCPrefUtils.getAuthToken(context);
                    final String uid = HCPrefUtils.getUid(context);
                    final int systemCode = HCTools.getAuthTypeParam();
                    final String clientVersion = config.getClientVersion();
                    final String domain = config.getBusiness();
                    // The request values are read when the task runs, not when onlineList is
                    // called, so a login change in between is picked up.
                    HttpResult<List<OnlineDevice>> httpResult = CommandServiceImple.getInstance().onlineList(authToken, uid, systemCode,clientVersion,domain);
                    if (baseCallback != null) {
                        // Only the body is forwarded; a null httpResult would raise
                        // NullPointerException here, which is then reported through onError.
                        baseCallback.onNext(httpResult.getBody());
                    }
                } catch (Exception exception) {
                    if (baseCallback != null) {
                        baseCallback.onError(exception);
                    }
                } finally {
                    if (baseCallback != null) {
                        baseCallback.onComplete();
                    }
                }
            }
        });
    }

    //踢人
    public void kickoff(final String toDeviceID, final BaseCallback<Boolean> baseCallback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HCConfig config = HCSDK.INSTANCE.getConfig();
                    final String authToken = HCPrefUtils.getAuthToken(context);
                    final String uid = HCPrefUtils.getUid(context);
                    final int systemCode = HCTools.getAuthTypeParam();
                    final String clientVersion = config.getClientVersion();
                    final String domain = config.getBusiness();
                    // The sender device id comes from getUniqueId, which reads the id shared by
                    // all HCConfig instances.
                    final String fromDeviceId = config.getUniqueId();
                    HttpResult httpResult = CommandServiceImple.getInstance().kickOff(authToken, uid, systemCode,clientVersion,domain,fromDeviceId,toDeviceID);
                    if (baseCallback != null) {
                        // Only the success flag is reported; server codes and messages are not
                        // passed on.
                        baseCallback.onNext(httpResult.isSuccess());
                    }
                } catch (Exception exception) {
                    if (baseCallback != null) {
                        baseCallback.onError(exception);
                    }
                } finally {
                    if (baseCallback != null) {
                        baseCallback.onComplete();
                    }
                }
            }
        });
    }


    /**
     * 撤回消息，最多尝试 3 次，返回服务端结果码
     */
    private String revokeMessage(final Context context, final RevokeCommand revokeCommand) {
        // Returns the code from the last attempt, or null when a required field is empty or no
        // response carried a code.
        L.d("HCHttpActions revokeMessage, revoke messageId: " + revokeCommand.getRevokeMessageId());
        String authToken = HCPrefUtils.getAuthToken(context);
        String domain = HCSDK.INSTANCE.getConfig().getBusiness();
        String systemCode = String.valueOf(HCTools.getAuthTypeParam());
        String from = HCPrefUtils.getUid(context);
        String to = revokeCommand.getTo();
        // The session type is sent as the enum name, while the JSON body marks the same choice
        // with a groupId or userId key.
        String sessionType = (revokeCommand.isFromGroup() ? BaseMessage.SessionType.groupchat : BaseMessage.SessionType.chat).name();
        String messageId = revokeCommand.getRevokeMessageId();
        String privacyType = "";
        if (revokeCommand.getPrivacyType() != null){
            // The query parameter carries the upper-cased enum name, whereas buildRevokeMessage
            // writes the enum ordinal into the body; with no privacy type this stays an empty
            // string.
            privacyType = revokeCommand.getPrivacyType().name().toUpperCase();
        }
        String body = buildRevokeMessage(messageId, from, to, revokeCommand.isFromGroup(), revokeCommand.getPrivacyType());
        String clientVersion = HCSDK.getInstance().getConfig().getClientVersion();
        String code = null;
        // From, to, messageId, body and clientVersion must all be non-empty, otherwise no request
        // is sent and null is returned; authToken and domain are not checked.
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to) && !TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(body)
                && !TextUtils.isEmpty(clientVersion)) {
            int i = 0;
            // Repeats until the code is exactly "0" or three calls have been made. Example: codes
            // "5", "5", "0" take three calls, and "0" on the first call takes one. A null result
            // leaves code null and counts as a failed attempt.
            while (!TextUtils.equals("0", code) && i < 3) {
                HttpResult<Long> httpResult = CommandServiceImple.getInstance().revokeMessage(from, to, sessionType,
                        messageId,body,authToken,systemCode,clientVersion,privacyType,domain);

                code = httpResult != null ? httpResult.getCode() : null;
                try {
                    // The 500 ms pause follows every attempt, including a successful one, so a
                    // revoke takes at least 500 ms and up to about 1.5 s plus request time.
                    TimeUnit.MILLISECONDS.sleep(500);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the executor thread and stops retrying; the
                    // code from the last attempt is returned.
                    Thread.currentThread().interrupt();
                    break;
                }
                i++;
            }
        } else {
            L.e("HCHttpActions revokeMessage, invalid params.");
        }

        return code;
    }

    /**
     * 构建撤回消息的json
     *
     * @param messageId   消息id
     * @param from        发送人id
     * @param to          接收人id
     * @param isFromGroup 是否为群消息
     * @return 消息字符串
     */
    private String buildRevokeMessage(String messageId, String from, String to, boolean isFromGroup, BaseMessage.PrivacyType privacyType) {
        // Builds {"itype":"revoke","revoke":{...}}; a JSONException leaves body null, which the
        // caller's emptiness check rejects, so no request is sent.
        String body = null;
        JSONObject object = new JSONObject();
        try {
            object.put("itype", "revoke");
            JSONObject revokeCommand = new JSONObject();
            // In org.json, putting a null value removes the key, so privacy is omitted when no
            // type is set; otherwise the enum ordinal is written.
            revokeCommand.put("privacy",  privacyType != null ? privacyType.ordinal() : null);
            revokeCommand.put("messageId", messageId);
            revokeCommand.put("from", from);
            // The recipient id is sent as a number: group revokes use the groupId key, one-to-one
            // revokes the userId key.
            long toInt = NumUtils.parseLong(to);
            if (isFromGroup) {
                revokeCommand.put("groupId", toInt);
            } else {
                revokeCommand.put("userId", toInt);
            }
            object.put("revoke", revokeCommand);
            body = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
