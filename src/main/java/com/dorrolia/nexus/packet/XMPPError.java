/*
 * Models an error element as an immutable code, an optional type and an optional message, and
 * renders it as XML text with the message escaped.
 */
package com.dorrolia.nexus.packet;

/**
 * An error element of a packet: a code and its type.
 */
public class XMPPError {

    public enum Type {
        WAIT, CANCEL, MODIFY, AUTH, CONTINUE, NOTINMUC;

        /**
         * Case-insensitive lookup: "cancel" gives CANCEL, while null or an unknown name such as
         * "fatal" gives null instead of throwing.
         */
        public static Type fromString(String s) {
            if (s == null) return null;
            try {
                return valueOf(s.toUpperCase());
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    private final int code;
    private final Type type;
    private final String message;

    public XMPPError(int code, Type type, String message) {
        this.code = code;
        this.type = type;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public Type getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String toXML() {
        // Example: code 404, type CANCEL and message "a<b" render as <error code="404"
        // type="cancel"><text>a&lt;b</text></error>; a null type or message drops that attribute
        // or element.
        StringBuilder buf = new StringBuilder("<error code=\"").append(code).append("\"");
        if (type != null) buf.append(" type=\"").append(type.name().toLowerCase()).append("\"");
        buf.append(">");
        if (message != null) buf.append("<text>").append(escape(message)).append("</text>");
        return buf.append("</error>").toString();
    }

    static String escape(String s) {
        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public String toString() {
        return code + " " + type + (message == null ? "" : ": " + message);
    }
}
