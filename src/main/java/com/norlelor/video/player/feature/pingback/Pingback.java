package com.norlelor.video.player.feature.pingback;

import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the player's pingbacks. types are the keys always sent (empty when not added),
 * allTypes the further keys the pingback accepts; items with any other key are dropped.
 * post() hands the collected keys to doSend.
 */
public abstract class Pingback implements IPingback {
    protected PingBackParams mPingBackParam;
    private final List<String> mTypes;
    private final List<String> mAllTypes;
    private final Map<String, String> mValues = new LinkedHashMap<>();

    public Pingback(String[] types, String[] allTypes) {
        mTypes = Arrays.asList(types);
        mAllTypes = Arrays.asList(allTypes);
    }

    @Override
    public IPingback addItem(PingbackItem item) {
        if (item != null && (mTypes.contains(item.getKey()) || mAllTypes.contains(item.getKey()))) {
            mValues.put(item.getKey(), item.getValue() == null ? "" : item.getValue());
        }
        return this;
    }

    @Override
    public void post() {
        Map<String, String> map = new LinkedHashMap<>();
        String[] arrays = new String[mTypes.size()];
        for (int i = 0; i < arrays.length; i++) {
            String value = mValues.get(mTypes.get(i));
            arrays[i] = value == null ? "" : value;
            map.put(mTypes.get(i), arrays[i]);
        }
        map.putAll(mValues);
        doSend(arrays);
        doSend(map);
    }

    /**
     * The values of types, in their order.
     */
    public abstract void doSend(String[] arrays);

    public abstract void doSend(Map<String, String> map);
}
