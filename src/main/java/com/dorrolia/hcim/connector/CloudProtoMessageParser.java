/*
 * Turns a Base64 text packet from cloud storage into a BaseMessage. The text is decoded without
 * padding, parsed as a protobuf-nano EOneMessage, and its message or command element is converted
 * by Converter and marked as coming from the cloud store. The result is null for an empty packet,
 * a parse failure or any other element kind.
 */
package com.dorrolia.hcim.connector;

import android.text.TextUtils;
import android.util.Base64;

import com.dorrolia.hcim.entity.BaseMessage;
import com.dorrolia.hcim.proto.nano.ProtoPackets;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

public class CloudProtoMessageParser {
    public static BaseMessage parse(String streamPacket, String fromUid) {
        BaseMessage msg = null;
        if (!TextUtils.isEmpty(streamPacket)) {
            byte[] data = Base64.decode(streamPacket, Base64.NO_PADDING);
            int type;
            try {
                ProtoPackets.EOneMessage oneMessage = ProtoPackets.EOneMessage.parseFrom(data);
                // getElementCase tells which element is set, compared against the field-number
                // constants below.
                type = oneMessage.getElementCase();
                switch (type) {
                    case ProtoPackets.EOneMessage.MSG_FIELD_NUMBER: // message
                        ProtoPackets.EMessage serverMsg = oneMessage.getMsg();
                        // fromUid is used only for messages; commands are converted without it.
                        msg = Converter.convert(serverMsg, fromUid).setFromCloudStore(true);
                        break;
                    case ProtoPackets.EOneMessage.CMD_FIELD_NUMBER: // command
                        ProtoPackets.ECommand serverCmd = oneMessage.getCmd();
                        msg = Converter.convert(serverCmd).setFromCloudStore(true);
                        break;
                    default:
                }
            } catch (InvalidProtocolBufferNanoException e1) {
                e1.printStackTrace();
            }
        }

        return msg;
    }
}
