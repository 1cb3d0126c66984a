package com.dorrolia.nexus.parsing;

/**
* Listens for unparsable incoming stanzas.
*
*/
public abstract class ParsingExceptionCallback {

    /**
     * Callback function to handle unparsable incoming stanzas.
     *
     * @param stanzaData the unparsable stanza data
     *
     * @throws Exception exception while handling unparsable stanza
     */
    public void handleUnparsablePacket(UnparsablePacket stanzaData) throws Exception {
        // Do nothing by default
    }
}
