package com.dorrolia.hcim.connector;

/**
 * Marks the entities that the connector carries (messages, commands, notices).
 */
public interface ConnectorEntity {
}
