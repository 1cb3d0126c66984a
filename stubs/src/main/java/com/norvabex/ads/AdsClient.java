// Stand-in for the ad SDK client (com.norvabex.ads.AdsClient). Plain stand-in: it records the ad
// events it is told about and reports nothing anywhere.
package com.norvabex.ads;

import com.norvabex.ads.constants.AdCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdsClient {
    private final List<String> mEvents = Collections.synchronizedList(new ArrayList<String>());

    public AdsClient(String deviceId, String version, String macMd5, String uuid) {
    }

    public void onAdStarted(int adId) {
        mEvents.add("started:" + adId);
    }

    public void onAdClicked(int adId) {
        mEvents.add("clicked:" + adId);
    }

    public void onAdCardShowWithProperties(int resultId, AdCard adCard, Map<String, Object> properties) {
        mEvents.add("cardShow:" + resultId + ":" + adCard);
    }

    public List<String> getEvents() {
        return new ArrayList<>(mEvents);
    }
}
