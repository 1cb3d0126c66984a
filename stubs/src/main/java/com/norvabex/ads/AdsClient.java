// Stand-in for the ad SDK client (com.norvabex.ads.AdsClient). Plain stand-in: it is told about the
// ad events and reports nothing anywhere.
package com.norvabex.ads;

import com.norvabex.ads.constants.AdCard;

import java.util.Map;

public class AdsClient {
    public AdsClient(String deviceId, String version, String macMd5, String uuid) {
    }

    public void onAdStarted(int adId) {
    }

    public void onAdClicked(int adId) {
    }

    public void onAdCardShowWithProperties(int resultId, AdCard adCard, Map<String, Object> properties) {
    }
}
