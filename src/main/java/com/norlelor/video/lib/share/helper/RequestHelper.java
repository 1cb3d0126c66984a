/*
 * Builds the query parameters for a group-detail request from TVApi properties. It also declares
 * the GroupDetail endpoint, which takes those parameters together with a path id.
 */
package com.norlelor.video.lib.share.helper;

import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.retrofit.Call;
import com.norlelor.tvapi.retrofit.http.GET;
import com.norlelor.tvapi.retrofit.http.Path;
import com.norlelor.tvapi.retrofit.http.QueryMap;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv3.PlatformManager;
import com.norlelor.tvapi.vrs.result.ApiResultGroupDetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {

    public static Map<String, String> getGroupDetailParams(String tms) {
        Map<String, String> params = new HashMap();
        params.put("tms", tms);
        // isFree is "0" when VIP content is shown and "1" otherwise. local is empty except on the
        // TW platform.
        params.put("isFree", TVApi.getTVApiProperty().isShowVip() ? "0" : "1");
        params.put("local", PlatformManager.isTWPlatform() ? "zh_tw" : "");
        params.put("apkVersion", TVApi.getTVApiProperty().getVersion());
        String versionType;
        // Live and VIP with tennis give "6.0", and live and VIP without tennis give "5.0". Live
        // alone or VIP alone give "2.0", and neither gives "1.0".
        if (TVApi.getTVApiProperty().isShowLive()) {
            if (TVApi.getTVApiProperty().isShowVip()) {
                if (TVApi.getTVApiProperty().isSuppotTennis()) {
                    versionType = "6.0";
                } else {
                    versionType = "5.0";
                }
            } else {
                versionType = "2.0";
            }
        } else if (TVApi.getTVApiProperty().isShowVip()) {
            versionType = "2.0";
        } else {
            versionType = "1.0";
        }

        params.put("version", versionType);
        params.put("m", TVApi.getTVApiProperty().getAuthId());
        params.put("src", TvApiConfig.get().getSrc());
        String pid = TVApi.getTVApiProperty().getPassportId();

        // A null passport id leaves the key out entirely. An empty one is sent as "0", and any
        // other value is sent unchanged.
        if (pid != null) {
            if (pid.equals("")) {
                pid = "0";
            }
            params.put("passportId", pid);
        }

        return params;
    }

    public interface GroupDetail {
        /**
         * groupId fills the {groupId} placeholder in the path, and the map supplies the query
         * parameters, normally those built by getGroupDetailParams.
         */
        @GET("https://itv.video.example/itv/groupdetail/{groupId}")
        Call<Observable<ApiResultGroupDetail>> callGroupDetail(@Path("groupId") String groupId,
                                                               @QueryMap Map<String, String> params);
    }
}
