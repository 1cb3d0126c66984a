/*
 * Turns a raw XML string into a Message by walking it with a pull parser. parseCenter skips ahead
 * to the first message start tag and passes the parser, still on that tag, to parseMessage.
 * parseMessage reads the tag's attributes, then fills in body, receipt and request from child tags
 * until the matching closing tag. Both methods share only the lazily created static parser
 * factory. Each parse makes its own parser and reader. Failures are printed and turn into a null
 * result rather than an exception.
 */
package com.dorrolia.nexus.util;

import android.text.TextUtils;

import com.dorrolia.hcim.utils.NumUtils;
import com.dorrolia.nexus.packet.Message;
import com.dorrolia.nexus.packet.XmlMessageReceipt;
import com.dorrolia.nexus.packet.XmlMessageRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParserUtils {

    /**
     * Created on the first parse and reused by later calls; each call still builds its own parser
     * from it.
     */
    private static XmlPullParserFactory factory;

    /**
     * Returns the first message element in str as a Message. Returns null when there is none, when
     * the XML is malformed, or when str is null, because StringReader then throws and the broad
     * catch swallows it.
     */
    public static Message parseCenter(String str) {
        Message mMessage = null;
        try {
            factory = factory != null ? factory : XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            StringReader stringReader = new StringReader(str);
            parser.setInput(stringReader);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // Hands off while the parser still sits on the message start tag, since
                        // parseMessage builds the Message from that first event; any other tag is
                        // stepped over.
                        if ("message".equals(name)) {
                            mMessage = parseMessage(parser);
                            return mMessage;
                        }
                }

                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only on failure or when no message tag occurs, so mMessage is null here.
        return mMessage;
    }

    /**
     * Expects the parser on a message start tag and returns the built Message at the closing
     * message tag. Returns null if END_DOCUMENT comes first.
     */
    private static Message parseMessage(XmlPullParser parser) throws XmlPullParserException, IOException {
        Message mMessage = null;
        int eventType = parser.getEventType();
        boolean done = false;
        while (!done) {
            switch (eventType) {
                case XmlPullParser.END_DOCUMENT:
                    done = true;
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if ("message".equals(name)) {
                        mMessage = new Message();
                        Message.Type type = Message.Type.fromString(parser.getAttributeValue("", "type"));
                        mMessage.setType(type);

                        mMessage.setDate(NumUtils.parseLong(parser.getAttributeValue("", "date")));

                        // A missing id becomes the marker ID_NOT_AVAILABLE, so the packet id set
                        // here is never null.
                        String id = parser.getAttributeValue("", "id");
                        if (id == null) {
                            id = "ID_NOT_AVAILABLE";
                        }

                        mMessage.setPacketID(id);

                        mMessage.setTo(parser.getAttributeValue("", "to"));

                        mMessage.setFrom(parser.getAttributeValue("", "from"));

                        mMessage.setAckid(parser.getAttributeValue("", "ackid"));

                        mMessage.setMsgId(parser.getAttributeValue("", "messageid"));

                        // storeId wins when present and non-empty; otherwise group_messageid is
                        // used. Example: storeId="" and group_messageid="42" gives 42.
                        String storeId01 = parser.getAttributeValue("", "group_messageid");
                        String storeId02 = parser.getAttributeValue("", "storeId");
                        if (TextUtils.isEmpty(storeId02)) {
                            storeId02 = storeId01;
                        }
                        mMessage.setStoreId(NumUtils.parseLong(storeId02));

                        // A missing at attribute makes at.split throw, which the empty catch
                        // absorbs and leaves the list unset. at="u1,u2" gives the fixed-size list
                        // [u1, u2].
                        try {
                            String at = parser.getAttributeValue("", "at");
                            List<String> ats = Arrays.asList(at.split(","));
                            mMessage.setAtList(ats);
                        } catch (Exception e) {
                        }

                        // The sender of a group message is read only when the type is groupchat.
                        if (Message.Type.groupchat.equals(type)) {
                            String senderjidString = parser.getAttributeValue("", "senderjid");
                            mMessage.setGroupSenderJid(senderjidString);
                        }

                    } else if ("body".equals(name) && mMessage != null) {
                        // Read before nextText, which moves the parser to the body end tag where
                        // attributes are no longer available.
                        int encrypType = NumUtils.parseInteger(parser.getAttributeValue("", "encrypType"));
                        String body = parser.nextText();
                        mMessage.setBody(body, encrypType);
                    } else if (name.equals("received") && mMessage != null) {
                        String receiptGroupId = parser.getAttributeValue("", "gid");
                        String receiptType = parser.getAttributeValue("", "type");
                        String receiptMessageId = parser.getAttributeValue("", "messageid");
                        String receiptStoreId = parser.getAttributeValue("", "storeId");
                        String receiptTotal = parser.getAttributeValue("", "total");
                        String receiptSendTotal = parser.getAttributeValue("", "sendTotal");
                        String receiptRendTotal = parser.getAttributeValue("", "readTotal");

                        XmlMessageReceipt messageReceipt = new XmlMessageReceipt(receiptMessageId);
                        messageReceipt.setReceiptGroupId(receiptGroupId);
                        messageReceipt.setStoreId(NumUtils.parseLong(receiptStoreId));
                        messageReceipt.setTotal(NumUtils.parseLong(receiptTotal));
                        messageReceipt.setSendTotal(NumUtils.parseLong(receiptSendTotal));
                        messageReceipt.setReadTotal(NumUtils.parseLong(receiptRendTotal));
                        messageReceipt.setReceiptType(NumUtils.parseLong(receiptType));
                        mMessage.setReceipt(messageReceipt);
                    } else if (name.equals("request") && mMessage != null) {
                        String requestType = parser.getAttributeValue("", "type");
                        XmlMessageRequest request = new XmlMessageRequest(NumUtils.parseLong(requestType));
                        mMessage.setRequest(request);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Only the closing message tag ends the loop with a result; closing tags of
                    // body, received or request fall through to next().
                    if ("message".equals(parser.getName())) {
                        if (mMessage != null) {
                            return mMessage;
                        }
                        mMessage = null;
                    }
            }
            eventType = parser.next();
        }
        return null;
    }

}
