/*
 * Client for the server's message-history endpoints. It covers viewed and current store ids for
 * group and private chats, history messages, read receipts, offline and revoked messages, offline
 * commands and conversation sync. Each public method checks its inputs first and, on bad input,
 * returns an HttpResult holding only a message without sending anything. Otherwise it builds a
 * query Bundle for GET or a form body for POST, putting the token under a field name picked from
 * the configured auth type. performGetRequest or performPostRequest then add the client version,
 * resolve the URL from BASE_URL, and hand the JSON reply to HttpResult.fill with a ResponseParser
 * that turns the data string into the typed result.
 */
package com.dorrolia.hcim.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.constants.Business;
import com.dorrolia.hcim.constants.Category;
import com.dorrolia.hcim.core.im.HCConfig;
import com.dorrolia.hcim.core.im.HCSDK;
import com.dorrolia.hcim.entity.ConversationSync;
import com.dorrolia.hcim.entity.HistoryParam;
import com.dorrolia.hcim.entity.HistoryReceipt;
import com.dorrolia.hcim.entity.HistorySession;
import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.entity.OfflineMessage;
import com.dorrolia.hcim.manager.DomainManager;
import com.dorrolia.hcim.utils.L;
import com.dorrolia.hcim.utils.http.ImHttpIpv6Utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史服务
 */
public class HistoryServiceImple implements HistoryServiceApi{

    /**
     * URL template with two placeholders that getHistoryUrl fills on every request: the host from
     * DomainManager and the lowercased business from the SDK config; endpoint paths are appended
     * after the trailing slash.
     */
    private static final String BASE_URL = "https://@path(host)/apis/@path(domain)/";

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and the JVM's
     * class-initialization locking makes that creation happen once even under concurrent first
     * calls.
     */
    private static class SingletonHolder {
        private static final HistoryServiceApi INSTANCE = new HistoryServiceImple();
    }

    /**
     * The instance has no fields of its own; everything a request needs is read from HCSDK and
     * DomainManager at call time, so config changes take effect on the next call.
     */
    public static HistoryServiceApi getInstance() {
        return HistoryServiceImple.SingletonHolder.INSTANCE;
    }

