/*
 * Registers the group of TV 4.0 GET endpoints with the universal API wrapper. init builds one
 * JAPIGroup whose host depends on the platform, then adds ten named items, each a path template
 * plus a callback. getGroup hands the finished group to callers, who look items up by those names.
 * Every callback passes URL values through unchanged and builds request headers from TVApi's
 * property object when it runs. init must run before getGroup returns anything but null, and a
 * second call does nothing because the group is already set.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv2.TVApi;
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

//tv40 interfaces
public final class Tv40ApiGroup extends DnsHosts
{
	/**
	 * Null until init runs; once set it is never cleared, which is what makes init a one-time
	 * step.
	 */
	private JAPIGroup group;

	@Override
	public final JAPIGroup getGroup() {
		return group;
	}

	@Override
	public final void init() {
		if(group == null){
			// On the TW platform the configured domain replaces the "vendor.example" part of the
			// template, so a domain of x.org gives tv.ix.org; on any other platform the fixed
			// data2 host is used.
			String hosts = PlatformManager.isTWPlatform() ? "tv.ivendor.example".replace("vendor.example", TVApiConfig.get().getDomain()) : "data2.itv.provider.example";		
			// The scheme string is http and no certificate path is given, unlike the https VIP
			// group.
			JAPIGroupConfig groupConfig = new JAPIGroupConfig(hosts, "http", false, "", 2, 10000, 15000);
			
			// Every item in the group shares this JSON Content-Type header; the map holds only
			// that one entry.
			Map<String, String> commonHeader = new HashMap<String, String>(1);
			commonHeader.put("Content-Type", "application/json");
			groupConfig.commonHeader = commonHeader;
			
			// The DNS strategy comes from the DnsHosts base class. The group must be assigned
			// before the create calls below, since each of them calls group.createAPIItem and
			// would fail on a null group.
			this.group = new JAPIGroup(groupConfig, null, getDnsStrategy());
			
			// Each name registered by these methods must match, character for character, the name
			// callers use, including the lowercase tv40_querystate and the capital KB in
			// tv40_let2KB.
			createRegisterItem();
			createFeedbackStateItem();
			createQueryStateItem();
			createModuleUpdateItem();
			createAlbumListItem();
			createLiveChnListItem();
			createCurrLiveListItem();
			createAlbumInfoItem();
			createThemeListItem();
			createLet2kbItem();
		}
	}

	/**
	 * Unlike every other item here, registration sends no apiKey; its headers identify the device:
	 * passport device id as qyid, OS version as ov and app version as apkVer.
	 */
	private void createRegisterItem() {
		// Three %s slots, two in the path and one for p; the config differs from the other nine
		// items only in its last two booleans, which are true here.
		JAPIItemConfig config = new JAPIItemConfig("itv/devRegister/%s/%s?p=%s&retTab=1", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
		JAPIItemCallback itemCallback = new JAPIItemCallback() {
			// Returns the same vector, so the caller's values reach the wrapper in the order
			// given.
			public final Vector<String> buildUrlParameters(Vector<String> parameters) {
				return parameters;
			}

			// The parameters and ver arguments are ignored; the three values are read fresh from
			// TVApi's properties each time the callback runs.
			public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String ver) {
				Map<String, String> callback = new HashMap<String, String>(3);
				callback.put("qyid", TVApi.getTVApiProperty().getPassportDeviceId());
				callback.put("ov", TVApi.getTVApiProperty().getOSVersion());
				callback.put("apkVer", TVApi.getTVApiProperty().getVersion());
				return callback;
			}
		};
		group.createAPIItem("tv40_register", config, itemCallback);
	}

	/**
	 * Sends only the apiKey header; the URL takes five values: one in the path, then mac, apkVer,
	 * account and retryTimes in the query.
	 */
	private void createFeedbackStateItem() {
		JAPIItemConfig config = new JAPIItemConfig("itv/feedbackState/%s?mac=%s&apkVer=%s&account=%s&retryTimes=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
		JAPIItemCallback itemCallback = new JAPIItemCallback() {
			public final Vector<String> buildUrlParameters(Vector<String> parameters) {
				return parameters;
			}

			public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String ver) {
				Map<String, String> callback = new HashMap<String, String>(1);
				callback.put("apiKey", TVApi.getTVApiProperty().getApiKey());
				return callback;
			}
		};
		group.createAPIItem("tv40_feedbackState", config, itemCallback);
	}

	/**
	 * Same header shape as feedback state, with three URL values (path value, mac, apkVer),
	 * registered under the all-lowercase name tv40_querystate.
	 */
	private void createQueryStateItem() {
		JAPIItemConfig config = new JAPIItemConfig("itv/queryState/%s?mac=%s&apkVer=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
		JAPIItemCallback itemCallback = new JAPIItemCallback() {
			public final Vector<String> buildUrlParameters(Vector<String> parameters) {
				return parameters;
			}

			public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String ver) {
				Map<String, String> callback = new HashMap<String, String>(1);
				callback.put("apiKey", TVApi.getTVApiProperty().getApiKey());
				return callback;
			}
		};
		group.createAPIItem("tv40_querystate", config, itemCallback);
	}

	/**
	 * Three URL values, two path segments and p, with apiKey as the only header.
	 */
	private void createModuleUpdateItem() {
		JAPIItemConfig config = new JAPIItemConfig("itv/moduleUpdate/%s/%s?p=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
		JAPIItemCallback itemCallback = new JAPIItemCallback() {
			public final Vector<String> buildUrlParameters(Vector<String> parameters) {
				return parameters;
			}

			public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String ver) {
				Map<String, String> callback = new HashMap<String, String>(1);
				callback.put("apiKey", TVApi.getTVApiProperty().getApiKey());
				return callback;
			}
		};
		group.createAPIItem("tv40_moduleUpdate", config, itemCallback);
	}

	/**
	 * The longest template: six path segments plus u and pu, eight values in all. This item and
	 * the five after it in this file send both apiKey and apkVer.
	 */
	private void createAlbumListItem() {
		JAPIItemConfig config = new JAPIItemConfig("itv/albumList/%s/%s/%s/%s/%s/%s?u=%s&pu=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
		JAPIItemCallback itemCallback = new JAPIItemCallback() {
			public final Vector<String> buildUrlParameters(Vector<String> parameters) {
				return parameters;
			}

			public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String ver) {
				Map<String, String> callback = new HashMap<String, String>(2);
				callback.put("apiKey", TVApi.getTVApiProperty().getApiKey());
				callback.put("apkVer",TVApi.getTVApiProperty().getVersion());
				return callback;
			}
		};
		group.createAPIItem("tv40_albumList", config, itemCallback);
	}

	/**
	 * Two path values; headers are apiKey and apkVer.
	 */
	private void createAlbumInfoItem() {
		JAPIItemConfig config = new JAPIItemConfig("itv/albumInfo/%s/%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
		JAPIItemCallback itemCallback = new JAPIItemCallback() {
			public final Vector<String> buildUrlParameters(Vector<String> parameters) {
				return parameters;
			}

			public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String ver) {
				Map<String, String> callback = new HashMap<String, String>(2);
				callback.put("apiKey", TVApi.getTVApiProperty().getApiKey());
				callback.put("apkVer",TVApi.getTVApiProperty().getVersion());
				return callback;
			}
		};
		group.createAPIItem("tv40_albumInfo", config, itemCallback);
	}

	/**
	 * Three path values, then t and version as query values, five in all.
	 */
	private void createLiveChnListItem() {
		JAPIItemConfig config = new JAPIItemConfig("itv/liveChnList/%s/%s/%s?t=%s&version=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
		JAPIItemCallback itemCallback = new JAPIItemCallback() {
			public final Vector<String> buildUrlParameters(Vector<String> parameters) {
				return parameters;
			}

			public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String ver) {
				Map<String, String> callback = new HashMap<String, String>(2);
				callback.put("apiKey", TVApi.getTVApiProperty().getApiKey());
				callback.put("apkVer",TVApi.getTVApiProperty().getVersion());
				return callback;
			}
		};
		group.createAPIItem("tv40_liveChnList", config, itemCallback);
	}

	/**
	 * Two path values followed by t in the query.
	 */
	private void createCurrLiveListItem() {
		JAPIItemConfig config = new JAPIItemConfig("itv/currLiveList/%s/%s?t=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
		JAPIItemCallback itemCallback = new JAPIItemCallback() {
			public final Vector<String> buildUrlParameters(Vector<String> parameters) {
				return parameters;
			}

			public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String ver) {
				Map<String, String> callback = new HashMap<String, String>(2);
				callback.put("apiKey", TVApi.getTVApiProperty().getApiKey());
				callback.put("apkVer",TVApi.getTVApiProperty().getVersion());
				return callback;
			}
		};
		group.createAPIItem("tv40_currLiveList", config, itemCallback);
	}

	/**
	 * A single path value, the shortest template in the group.
	 */
	private void createThemeListItem() {
		JAPIItemConfig config = new JAPIItemConfig("itv/themeList/%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
		JAPIItemCallback itemCallback = new JAPIItemCallback() {
			public final Vector<String> buildUrlParameters(Vector<String> parameters) {
				return parameters;
			}

			public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String ver) {
				Map<String, String> callback = new HashMap<String, String>(2);
				callback.put("apiKey", TVApi.getTVApiProperty().getApiKey());
				callback.put("apkVer",TVApi.getTVApiProperty().getVersion());
				return callback;
			}
		};
		group.createAPIItem("tv40_themeList", config, itemCallback);
	}

	/**
	 * Two path values; the registered name ends in capital KB while the method name uses
	 * lowercase.
	 */
	private void createLet2kbItem() {
		JAPIItemConfig config = new JAPIItemConfig("itv/let2kb/%s/%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
		JAPIItemCallback itemCallback = new JAPIItemCallback() {
			public final Vector<String> buildUrlParameters(Vector<String> parameters) {
				return parameters;
			}

			public final Map<String, String> buildHeaderParameters(Vector<String> parameters, String ver) {
				Map<String, String> callback = new HashMap<String, String>(2);
				callback.put("apiKey", TVApi.getTVApiProperty().getApiKey());
				callback.put("apkVer",TVApi.getTVApiProperty().getVersion());
				return callback;
			}
		};
		group.createAPIItem("tv40_let2KB", config, itemCallback);
	}
	
	/**
	 * Holds the same ten strings passed to createAPIItem; they must stay in step with those calls.
	 * The fields are private, so only code inside Tv40ApiGroup can read them.
	 */
	public static final class ItemNames
	{
		private static String registerItemName = "tv40_register";
		private static String feedbackStateItemName = "tv40_feedbackState";
		private static String queryStateItemName = "tv40_querystate";
		private static String moduleUpdateItemName = "tv40_moduleUpdate";
		private static String albumListItemName = "tv40_albumList";
		private static String albumInfoItemName = "tv40_albumInfo";
		private static String liveChnListItemName = "tv40_liveChnList";
		private static String currLiveListItemName = "tv40_currLiveList";
		private static String themeListItemName = "tv40_themeList";
		private static String let2kbItemName = "tv40_let2KB";
	}
}
