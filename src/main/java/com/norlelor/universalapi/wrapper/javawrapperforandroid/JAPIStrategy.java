package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.Vector;

/**
 * A group's host strategy: the hosts it applies to. A group uses it only while its strategy is
 * switched on.
 */
public abstract class JAPIStrategy {
    private final Vector<String> hosts;

    protected JAPIStrategy(Vector<String> hosts) {
        this.hosts = hosts == null ? new Vector<String>() : hosts;
    }
}
