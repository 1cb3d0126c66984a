package com.dorrolia.hcim.entity;

import org.json.JSONObject;

/**
 * One stored command of the history service.
 */
public class HistoryCommand {

    private final HistoryMessage history;

    private HistoryCommand(HistoryMessage history) {
        this.history = history;
    }

    /**
     * The command, or null when the stored packet is not a command.
     */
    public BaseCommand getBaseCommand() {
        BaseMessage msg = history == null ? null : history.getBaseMessage();
        return msg instanceof BaseCommand ? (BaseCommand) msg : null;
    }

    public static HistoryCommand fill(JSONObject jo, String protocol) {
        return new HistoryCommand(HistoryMessage.fill(jo, protocol, null));
    }
}
