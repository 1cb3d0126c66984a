/*
 * Shared helpers for API items: an HTTP-DNS strategy built once from a platform-dependent host
 * list, a rewrite of vendor host names onto the configured domain, and a request identifier built
 * from time, MAC, random characters and a path hash.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.PlatformManager;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.util.HashUtil;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIStrategyHttpDns;

import java.util.Vector;

public abstract class DnsHosts implements ApiItem {
	/**
	 * Created on the first getDnsStrategy call and reused afterwards, so the host list reflects
	 * the platform at that first call.
	 */
	private static JAPIStrategyHttpDns dnsStrategy = null;
	private static String hostSuffix = null;
	
	protected abstract void init();

	protected static JAPIStrategyHttpDns getDnsStrategy() {
		if (dnsStrategy == null) {
			Vector<String> hosts = new Vector<String>(10);
			hosts.add("itv.tvportal.example");
			hosts.add("act.vip.tvportal.example");
			hosts.add("wechat.tvportal.example");
			hosts.add("ota.tvportal.example");
			if (PlatformManager.isTWPlatform()) {
				hosts.add(toDomain("api.vip.ivendor.example"));
				hosts.add(toDomain("cmonitor.ivendor.example"));
				hosts.add(toDomain("community.ivendor.example"));
				hosts.add(toDomain("data.video.ivendor.example"));
				hosts.add(toDomain("i.vip.ivendor.example"));
				hosts.add(toDomain("l-rcd.ivendor.example"));
				hosts.add(toDomain("subscription.ivendor.example"));
				hosts.add(toDomain("vinfo.vip.ivendor.example"));
			}
			else{
				hosts.add("api.vip.tvportal.example");
				hosts.add("cmonitor.tvportal.example");
				hosts.add("community.tvportal.example");
				hosts.add("data.video.tvportal.example");
				hosts.add("i.vip.tvportal.example");
				hosts.add("l-rcd.tvportal.example");
				hosts.add("subscription.tvportal.example");
				hosts.add("vinfo.vip.tvportal.example");	
				hosts.add("nl-rcd.tvportal.example");
				hosts.add("passport.tvportal.example");
				hosts.add("serv.vip.tvportal.example");
				hosts.add("subscription.tvportal.example");
				hosts.add("data2.itv.tvportal.example");
				hosts.add("openapi.vip.tvportal.example");
			}
			dnsStrategy = new JAPIStrategyHttpDns(hosts);
		}
		return dnsStrategy;
	}
	
	protected static String toDomain(String host) {
		if (PlatformManager.isTWPlatform()) {
			// Only "vendor.example" is replaced, so with domain d the host
			// "api.vip.ivendor.example" becomes "api.vip.i" followed by d.
			host = host.replace("vendor.example", TVApiConfig.get().getDomain());
		}else {
			// Replacing "ivendor.example" first swaps the whole suffix for the domain; the second
			// replace handles names without the leading "i".
			host = host.replace("ivendor.example", TVApiConfig.get().getDomain())
					.replace("vendor.example", TVApiConfig.get().getDomain());
		}
		
		return host;
	}
	
	protected static String buildRequestId(String apiPath) {
		String tag = "0123456789abcdefghigklmnopqrstuvwxyz", uuid = "";
		// pick ten characters, each removed from the pool once used
		for(int i = 0; i < 10; ++i) {
			// The index is drawn from the current pool length, so it stays in range as the pool
			// shrinks.
			String tmp = String.valueOf(tag.charAt((int)Math.floor(Math.random() * tag.length())));
			uuid += tmp;
			// Removing the picked character keeps the ten chosen characters distinct.
			tag = tag.replaceAll(tmp, "");
		}
		String apiHash = HashUtil.hash(apiPath);
		
		// Joined with underscores: milliseconds, MAC, ten random characters, path hash.
		return System.currentTimeMillis() + "_" + TVApiConfig.get().getMac() + "_" + uuid + "_" + apiHash;
	}
}
