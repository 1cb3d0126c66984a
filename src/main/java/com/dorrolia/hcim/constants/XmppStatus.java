package com.dorrolia.hcim.constants;

/**
 * Status codes carried by the SDK's local broadcasts.
 */
public class XmppStatus {
    public static final int OK = 200;
    public static final int FAILED = 500;
}
