package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.Vector;

/**
 * Resolves the listed hosts through HTTP DNS. Here the system resolver answers for them.
 */
public class JAPIStrategyHttpDns extends JAPIStrategy {
    public JAPIStrategyHttpDns(Vector<String> hosts) {
        super(hosts);
    }
}
