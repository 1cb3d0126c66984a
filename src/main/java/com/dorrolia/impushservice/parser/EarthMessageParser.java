/*
 * Empty subclass that adds nothing to MessageParser.
 */
package com.dorrolia.impushservice.parser;

import com.dorrolia.commom.parser.MessageParser;

public class EarthMessageParser extends MessageParser
{

}
