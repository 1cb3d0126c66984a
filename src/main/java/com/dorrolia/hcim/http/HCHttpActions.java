/*
 * Static HTTP helpers for the IM client: sending a chat message as a signed JSON POST, pulling
 * offline revoke commands, and fetching a standard server timestamp. sendMessage reads the
 * logged-in user's token, uid and config, then delegates to sendMessageByProxy. That method checks
 * inputs through SendCode, builds and signs the parameter object, posts it to the api host and
 * maps the reply code into a SendCode. pullOfflineCommand asks the history service for revokes
 * since the last saved date tag and stores the new tag for the next pull.
 */
package com.dorrolia.hcim.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dorrolia.hcim.constants.Business;
import com.dorrolia.hcim.core.im.HCConfig;
import com.dorrolia.hcim.core.im.HCSDK;
import com.dorrolia.hcim.core.im.SendCode;
import com.dorrolia.hcim.entity.BaseCommand;
import com.dorrolia.hcim.entity.BaseMessage;
import com.dorrolia.hcim.entity.HistoryCommand;
import com.dorrolia.hcim.entity.HistoryMessage;
import com.dorrolia.hcim.entity.HistorySession;
import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.entity.OfflineMessage;
import com.dorrolia.hcim.manager.BizManager;
import com.dorrolia.hcim.manager.DomainManager;
import com.dorrolia.hcim.manager.LogFileHelper;
import com.dorrolia.hcim.utils.HCPrefUtils;
import com.dorrolia.hcim.utils.HCTools;
import com.dorrolia.hcim.utils.L;
import com.dorrolia.hcim.utils.NumUtils;
import com.dorrolia.hcim.utils.http.ImHttpIpv6Utils;
import com.dorrolia.hcim.utils.json.HCJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HCHttpActions {

    public static SendCode sendMessageByProxy(
            BaseMessage message, String domain,String business, Integer authType,
            String token, String from,String version) {
        // 排除明显非法的情况
        SendCode.checkParams(
                token,
                from,
                message.getTo(),
                message.getBody(),
                message.getMessageId(),
                version
        );
        // 预处理参数
        String sessionType = (message.isFromGroup() ?
                BaseMessage.SessionType.groupchat : BaseMessage.SessionType.chat).name();
        String date = String.valueOf(message.getDate());
        // A null authType is sent as atype "1".
        String atype = (authType == null) ? "1" : String.valueOf(authType);
        // A message without a type sends an empty itype rather than omitting the field.
        String itype = message.getType() == null ? "" : message.getType().getCustomType();
        String privacy = "";
        if (message.getPrivacyType() != null) {
            // The enum name is upper-cased; because privacy stays empty otherwise, it is added to
            // the request only when a privacy type exists.
            privacy = message.getPrivacyType().name().toUpperCase();
        }
        String requestType = String.valueOf(message.getRequestType());

        JSONObject params = new JSONObject();
        try {
            params.put("from", from);
            params.put("to", message.getTo());
            params.put("chattype", sessionType);
            params.put("date", date);
            params.put("msgid", message.getMessageId());
            params.put("atype", atype);
            params.put("atoken", token);
            params.put("ver", version);
            params.put("content", message.getBody());
            params.put("itype", itype);
            params.put("receiptType", requestType);

            // Hint
            JSONObject hint = new JSONObject();
            try {
                // pushswitch is true only for the exact string "on"; null or any other value gives
                // false.
                hint.put("pushswitch", "on".equals(message.getPushSwitch()));
                hint.put("hint", message.getHint());
                // The at field is written only for a non-empty list, so the substring below never
                // runs on an empty buffer.
                boolean hasAtList = message.getAtList() != null && !message.getAtList().isEmpty();
                if (hasAtList) {
                    StringBuilder buff = new StringBuilder();
                    for (String uid : message.getAtList()) {
                        buff.append(",").append(uid);
                    }
                    // Each uid is prefixed with a comma and substring(1) drops the leading one:
                    // ["u1","u2"] builds ",u1,u2" and sends "u1,u2".
                    hint.put("at", buff.substring(1, buff.length()));
                }
                // The hint is nested as a JSON string, not as an object, and a failure here drops
                // only the hint while the rest of the parameters are still built.
                params.put("hint", hint.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(privacy)) {
                params.put("privacy", privacy);
            }
            // 透传业务
            if (!TextUtils.isEmpty(domain)) {
                params.put("domain", domain);
            }
            if (!TextUtils.isEmpty(business)) {
                params.put("business", business);
            }
            // The TreeMap sorts keys so the signature is computed over a stable order; it holds
            // uid plus every parameter put so far.
            Map<String,String> map = new TreeMap<>();
            map.put("uid", from);
            Iterator iterator = params.keys();
            while (iterator.hasNext()){
                String key = iterator.next().toString();
                String value = params.getString(key);
                map.put(key,value);
                // 令牌不写入日志
                L.d("HCHttpActions sendMessage param, " + key + ":"
                        + ("atoken".equals(key) ? "***" : value));
            }
            // The signature covers only the fields added above; sign itself and category are put
            // afterwards, so moving category above this line would change the signed set.
            String sign = ImHttpIpv6Utils.sign(map, "SIGN_KEY_PLACEHOLDER");
            params.put("sign",sign);
            L.d("HCHttpActions sendMessage param, sign:"+ sign);
            params.put("category", message.getCategory());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String host = DomainManager.getInstance().api();
        String protocol = HCTools.isIpAddress(host) ? "http" : "https";
        String url = String.format("%s://%s/apis/msg/send.action?uid=%s",
                protocol, host, from);
        L.d("HCHttpActions sendMessage URL: " + url);
        String res = ImHttpIpv6Utils.doPostJsonRequest(url,null,
                params.toString());
        L.d("HCHttpActions sendMessage RES: " + res);
        SendCode.checkNotEmpty(res, SendCode.NO_RESPONSE);
        // 解析发送结果
        SendCode sendCode;
        try {
            JSONObject jsonObject = new JSONObject(res);
            // A reply without a numeric code throws JSONException and takes the BAD_JSON path;
            // otherwise the server code is attached to HTTP_SERVER_CODE.
            long code = jsonObject.getLong("code");
            sendCode = SendCode.HTTP_SERVER_CODE
                    .setDetailCode(code);
        } catch (JSONException e) {
            // 令牌不写入日志
            params.remove("atoken");
            // The raw response and the request parameters, minus the token removed just above, are
            // written to the log file for diagnosis.
            LogFileHelper.write("ImHttp sending failed: " +
                    res + "\n" + params.toString());
            sendCode = SendCode.BAD_JSON.setMessage("Res: " + res);
        }
        return sendCode;
    }

    /**
     * 以当前登录用户身份发送消息
     */
    public static SendCode sendMessage(BaseMessage message) {
        Context context = HCSDK.getInstance().getSDKContext();
        SendCode.checkNotNullObject(context, SendCode.NULL_CONTEXT);
        int authType = HCTools.getAuthTypeParam();
        String authToken = HCPrefUtils.getAuthToken(context);
        String from = HCPrefUtils.getUid(context);

        HCConfig config = HCSDK.INSTANCE.getConfig();
        // The config business is sent as domain, while the message's own business is sent
        // separately as business.
        String domain = config.getBusiness();

        String business = message.getBusiness();

        return sendMessageByProxy(message, domain, business, authType,authToken, from, config.getClientVersion());
    }

    /**
     * 拉取撤回和Command消息
     */
    public static List<BaseCommand> pullOfflineCommand(Context context) {
        List<BaseCommand> commandList = null;

        String uid = HCPrefUtils.getUid(context);
        String authCookie = HCPrefUtils.getAuthToken(context);
        String dateTag = HCPrefUtils.getLastCommandTimestamp(context);

        // Only the HOTCHAT business pulls anything; for any other business the method returns
        // null, not an empty list.
        switch (BizManager.getInstance().currentBiz()) {
            case HOTCHAT:
                // 获取离线撤回消息
                Pair<String, List<BaseCommand>> pair =
                        getHotchatOfflineRevokeCommand(authCookie, dateTag);
                dateTag = pair.first;
                // The tag is saved only when non-empty, so a reply without one keeps the previous
                // tag and the next pull starts from the same point.
                if (!TextUtils.isEmpty(dateTag)) {
                    HCPrefUtils.setLastCommandTimestamp(context, dateTag);
                }
                commandList = pair.second;
                break;
            default:
                break;
        }

        return commandList;
    }

    private static Pair<String, List<BaseCommand>> getOfflineCommand(
            String authCookie, String dateTag) {
        // Commands are requested for the PAOPAO domain; private and group command sessions are
        // merged and each session's commands are flattened into one list.
        HttpResult<OfflineMessage> result = HistoryServiceImple.getInstance().getOfflineCommand(
                authCookie, dateTag, Business.PAOPAO.domain());
        OfflineMessage offlineMessage = result.getBody();
        ArrayList<HistorySession> sessions = new ArrayList<>();
        if (offlineMessage.getPrivateCommands() != null) {
            sessions.addAll(offlineMessage.getPrivateCommands());
        }
        if (offlineMessage.getGroupCommands() != null) {
            sessions.addAll(offlineMessage.getGroupCommands());
        }

        List<BaseCommand> commandList = new ArrayList<>();
        for (HistorySession session : sessions) {
            List<HistoryCommand> cmdList = session.getHistoryCommandList();
            for (HistoryCommand cmd : cmdList) {
                commandList.add(cmd.getBaseCommand());
            }
        }
        return Pair.create(offlineMessage.getDateTag(), commandList);
    }

    /**
     * 获取撤回命令
     */
    private static Pair<String, List<BaseCommand>> getHotchatOfflineRevokeCommand(
            String authCookie, String dateTag) {
        HttpResult<OfflineMessage> result = HistoryServiceImple.getInstance().getRevokeMessage(
                authCookie, dateTag);
        OfflineMessage offlineMessage = result.getBody();

        List<BaseCommand> commandList = new ArrayList<>();

        // Only entries whose BaseMessage is a BaseCommand are kept; other revoke entries are
        // skipped.
        for (HistoryMessage history : offlineMessage.getHistoryRevokes()) {
            BaseMessage baseMessage = history.getBaseMessage();
            if (baseMessage instanceof BaseCommand) {
                commandList.add((BaseCommand) baseMessage);
            }
        }

        return Pair.create(offlineMessage.getDateTag(), commandList);
    }


    /**
     *
     * @param key 要读取的 JSON 字段
     * @param jsonStr json str
     * @return <groupId, store id>
     */
    private static Map<Long, Long> parseStoreIdMap(String key, String jsonStr) {
        // Any failure, including a missing key that makes optJSONObject return null, returns null;
        // with key "g", {"g":{"12":34}} gives {12=34}.
        Map<Long, Long> resultMap;
        try {
            JSONObject other = new JSONObject(jsonStr)
                    .optJSONObject(key);
            Iterator keyIter = other.keys();
            resultMap = new HashMap<>();
            while (keyIter.hasNext()) {
                String k = keyIter.next().toString();
                long groupId = NumUtils.parseLong(k);
                long id = other.optLong(k);
                resultMap.put(groupId, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultMap = null;
        }

        return resultMap;
    }

    /**
     * Both pingback overloads report false for any input and issue no request.
     */
    public static boolean uploadPingback(JSONObject params){
        return false;
    }

    public static boolean uploadPingback(JSONArray jsonArray) {
        return false;
    }

    /**
     * 获取标准时间戳
     */
    public static long getStandardTime() {
        String url = ApiConst.GET_STANDARD_TIME;
        L.d("HCHttpActions getStandardTime, URL: " + url);
        // Zero stays as the result when the request or parsing fails, so callers must treat 0 as
        // no standard time.
        long standardTime = 0;
        try {
            String json = ImHttpIpv6Utils.doGetRequestForString(url);
            // The logged response passes through HCTools.replaceIp before it is written.
            L.d("HCHttpActions getStandardTime, RES: " + HCTools.replaceIp(json));
            standardTime = HCJsonUtils.getStandardTime(json);
        } catch (Exception e) {
            L.e("HCHttpActions getStandardTime", e);
        }
        return standardTime;
    }
}
