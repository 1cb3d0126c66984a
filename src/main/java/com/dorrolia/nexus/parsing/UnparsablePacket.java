package com.dorrolia.nexus.parsing;

/**
* Container class for an unparsable, incoming Packet
* stanza and the corresponding ParsingException.
*/
public class UnparsablePacket {

    /**
     * Raw content of the stanza that could not be parsed.
     */
    private final String content;

    /**
     * Exception which occured during parsing.
     */
    private final Exception parsingException;

    /**
     * Neither argument is checked, so a null content or exception is stored as given and returned
     * unchanged by the getters.
     */
    public UnparsablePacket(String content, Exception e) {
        this.content = content;
        parsingException = e;
    }

    /**
     * @return the parsingException
     */
    public Exception getParsingException() {
        return parsingException;
    }

    /**
     * @return the stanza
     */
    public String getContent() {
        return content;
    }
}
