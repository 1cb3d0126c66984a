package com.lanvezo.ott.proxy.authen;

/**
 * Parameters of a box activation (open); empty fields let the sign-in service use the box's own
 * values.
 */
public class OpenParam {
	private String userId;
	private String userToken;
	private String deviceId;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getUserToken() { return userToken; }
	public void setUserToken(String userToken) { this.userToken = userToken; }
	public String getDeviceId() { return deviceId; }
	public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
}
