package com.dorrolia.nexus.packet;

/**
 * A child element of a packet in XML form.
 */
public interface PacketExtension {
    String getElementName();

    String getNamespace();

    String toXML();
}
