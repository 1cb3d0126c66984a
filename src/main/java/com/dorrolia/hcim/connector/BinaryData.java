package com.dorrolia.hcim.connector;

/**
 * Something that goes over the connector as bytes.
 */
public abstract class BinaryData {

    public abstract byte[] toByteArray();

    /**
     * The bytes as text.
     */
    public abstract String toStream();
}
