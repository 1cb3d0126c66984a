package com.dorrolia.nexus.filter;

import com.dorrolia.hcim.proto.nano.ProtoPackets;

/**
 * Filters for particular packets that can be sent or received over a given connection
 *
 */
public interface EarthOneFilter {

    /**
     * Tests whether or not the specified packet should pass this packet filter.
     *
     * @param packet the packet to test.
     * @return true if and only if <tt>packet</tt> passes the filter.
     */
    public abstract boolean accept(ProtoPackets.EOneMessage packet);

}
