/*
 * Describes one supported push type by its channel number, bit position and two parsers, as
 * ChannelPushManager builds it.
 */
package com.dorrolia.commom.data;

import com.dorrolia.commom.consts.DataConst;
import com.dorrolia.commom.parser.MessageParser;

public class PushTypeEntity {
    public PushTypeEntity(DataConst.PushType pushType, int channel,
                          int bitPush, MessageParser dataParser, MessageParser remoteMessageParser) {
    }
}
