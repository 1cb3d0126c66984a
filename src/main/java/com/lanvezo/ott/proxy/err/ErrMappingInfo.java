package com.lanvezo.ott.proxy.err;

/**
 * One entry of the error-code mapping file: the code shown to the user for an internal code, and
 * its message and hint.
 */
public class ErrMappingInfo {
	public String ErrorCode;
	public String MappingCode;
	public String ErrorMsg;
	public String ErrorHint;
}
