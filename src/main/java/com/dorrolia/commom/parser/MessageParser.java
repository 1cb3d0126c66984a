/*
 * Base type of the parsers, such as EarthMessageParser, that ChannelPushManager attaches.
 */
package com.dorrolia.commom.parser;

public class MessageParser {
}
