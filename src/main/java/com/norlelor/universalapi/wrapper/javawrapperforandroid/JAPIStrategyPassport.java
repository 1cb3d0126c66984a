package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.Vector;

/**
 * High-availability strategy of the passport hosts.
 */
public class JAPIStrategyPassport extends JAPIStrategy {
    public JAPIStrategyPassport(Vector<String> hosts) {
        super(hosts);
    }
}
