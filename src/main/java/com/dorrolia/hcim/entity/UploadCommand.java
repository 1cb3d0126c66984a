package com.dorrolia.hcim.entity;

/**
 * The server asks for the SDK's log upload; handled inside the SDK.
 */
public class UploadCommand extends BaseCommand {
    public UploadCommand() {
        super("");
        setType(Type.CUSTOM.setCustomType("upload"));
    }
}
