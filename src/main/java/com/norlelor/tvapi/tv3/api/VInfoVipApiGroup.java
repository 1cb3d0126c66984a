/*
 * Sets up the VIP user-information group over https, with the certificate file when one is
 * available. init picks a host by platform, makes sure the cert file exists or tries to copy it,
 * builds the JAPIGroup and registers two items. Both items share the same URL template and
 * callback; the last value a caller passes is moved out of the URL and sent as a cookie header.
 * init is synchronized and returns at once when the group is already set.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.util.CertHelper;
import com.norlelor.tvapi.log.Logger2;
import com.norlelor.tvapi.tv3.PlatformManager;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public final class VInfoVipApiGroup extends DnsHosts
{
	/**
	 * Static, so all instances share one group and the null check in init applies across them.
	 */
	private static JAPIGroup group;

	@Override
	public final JAPIGroup getGroup() {
		return group;
	}

	@Override
	protected synchronized final void init() {
		if(group == null){
			String hosts;
			if(PlatformManager.isTWPlatform())
				hosts = replaceDomain("vinfo.vip.ivendor.example");
			else{
				hosts = "openapi.vip.provider.example";
			}
			
			JAPIGroupConfig groupConfig;
			// Copies the cert only when it is missing; a failed copy is logged but init carries
			// on.
			if(!CertHelper.certFileExists() && !CertHelper.copyCertFile()){
				Logger2.warn("VInfoVipUniversalApi", "copy cert file failed!");
			}
			// Checked again after the copy attempt, so a copy that just succeeded is used; without
			// the file an empty path is passed instead.
			if(CertHelper.certFileExists()){
				groupConfig = new JAPIGroupConfig(hosts, "https", true, CertHelper.getCertPath(), 2, 10000, 15000);
				Logger2.info("VInfoVipUniversalApi", "cert file exists");
			}else{
				groupConfig = new JAPIGroupConfig(hosts, "https", true, "", 2, 10000, 15000);
			}
			this.group = new JAPIGroup(groupConfig, null, getDnsStrategy());
			
			createVipUsersItem();
			createVipUsersViptypesItem();
		}
	}

	/**
	 * On the TW platform swaps the vendor.example part for the configured domain, turning
	 * vinfo.vip.ivendor.example into vinfo.vip.i followed by the domain; otherwise it returns the
	 * fixed openapi host.
	 */
	private static String replaceDomain(String host){
		if(PlatformManager.isTWPlatform())
			return host.replace("vendor.example", TVApiConfig.get().getDomain());
		else
			return "openapi.vip.provider.example";
	}

	private static void createVipUsersItem(){
		JAPIItemConfig config = new JAPIItemConfig("external/vip_users?platform=%s&appVersion=%s&deviceId=%s&bizSource=PROVIDER&messageId=%s&version=2.0&vipTypes=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
		JAPIItemCallback itemCallback = new JAPIItemCallback() {
			// the last parameter is the cookie value, it goes into the header
			public final Vector<String> buildUrlParameters(Vector<String> parameters) {
				// Keeps every value but the last: six values in give five out. An empty vector
				// makes the capacity -1, which Vector's constructor rejects with
				// IllegalArgumentException, so at least one value must be passed.
				Vector<String> newParameters = new Vector<String>(parameters.size()-1);
				for(int i = 0;i<parameters.size()-1;i++){
					newParameters.add(parameters.get(i));
				}
				return newParameters;
			}

			public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String ver) {
				Map<String, String> headerParameters = new HashMap<String, String>(1);
				// Uses the same last value dropped from the URL; lastElement throws
				// NoSuchElementException on an empty vector.
				headerParameters.put("Cookie", "P00001="+parameters.lastElement());
				return headerParameters;
			}
		};
		group.createAPIItem(VipItemNames.vipUsersItemName, config, itemCallback);
	}

	/**
	 * Identical template and callback to createVipUsersItem; only the registered name differs.
	 */
	private static void createVipUsersViptypesItem(){
		JAPIItemConfig config = new JAPIItemConfig("external/vip_users?platform=%s&appVersion=%s&deviceId=%s&bizSource=PROVIDER&messageId=%s&version=2.0&vipTypes=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
		JAPIItemCallback itemCallback = new JAPIItemCallback() {
			// the last parameter is the cookie value, it goes into the header
			public final Vector<String> buildUrlParameters(Vector<String> parameters) {
				Vector<String> newParameters = new Vector<String>(parameters.size()-1);
				for(int i = 0;i<parameters.size()-1;i++){
					newParameters.add(parameters.get(i));
				}
				return newParameters;
			}

			public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String ver) {
				Map<String, String> headerParameters = new HashMap<String, String>(1);
				headerParameters.put("Cookie", "P00001="+parameters.lastElement());
				return headerParameters;
			}
		};
		group.createAPIItem(VipItemNames.vipUsersViptypesItemName, config, itemCallback);
	}
	
	/**
	 * Supplies the registration names used by both create methods, so changing a string here
	 * changes the name the item is registered under.
	 */
	public static final class VipItemNames
	{
		private static String vipUsersItemName = "vip_users";
		private static String vipUsersViptypesItemName = "vip_users_viptypes";
	}
}
