package com.dorrolia.nexus.filter;

import com.dorrolia.hcim.proto.nano.ProtoPackets;
import com.dorrolia.hcim.utils.CodeUtils;

/**
 * Filters for packets of a particular type.
 *
 */
public class TypeFilter implements EarthOneFilter {

    /**
     * Compared with the packet's element case, the same numbers IdFilter switches on.
     */
    private final int type;

    /**
     * Creates a new packet type filter that will filter packets whose element is
     * the same type as the one specified.
     *
     * @param type the ONE packet type to filter for.
     */
    public TypeFilter(int type) {
        this.type = type;
    }

    /**
     * Tests whether or not the specified packet should pass this packet filter.
     * Only packets whose element case is the same as the filter's type will
     * pass the filter.
     *
     * @param one the packet to test.
     * @return true if and only if <tt>packet</tt> passes the filter.
     */
    public boolean accept(ProtoPackets.EOneMessage one) {
        // A null packet or any exception makes the packet fail the filter.
        try {
            CodeUtils.checkNotNull(one);
            return type == one.getElementCase();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
