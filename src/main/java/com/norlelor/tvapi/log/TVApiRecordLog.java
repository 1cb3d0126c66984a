/*
 * Keeps a bounded in-memory list of request records in static state; both public adders format one
 * string and pass it to the synchronized add, which drops the oldest record when full.
 */
package com.norlelor.tvapi.log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the latest TV API requests (url, response, code) for the feedback log.
 */
public final class TVApiRecordLog {
    private static final int MAX_RECORDS = 50;
    private static final List<String> records = new ArrayList<String>();

    private TVApiRecordLog() {
    }

    public static void addTVApiLogRecordLog(String url, String response) {
        add("url=" + url + " response=" + response);
    }

    public static void saveLogs(String url, String response, String code) {
        add("url=" + url + " code=" + code + " response=" + response);
    }

    private static synchronized void add(String record) {
        // With 50 records stored, the oldest one at index 0 is removed before the new one is
        // appended, so the list never holds more than 50.
        if (records.size() >= MAX_RECORDS) {
            records.remove(0);
        }
        records.add(record);
    }

    public static synchronized void clear() {
        records.clear();
    }
}
