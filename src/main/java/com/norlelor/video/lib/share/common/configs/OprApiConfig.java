/*
 * Builds the operation API endpoint URLs and names the HTTP headers and cookie used with them.
 * Each URL getter reads the domain from Project's build configuration on every call and appends a
 * fixed path, so nothing is cached and no call order is needed. getRealIp passes the application
 * context from AppRuntimeEnv to LogRecordUtils to get the device's public IP.
 */
package com.norlelor.video.lib.share.common.configs;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.project.Project;

public class OprApiConfig {

	/**
	 * 正式域名
	 */
	private final static String DOMAIN_BGCTV = "https://opr-api.example";

	public static final String COOKIE_NAME_OPR = "P00001";

	// *************** Header **************//
	public static final String HEADER_COOKIE = "Cookie";
	public static final String HEADER_OPEN_TOKEN = "Open-token";
	public static final String HEADER_X_REAL_IP = "X-Real-Ip";
	public static final String HEADER_X_DEVICE_ID = "X-Device-Id";
	public static final String HEADER_X_REQUEST_ID = "X-Request-Id";
	public static final String HEADER_X_IP = "x-i71-ip";

	// *************** URL **************//
	public static String getApiDomainName() {
		// If the build configuration returned null here, Java string concatenation in the getters
		// would yield "null/public/api/..." rather than an exception.
		return Project.getInstance().getBuild().getOprServerDomain();
	}

	public static String getAccountTypeUrl() {
		// Every path begins with a slash, so the domain must not end with one; a domain D gives D
		// + "/public/api/account/type".
		return getApiDomainName() + "/public/api/account/type";
	}

	public static String getSmsTokenUrl() {
		return getApiDomainName() + "/public/api/account/smstoken";
	}

	public static String getAccessTokenUrl() {
		return getApiDomainName() + "/public/api/account/accesstoken";
	}

	public static String getAccountProfileUrl() {
		return getApiDomainName() + "/public/api/account/profile";
	}

	public static String getProductActivateUrl() {
		return getApiDomainName() + "/public/api/vip/activation";
	}

	public static String getLiveAuthUrl() {
		return getApiDomainName() + "/public/api/auth/live";
	}

	public static String getAIPlayUrl() {
		return getApiDomainName() + "/public/api/live/ai-play";
	}

	/**
	 * 获取设备外网ip
	 * 
	 * @return
	 */
	public static String getRealIp() {
		return LogRecordUtils.getPublicIp(AppRuntimeEnv.get().getApplicationContext());
	}
}