    /**
     * GET with only the token and version; the parser reads the "groupViewed" object from the data
     * string into a map of store key to long value.
     */
    @Override
    public HttpResult<Map<String, Long>> getGroupViewed(String authToken) {
        // An empty or null token ends the call here with a message-only result and no network
        // request, as in every other public method.
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<Map<String, Long>>().setMsg("authToken为空！");
        }
        Bundle params = new Bundle();
        // The field name depends on the auth type (atoken, token or authcookie) and is an empty
        // string for auth types getAuthTypeName does not list.
        params.putString(getAuthTypeName(), authToken);
        JSONObject json = performGetRequest("getGroupViewed", params);
        return HttpResult.fill(json, new ResponseParser<Map<String, Long>>() {
            @Override
            public Map<String, Long> parse(String data) {
                return parseViewedStoreId(data, "groupViewed");
            }
        });
    }

    /**
     * POST asking for the current store ids of the given groups; the result map is keyed by the
     * strings found under "groupCurrent" in the reply.
     */
    @Override
    public HttpResult<Map<String, Long>> getGroupCurrent(String authToken, Collection<Long> gids) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<Map<String, Long>>().setMsg("authToken为空！");
        }
        if(gids == null || gids.isEmpty()){
            return new HttpResult<Map<String, Long>>().setMsg("gids为空！");
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add(getAuthTypeName(), authToken);
        // The ids are sent as one JSON array text, e.g. gids 3 and 7 become the field value
        // "[3,7]".
        params.add("gids", new JSONArray(gids).toString());
        JSONObject json = performPostRequest("getGroupCurrent", params);
        return HttpResult.fill(json, new ResponseParser<Map<String, Long>>() {
            @Override
            public Map<String, Long> parse(String data) {
                return parseCurrentStoreId(data, "groupCurrent");
            }
        });
    }

    /**
     * Delegates with an empty category array, which the full overload turns into an empty
     * "category" field.
     */
    @Override
    public HttpResult<List<HistorySession>> getGroupMessage(String authToken, Collection<HistoryParam> historyParams) {
        return getGroupMessage(authToken, historyParams, new byte[0]);
    }

    /**
     * POST fetching history for the given stores; each HistoryParam's toString() must be JSON
     * object text, since it is parsed back into a JSONObject and collected into the "storeids"
     * array.
     */
    @Override
    public HttpResult<List<HistorySession>> getGroupMessage(String authToken, Collection<HistoryParam> historyParams, byte[] category) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<List<HistorySession>>().setMsg("authToken为空！");
        }
        if(historyParams == null || historyParams.isEmpty()){
            return new HttpResult<List<HistorySession>>().setMsg("historyParams为空！");
        }
        JSONArray jsonArray = new JSONArray();
        // One try wraps the whole loop, so an entry that is not valid JSON stops the loop there,
        // and the request still goes out with the entries already added.
        try{
            for (HistoryParam historyParam : historyParams) {
                JSONObject j = new JSONObject(historyParam.toString());
                jsonArray.put(j);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add(getAuthTypeName(), authToken);
        params.add("storeids", jsonArray.toString());
        params.add("protocol", "qim");
        // A non-empty category is sent Base64-encoded through Category.toBase64; null or empty
        // sends "", so the field is always present.
        if (category != null && category.length != 0) {
            params.add("category", Category.toBase64(category));
        } else {
            params.add("category", "");
        }
        JSONObject json = performPostRequest("getGroupMessage", params);
        return HttpResult.fill(json, new ResponseParser<List<HistorySession>>() {
            @Override
            public List<HistorySession> parse(String data) {
                return parseMessages(data);
            }
        });
    }

    /**
     * Writes viewed positions: the map is turned into one JSON object keyed by the decimal text of
     * each Long key, e.g. {5→120} becomes {"5":120}; null keys are skipped.
     */
    @Override
    public HttpResult setGroupViewed(String authToken, Map<Long, Long> storeids) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<>().setMsg("authToken为空！");
        }
        if(storeids == null || storeids.isEmpty()){
            return new HttpResult<>().setMsg("storeids为空！");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (Long key : storeids.keySet()) {
                if(key != null)
                    jsonObject.put(key.toString(), storeids.get(key));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add(getAuthTypeName(), authToken);
        params.add("storeids", jsonObject.toString());
        JSONObject json = performPostRequest("setGroupViewed", params);
        // No parser is given, since this call converts no payload into a typed value.
        return HttpResult.fill(json, null);
    }

    /**
     * POST for receipts on several messages of one group; gid must be at least 1 and storeIds
     * non-empty, and the reply data goes through parseReceipt.
     */
    @Override
    public HttpResult<HistoryReceipt> getGroupReceipt(String authToken, long gid, Collection<Long> storeIds) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<HistoryReceipt>().setMsg("authToken为空！");
        }
        if(gid < 1){
            return new HttpResult<HistoryReceipt>().setMsg("gid无效: " + gid);
        }
        if(storeIds == null || storeIds.isEmpty()){
            return new HttpResult<HistoryReceipt>().setMsg("storeIds为空！");
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add(getAuthTypeName(), authToken);
        params.add("gid", String.valueOf(gid));
        params.add("storeids", new JSONArray(storeIds).toString());
        JSONObject json = performPostRequest("getGroupReceipt", params);
        return HttpResult.fill(json, new ResponseParser<HistoryReceipt>() {
            @Override
            public HistoryReceipt parse(String data) {
                return parseReceipt(data);
            }
        });
    }

    /**
     * Receipt members of a single message: unlike getGroupReceipt it sends one "storeid" value
     * rather than a "storeids" array, and both ids must be at least 1.
     */
    @Override
    public HttpResult<HistoryReceipt> getGroupReceiptMembers(String authToken, long gid, long storeId) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<HistoryReceipt>().setMsg("authToken为空！");
        }
        if(gid < 1){
            return new HttpResult<HistoryReceipt>().setMsg("gid无效: " + gid);
        }
        if(storeId < 1){
            return new HttpResult<HistoryReceipt>().setMsg("storeId无效: " + storeId);
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add(getAuthTypeName(), authToken);
        params.add("gid", String.valueOf(gid));
        params.add("storeid", String.valueOf(storeId));
        JSONObject json = performPostRequest("getGroupReceiptMembers", params);
        return HttpResult.fill(json, new ResponseParser<HistoryReceipt>() {
            @Override
            public HistoryReceipt parse(String data) {
                // Same conversion as parseReceipt: null is returned when the data string is not a
                // JSON object.
                HistoryReceipt ret = null;
                try {
                    ret = HistoryReceipt.fill(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return ret;
            }
        });
    }

    /**
     * Private-chat counterpart of getGroupViewed; only the endpoint and the reply key
     * "privateViewed" differ.
     */
    @Override
    public HttpResult<Map<String, Long>> getPrivateViewed(String authToken) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<Map<String, Long>>().setMsg("authToken为空！");
        }
        Bundle params = new Bundle();
        params.putString(getAuthTypeName(), authToken);
        JSONObject json = performGetRequest("getPrivateViewed", params);
        return HttpResult.fill(json, new ResponseParser<Map<String, Long>>() {
            @Override
            public Map<String, Long> parse(String data) {
                return parseViewedStoreId(data, "privateViewed");
            }
        });
    }

    /**
     * Private-chat counterpart of getGroupCurrent, sending user ids as a JSON array under "uids"
     * and reading "privateCurrent".
     */
    @Override
    public HttpResult<Map<String, Long>> getPrivateCurrent(String authToken, Collection<Long> uids) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<Map<String, Long>>().setMsg("authToken为空！");
        }
        if(uids == null || uids.isEmpty()){
            return new HttpResult<Map<String, Long>>().setMsg("uids为空！");
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add(getAuthTypeName(), authToken);
        params.add("uids", new JSONArray(uids).toString());
        JSONObject json = performPostRequest("getPrivateCurrent", params);
        return HttpResult.fill(json, new ResponseParser<Map<String, Long>>() {
            @Override
            public Map<String, Long> parse(String data) {
                return parseCurrentStoreId(data, "privateCurrent");
            }
        });
    }

    /**
     * Delegates with an empty category, so "category" is sent as an empty string.
     */
    @Override
    public HttpResult<List<HistorySession>> getPrivateMessage(String authToken, Collection<HistoryParam> historyParams) {
        return getPrivateMessage(authToken, historyParams, new byte[0]);
    }

    /**
     * Same body as the group overload except the endpoint; a change to one usually needs the same
     * change in the other.
     */
    @Override
    public HttpResult<List<HistorySession>> getPrivateMessage(String authToken, Collection<HistoryParam> historyParams, byte[] category) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<List<HistorySession>>().setMsg("authToken为空！");
        }
        if(historyParams == null || historyParams.isEmpty()){
            return new HttpResult<List<HistorySession>>().setMsg("historyParams为空！");
        }
        JSONArray jsonArray = new JSONArray();
        try{
            for (HistoryParam historyParam : historyParams) {
                JSONObject j = new JSONObject(historyParam.toString());
                jsonArray.put(j);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add(getAuthTypeName(), authToken);
        params.add("storeids", jsonArray.toString());
        params.add("protocol", "qim");
        if (category != null && category.length != 0) {
            params.add("category", Category.toBase64(category));
        } else {
            params.add("category", "");
        }
        JSONObject json = performPostRequest("getPrivateMessage", params);
        return HttpResult.fill(json, new ResponseParser<List<HistorySession>>() {
            @Override
            public List<HistorySession> parse(String data) {
                return parseMessages(data);
            }
        });
    }

    /**
     * Private-chat counterpart of setGroupViewed, building the same key-text-to-value JSON object.
     */
    @Override
    public HttpResult setPrivateViewed(String authToken, Map<Long, Long> storeids) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<>().setMsg("authToken为空！");
        }
        if(storeids == null || storeids.isEmpty()){
            return new HttpResult<>().setMsg("storeids为空！");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (Long key : storeids.keySet()) {
                if(key != null)
                    jsonObject.put(key.toString(), storeids.get(key));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add(getAuthTypeName(), authToken);
        params.add("storeids", jsonObject.toString());
        JSONObject json = performPostRequest("setPrivateViewed", params);
        return HttpResult.fill(json, null);
    }

    /**
     * Receipts for messages in a private chat, keyed by the peer's touid, which must be at least
     * 1.
     */
    @Override
    public HttpResult<HistoryReceipt> getPrivateReceipt(String authToken, long touid, Collection<Long> storeIds) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<HistoryReceipt>().setMsg("authToken为空！");
        }
        if(touid < 1){
            return new HttpResult<HistoryReceipt>().setMsg("touid无效: " + touid);
        }
        if(storeIds == null || storeIds.isEmpty()){
            return new HttpResult<HistoryReceipt>().setMsg("storeIds为空！");
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add(getAuthTypeName(), authToken);
        params.add("touid", String.valueOf(touid));
        params.add("storeids", new JSONArray(storeIds).toString());
        JSONObject json = performPostRequest("getPrivateReceipt", params);
        return HttpResult.fill(json, new ResponseParser<HistoryReceipt>() {
            @Override
            public HistoryReceipt parse(String data) {
                return parseReceipt(data);
            }
        });
    }

    /**
     * The only GET that skips performGetRequest: it calls ImHttpIpv6Utils directly, adds the
     * version itself and passes false where the shared helpers pass true. protocol is final
     * because the parser passes it to ConversationSync.fill.
     */
    @Override
    public HttpResult<ConversationSync> conversationSynced(String authToken, String business, boolean increment, long cursor, long count, byte[] category, final String protocol) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<ConversationSync>().setMsg("authToken为空！");
        }
        Bundle params = new Bundle();
        params.putString(getAuthTypeName(), authToken);
        // business and protocol are sent only when non-empty, while increment is always sent.
        if (TextUtils.isEmpty(business) == false) {
            params.putString("business", business);
        }
        params.putBoolean("increment", increment);
        // A cursor of 0 is sent, and any negative cursor leaves the field out; count is sent only
        // when positive, so 0 leaves it out.
        if(cursor >= 0){
            params.putLong("cursor", cursor);
        }
        if(count > 0){
            params.putLong("count", count);
        }
        if (category != null && category.length != 0) {
            params.putString("category", Category.toBase64(category));
        } else {
            params.putString("category", "");
        }
        if(TextUtils.isEmpty(protocol) == false){
            params.putString("protocol", protocol);
        }
        // Needed here because this method does not go through performGetRequest, which would
        // otherwise add the version.
        params.putString("version", HCSDK.getInstance().getConfig().getClientVersion());
        // Path is the resolved history URL plus "conversation/sync".
        JSONObject json = ImHttpIpv6Utils.performGetRequest(getHistoryUrl() + "conversation/sync", params, false);
        return HttpResult.fill(json, new ResponseParser<ConversationSync>() {
            @Override
            public ConversationSync parse(String data) {
                ConversationSync offlineMessage = null;
                try {
                    offlineMessage = ConversationSync.fill(new JSONObject(data), protocol);
                } catch (Exception e) {
                    // A parse failure is logged and the parser returns null instead of throwing.
                    L.e("HistoryServiceImple conversationSync, parse error: " + e.getMessage());
                }
                return offlineMessage;
            }
        });
    }

    /**
     * Offline messages across all businesses: "business" is fixed to "all", and dateTag and
     * filterType are added only when non-empty.
     */
    @Override
    public HttpResult<OfflineMessage> getAllBizOfflineMessage(String authToken, String dateTag, String filterType, byte[] category) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<OfflineMessage>().setMsg("authToken为空！");
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add(getAuthTypeName(), authToken);
        if(TextUtils.isEmpty(dateTag) == false){
            params.add("dateTag", dateTag);
        }
        params.add("business", "all");
        if(TextUtils.isEmpty(filterType) == false){
            params.add("filterType", filterType);
        }
        params.add("protocol", "qim");
        if (category != null && category.length != 0) {
            params.add("category", Category.toBase64(category));
        } else {
            params.add("category", "");
        }
        JSONObject json = performPostRequest("getOfflineMessage", params);
        return HttpResult.fill(json, new ResponseParser<OfflineMessage>() {
            @Override
            public OfflineMessage parse(String data) {
                OfflineMessage offlineMessage = null;
                try {
                    offlineMessage = OfflineMessage.fill(new JSONObject(data));
                } catch (Exception e) {
                    L.e("HistoryServiceImple getOfflineMessage, parse error: " + e.getMessage());
                }
                return offlineMessage;
            }
        });
    }

    /**
     * Fills in an empty category, which is sent as "".
     */
    @Override
    public HttpResult<OfflineMessage> getAllBizOfflineMessage(String authToken, String dateTag, String filterType) {
        return getAllBizOfflineMessage(authToken, dateTag, filterType, new byte[0]);
    }

    /**
     * Passes a null filterType, which leaves that field out of the request.
     */
    @Override
    public HttpResult<OfflineMessage> getAllBizOfflineMessage(String authToken, String dateTag) {
        return getAllBizOfflineMessage(authToken, dateTag, null);
    }

    /**
     * Like getAllBizOfflineMessage but narrowed to one business by its domain(); a null business
     * omits the field rather than sending "all".
     */
    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(String authToken, String dateTag, Business business, String filterType, byte[] category) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<OfflineMessage>().setMsg("authToken为空！");
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add(getAuthTypeName(), authToken);
        if(TextUtils.isEmpty(dateTag) == false){
            params.add("dateTag", dateTag);
        }
        if(business != null){
            params.add("business", business.domain());
        }
        if(TextUtils.isEmpty(filterType) == false){
            params.add("filterType", filterType);
        }
        if (category != null && category.length != 0) {
            params.add("category", Category.toBase64(category));
        } else {
            params.add("category", "");
        }
        params.add("protocol", "qim");
        JSONObject json = performPostRequest("getOfflineMessage", params);
        return HttpResult.fill(json, new ResponseParser<OfflineMessage>() {
            @Override
            public OfflineMessage parse(String data) {
                OfflineMessage offlineMessage = null;
                try {
                    offlineMessage = OfflineMessage.fill(new JSONObject(data));
                } catch (Exception e) {
                    L.e("HistoryServiceImple getOfflineMessage, parse error: " + e.getMessage());
                }
                return offlineMessage;
            }
        });
    }

    /**
     * Each shorter overload passes null or an empty array for the next parameter down this chain.
     */
    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(String authToken, String dateTag, Business business, String filterType) {
        return getOfflineMessage(authToken, dateTag, business, filterType, new byte[0]);
    }

    /**
     * Null filterType: the field is left out.
     */
    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(String authToken, String dateTag, Business business) {
        return getOfflineMessage(authToken, dateTag, business, null);
    }

    /**
     * Null business: no "business" field is sent.
     */
    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(String authToken, String dateTag) {
        return getOfflineMessage(authToken, dateTag, null);
    }

    /**
     * Sends only the token, an empty category, protocol and version, because dateTag, business and
     * filterType all end up null.
     */
    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(String authToken) {
        return getOfflineMessage(authToken, null);
    }

    /**
     * POST for revoked messages; the timestamp is sent only when non-empty, and the reply is
     * parsed as an OfflineMessage.
     */
    @Override
    public HttpResult<OfflineMessage> getRevokeMessage(String authToken, String timestamp) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<OfflineMessage>().setMsg("authToken为空！");
        }
        FormBody.Builder params = new FormBody.Builder();
        params.add(getAuthTypeName(), authToken);
        if(TextUtils.isEmpty(timestamp) == false){
            params.add("timestamp", String.valueOf(timestamp));
        }
        params.add("protocol", "qim");
        JSONObject json = performPostRequest("getRevokeMessage", params);
        // The log text here names getOfflineMessage, so log searches for this call must use that
        // text.
        return HttpResult.fill(json, new ResponseParser<OfflineMessage>() {
            @Override
            public OfflineMessage parse(String data) {
                OfflineMessage offlineMessage = null;
                try {
                    offlineMessage = OfflineMessage.fill(new JSONObject(data));
                } catch (Exception e) {
                    L.e("HistoryServiceImple getOfflineMessage, parse error: " + e.getMessage());
                }
                return offlineMessage;
            }
        });
    }

    /**
     * GET with no checks besides the token: dateTag and business are put into the Bundle as given,
     * even when null or empty.
     */
    @Override
    public HttpResult<OfflineMessage> getOfflineCommand(String authToken, String dateTag, String business) {
        if(TextUtils.isEmpty(authToken)){
            return new HttpResult<OfflineMessage>().setMsg("authToken为空！");
        }
        Bundle params = new Bundle();
        params.putString(getAuthTypeName(), authToken);
        params.putString("dateTag", dateTag);
        params.putString("business", business);
        params.putString("protocol", "qim");
        JSONObject json = performGetRequest("getOfflineCommand", params);
        return HttpResult.fill(json, new ResponseParser<OfflineMessage>() {
            @Override
            public OfflineMessage parse(String data) {
                OfflineMessage offlineMessage = null;
                try {
                    offlineMessage = OfflineMessage.fill(new JSONObject(data));
                } catch (Exception e) {
                    L.e("HistoryServiceImple getOfflineCommand, parse error: " + e.getMessage());
                }
                return offlineMessage;
            }
        });
    }

    /**
     * Returns an empty map when the reply has no object under viewedKey and null when data is not
     * valid JSON. For {"groupViewed":{"12":34}} with key "groupViewed" it yields {"12"→34}; a
     * value that is not a number becomes 0 through optLong.
     */
    private Map<String, Long> parseViewedStoreId(String data, String viewedKey){
        Map<String, Long> keyValue = null;
        try {
            JSONObject dataJson = new JSONObject(data);
            JSONObject groupViewedJson = dataJson.optJSONObject(viewedKey);
            keyValue = new HashMap<>();
            if (groupViewedJson == null) {
                return keyValue;
            }
            // Keys stay strings exactly as they appear in the reply and are not converted back to
            // numbers.
            Iterator<String> iterator = groupViewedJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                keyValue.put(key, groupViewedJson.optLong(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keyValue;
    }

    /**
     * Same logic as parseViewedStoreId under a different key; for {"privateCurrent":{"9":50}} with
     * key "privateCurrent" the map is {"9"→50}.
     */
    private Map<String, Long> parseCurrentStoreId(String data, String currentKey){
        Map<String, Long> keyValue = null;
        try {
            JSONObject dataJson = new JSONObject(data);
            JSONObject groupViewedJson = dataJson.optJSONObject(currentKey);
            keyValue = new HashMap<>();
            if (groupViewedJson == null) {
                return keyValue;
            }
            Iterator<String> iterator = groupViewedJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                keyValue.put(key, groupViewedJson.optLong(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keyValue;
    }

    /**
     * Reads the "messages" array, which is null when absent, and the "protocol" and "receiver"
     * strings, which optString gives as "" when absent, then hands all three to
     * HistorySession.fillList. Returns null when data is not a JSON object.
     */
    private List<HistorySession> parseMessages(String data){
        List<HistorySession> ret = null;
        try {
            JSONObject dataJson = new JSONObject(data);
            JSONArray messageJsonArr = dataJson.optJSONArray("messages");
            String protocol = dataJson.optString("protocol");
            String chatData = dataJson.optString("receiver");
            ret = HistorySession.fillList(messageJsonArr, protocol, chatData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Shared by the group and private receipt calls; returns null when data is not a JSON object.
     */
    private HistoryReceipt parseReceipt(String data){
        HistoryReceipt ret = null;
        try {
            ret = HistoryReceipt.fill(new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Chooses the request field that carries the token: null config auth type gives "atoken",
     * ATOKEN gives "atoken", OPEN_APP gives "token", PASSPORT and DEMO give "authcookie", and any
     * other value leaves "". It is read from config on each call.
     */
    private String getAuthTypeName(){
        String authTypeStr = "";
        Connector.SaslType authType = HCSDK.INSTANCE.getConfig().getAuthType();
        if(authType == null){
            authTypeStr = "atoken";
        }else {
            switch (authType) {
                case ATOKEN:
                    authTypeStr = "atoken";
                    break;
                case OPEN_APP:
                    authTypeStr = "token";
                    break;
                case PASSPORT:
                case DEMO:
                    authTypeStr = "authcookie";
                    break;
                default:
                    break;
            }
        }
        return authTypeStr;
    }

    /**
     * Adds "version" to the caller's Bundle, so the Bundle passed in is changed by the call.
     */
    protected JSONObject performGetRequest(String path, Bundle parameters) {
        parameters.putString("version", HCSDK.getInstance().getConfig().getClientVersion());
        return ImHttpIpv6Utils.performGetRequest(getHistoryUrl() + path, parameters, true);
    }

    /**
     * Appends "version" before build(), so it ends up as the last form field after the endpoint's
     * own fields.
     */
    protected JSONObject performPostRequest(String path, FormBody.Builder formBody) {
        formBody.add("version", HCSDK.getInstance().getConfig().getClientVersion());
        return ImHttpIpv6Utils.performPostRequest(getHistoryUrl() + path, formBody.build(), true);
    }

    /**
     * Lowercases the configured business and substitutes it and the history host into BASE_URL;
     * e.g. business "Chat" gives a URL ending in "/apis/chat/". If the substitution throws, the
     * exception is logged and "" is returned, so callers then request the bare endpoint path.
     */
    private String getHistoryUrl(){
        HCConfig config = HCSDK.INSTANCE.getConfig();
        String business = config.getBusiness().toLowerCase();
        String historyUrl = "";
        try {
            historyUrl = BASE_URL.replace("@path(domain)", business).replace("@path(host)", DomainManager.getInstance().history());
        } catch (Exception e) {
            e.printStackTrace();
            // Logs both inputs to help trace a failed substitution; history() is called again
            // here.
            L.i("HistoryServiceImpl getHistoryUrl, business:" + business + ", history:" + DomainManager.getInstance().history());
        }
        return historyUrl;
    }
}
