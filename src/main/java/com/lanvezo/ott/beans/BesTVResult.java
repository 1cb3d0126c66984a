package com.lanvezo.ott.beans;

/**
 * Result of an OTT call: retCode 0 is success (any other value a failure), resultCode and
 * resultMsg the detailed code and its text (see ErrCodeDef), resultObj the returned object.
 */
public class BesTVResult {
	public static final int RET_SUCCESS = 0;
	public static final int RET_FAILED = -1;

	private int retCode = RET_SUCCESS;
	private int resultCode = 0;
	private String resultMsg = null;
	private Object resultObj = null;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public Object getResultObj() {
		return resultObj;
	}

	public void setResultObj(Object resultObj) {
		this.resultObj = resultObj;
	}

	public void setFailedReturn() {
		this.retCode = RET_FAILED;
	}

	public boolean isSuccessed() {
		return retCode == RET_SUCCESS;
	}

	@Override
	public String toString() {
		return "BesTVResult{retCode=" + retCode + ", resultCode=" + resultCode + ", resultMsg=" + resultMsg + "}";
	}
}
