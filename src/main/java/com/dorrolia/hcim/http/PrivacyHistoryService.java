/*
 * Sends history requests marked private: both request hooks add privacy=private to the caller's
 * parameters, changing them in place, then hand over to the inherited implementation.
 */
package com.dorrolia.hcim.http;

import android.os.Bundle;

import okhttp3.FormBody;

import org.json.JSONObject;

public class PrivacyHistoryService extends HistoryServiceImple {

    public static HistoryServiceApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class defers construction until the first getInstance call, and class
     * initialization makes that one instance shared.
     */
    private static class SingletonHolder {
        private static final PrivacyHistoryService INSTANCE = new PrivacyHistoryService();
    }


    @Override
    protected JSONObject performGetRequest(String api, Bundle params) {
        params.putString("privacy", "private");
        return super.performGetRequest(api, params);
    }

    @Override
    protected JSONObject performPostRequest(String api, FormBody.Builder params) {
        params.add("privacy","private");
        return super.performPostRequest(api, params);
    }


}
