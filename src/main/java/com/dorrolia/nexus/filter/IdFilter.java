package com.dorrolia.nexus.filter;

import android.text.TextUtils;

import com.dorrolia.hcim.proto.nano.ProtoPackets;
import com.dorrolia.hcim.utils.CodeUtils;

/**
 * Filters for packets with a particular packet ID.
 *
 */
public class IdFilter implements EarthOneFilter {

    /**
     * Compared with TextUtils.equals, so a null id matches packets whose id is null or whose
     * element case is not listed below.
     */
    private final String oneId;

    /**
     * Creates a packet ID filter using the specified ID. The packet ID is the ID used to identify
     * response packets for requests.
     *
     * @param oneId The packet ID to filter for.
     */
    public IdFilter(String oneId) {
        this.oneId = oneId;
    }

    /**
     * Tests whether or not the specified packet should pass this packet
     * filter. Only packets with the same Id. as the filter's packet Id.
     * will pass the filter.
     *
     * @param one the packet to test.
     * @return true if the packet is an Id. match.
     */
    public boolean accept(ProtoPackets.EOneMessage one) {
        // A null packet, a missing element or any other exception makes the packet fail the filter
        // after the trace is printed.
        try {
            CodeUtils.checkNotNull(one);
            String packetId = null;
            // Each listed element case takes the id from that element; any other case leaves
            // packetId null.
            switch(one.getElementCase()) {
                case ProtoPackets.EOneMessage.AUTH_FIELD_NUMBER:
                    CodeUtils.checkNotNull(one.getAuth());
                    packetId = one.getAuth().mId;
                    break;
                case ProtoPackets.EOneMessage.AUTHRSP_FIELD_NUMBER:
                    CodeUtils.checkNotNull(one.getAuthrsp());
                    packetId = one.getAuthrsp().mId;
                    break;
                case ProtoPackets.EOneMessage.PING_FIELD_NUMBER:
                    CodeUtils.checkNotNull(one.getPing());
                    packetId = one.getPing().mId;
                    break;
                case ProtoPackets.EOneMessage.PONG_FIELD_NUMBER:
                    CodeUtils.checkNotNull(one.getPong());
                    packetId = one.getPong().mId;
                    break;
                case ProtoPackets.EOneMessage.MSG_FIELD_NUMBER:
                    CodeUtils.checkNotNull(one.getMsg());
                    packetId = one.getMsg().mId;
                    break;
                case ProtoPackets.EOneMessage.MSGRSP_FIELD_NUMBER:
                    CodeUtils.checkNotNull(one.getMsgrsp());
                    packetId = one.getMsgrsp().mId;
                    break;
                case ProtoPackets.EOneMessage.CMD_FIELD_NUMBER:
                    CodeUtils.checkNotNull(one.getCmd());
                    packetId = one.getCmd().mId;
                    break;
                case ProtoPackets.EOneMessage.CMDRSP_FIELD_NUMBER:
                    CodeUtils.checkNotNull(one.getCmdrsp());
                    packetId = one.getCmdrsp().mId;
                    break;
                case ProtoPackets.EOneMessage.ERROR_FIELD_NUMBER:
                    CodeUtils.checkNotNull(one.getError());
                    packetId = one.getError().mId;
                    break;
                case ProtoPackets.EOneMessage.LOGOUT_FIELD_NUMBER:
                    CodeUtils.checkNotNull(one.getLogout());
                    packetId = one.getLogout().mId;
                    break;
                case ProtoPackets.EOneMessage.LOGOUTRSP_FIELD_NUMBER:
                    CodeUtils.checkNotNull(one.getLogoutrsp());
                    packetId = one.getLogoutrsp().mId;
                    break;
                case ProtoPackets.EOneMessage.NEGRSP_FIELD_NUMBER:
                    CodeUtils.checkNotNull(one.getNegrsp());
                    packetId = one.getNegrsp().mId;
                    break;
            }
            return TextUtils.equals(packetId, oneId);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
