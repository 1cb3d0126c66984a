/*
 * Resolves a string key to an interface implementation held in an IInterfaceWrapper.
 * getIInterfaceWrapper first asks InterfaceManager's registry. On a miss it routes the key by
 * fixed key lists to the epg factory, the opr factory, a reflective "create" call or the customer
 * factories, then registers the resulting wrapper under the key and returns its getInterface()
 * value. createWithoutRegister uses the same routing with its own key lists but never registers.
 * The epg and player factories must be registered in InterfaceManager beforehand under fixed
 * names, or the lookup fails through InterfaceException, whereas an opr or customer miss yields
 * null.
 */
package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.ICustomerInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.ICustomerInterfaceFactory;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.epgIfFactory.IEpgInterfaceFactory;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.IOprInterfaceFactory;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.playerIfFactory.IPlayerInterfaceFactory;

/**
 * 根据key获取接口实现：优先使用{@link InterfaceManager}中已注册的{@link IInterfaceWrapper}，
 * 否则通过epg、opr、customer工厂或反射创建获取。
 */
class InterfaceFactory
{
    private static final String TAG = "InterfaceFactory";

	/**
	 * Lenient lookup of the factory registered as "oprInterfaceFactory": a missing registration or
	 * a failed asInterface conversion is only logged and yields null, so callers test the result
	 * instead of relying on an exception.
	 */
	private static IOprInterfaceFactory getOprInterfaceFactory() {
		IInterfaceWrapper oprInterfaceFactoryWrapper = InterfaceManager
				.get().get("oprInterfaceFactory");
		IOprInterfaceFactory oprFactory = null;
		if (oprInterfaceFactoryWrapper == null) {
			LogUtils.e(TAG, "oprInterfaceFactory is not registed");
		} else {
			oprFactory = IOprInterfaceFactory.Wrapper
					.asInterface(oprInterfaceFactoryWrapper
							.getInterface());
			if (oprFactory == null) {
				LogUtils.e(TAG, "oprInterfaceFactory did wrong translate");
			}
		}
		return oprFactory;
	}

    /**
     * Strict counterpart of the opr lookup: the factory registered as "epgInterfaceFactory" must
     * exist and convert through asInterface, otherwise InterfaceException.throwRuntimeException is
     * called, and callers use the result without a null check.
     */
    private static IEpgInterfaceFactory getEpgInterfaceFactory() {
		IInterfaceWrapper epgInterfaceFactoryWrapper = InterfaceManager
				.get().get("epgInterfaceFactory");
		if (epgInterfaceFactoryWrapper == null) {
			InterfaceException
					.throwRuntimeException("fetcher must be"
							+ " initialized epgInterfaceFactory before getting!");
		}
		IEpgInterfaceFactory epgFactory = IEpgInterfaceFactory.Wrapper
				.asInterface(epgInterfaceFactoryWrapper
					.getInterface());

		if (epgFactory == null) {
			InterfaceException
					.throwRuntimeException("IEpgInterfaceFactory is null!");
		}
		return epgFactory;
	}

    /**
	 * 方法说明：获得player包的实例
	 *
	 */
	public static IPlayerInterfaceFactory getPlayerInterfaceFactory() {
		// Same strict pattern as the epg lookup, applied to the "playerInterfaceFactory"
		// registration; the key routing in this class never calls it.
		IInterfaceWrapper playerInterfaceFactoryWrapper = InterfaceManager
				.get().get("playerInterfaceFactory");
		if (playerInterfaceFactoryWrapper == null) {
			InterfaceException
					.throwRuntimeException("fetcher must be"
							+ " initialized playerInterfaceFactory before getting!");
		}

		IPlayerInterfaceFactory playerFactory = IPlayerInterfaceFactory.Wrapper
				.asInterface(playerInterfaceFactoryWrapper
					.getInterface());

		if (playerFactory == null) {
			InterfaceException
					.throwRuntimeException("IPlayerInterfaceFactory is null!");
		}
		return playerFactory;
	}

	/**
	 * 通过工厂根据实际情况去获取各种接口的实现类，并注册到{@link InterfaceManager}
	 *
	 * @param key
	 *            接口特定K，唯一标识
	 * @return Object
	 */
	static Object getIInterfaceWrapper(String key) {
		// A registry hit skips all routing: once a key has been registered, here or elsewhere,
		// every later call returns that wrapper's interface without touching a factory.
		IInterfaceWrapper interfaceWrapper = InterfaceManager.get().get(key);
		Object result = null;
		if (interfaceWrapper == null) {
			// Keys served by the epg module's factory, matched exactly, including the short key
			// "openapk_1"; several of them also appear in createWithoutRegister's epg list.
			if ("com.norlelor.video.app.epg.feedback.FeedbackKeyProcessor".equals(key)
					|| "com.norlelor.video.app.epg.carousel.CarouselHistoryCacheManagerCreater"
							.equals(key)
					|| "com.norlelor.video.app.epg.startup.StartupDataLoader".equals(key)
                    || "com.norlelor.video.app.epg.ui.albumlist.AlbumInfoHelper".equals(key)
                    || "com.norlelor.video.app.epg.ui.albumlist.EPGCornerProvider".equals(key)
                    || "com.norlelor.video.lib.share.ifimpl.web.provider.WebJsonParmsProviderCreator".equals(key)
                    || "com.norlelor.video.app.epg.ui.multisubject.util.MultiSubjectViewFactory".equals(key)
                    || "com.norlelor.video.app.epg.ui.albumlist.utils.UICreator".equals(key)
                    || "com.norlelor.video.app.epg.web.WebEntry".equals(key)
                    || "com.norlelor.video.app.epg.SOpenApiEpgCommandHolder".equals(key)
                    || "com.norlelor.video.app.epg.screensaver.ScreenSaverCreater".equals(key)
                    || "com.norlelor.video.app.epg.action.ActionRouter".equals(key)
                    || "com.norlelor.video.app.epg.home.pingback2.ClickPingbackUtils2".equals(key)
                    || "com.norlelor.video.app.epg.home.data.pingback.HomePingback".equals(key)
                    || "com.norlelor.video.app.epg.home.ads.task.HomeFocusImageAdRequestTask".equals(key)
                    || "com.norlelor.video.app.epg.home.ads.controller.HomeFocusImageAdProvider".equals(key)
                    || "com.norlelor.video.app.epg.home.data.constants.HomeConstants".equals(key)
                    || "com.norlelor.video.app.epg.home.newuser.gift.GiftManager".equals(key)
                    || "com.norlelor.video.app.epg.home.newuser.freead.FreeAdManager".equals(key)
                    || "com.norlelor.video.app.epg.autostart.AutoStartManagerForH5".equals(key)
                    || "com.norlelor.video.app.epg.home.childmode.ChildPatchDownloadUIManager".equals(key)
                    || "com.norlelor.video.app.epg.lazyplugin.biz.BizPluginInitHelper".equals(key)
                    || "com.norlelor.video.app.epg.home.data.provider.DailyNewsProvider".equals(key)
                    || "com.norlelor.video.app.epg.home.HomeModeHelper".equals(key)
                    || "com.norlelor.video.app.epg.ui.solotab.SoloTabEnterProvider".equals(key)
                    || "com.norlelor.video.app.epg.ui.ucenter.LoginProviderCreater".equals(key)
                    || "com.norlelor.video.app.epg.home.widget.actionbar.ActionBarVipTipManager".equals(key)
                    || "com.norlelor.video.app.epg.home.widget.actionbar.pingback.ActionBarVipTipPingbackUtils".equals(key)
                    || "openapk_1".equals(key)) {
                IEpgInterfaceFactory epgFactory = getEpgInterfaceFactory();
                // The epg factory decides per key which wrapper to return; a null means it has no
                // mapping for this key, which is treated as a hard failure rather than a null
                // result.
                interfaceWrapper = epgFactory.getEpgInterface(key);
                if (interfaceWrapper == null) {
					InterfaceException
							.throwRuntimeException("epg interface factory not match the interface. key="
									+ key);
				}
			}
            else if (isOprFactory(key)) {
                // getOprInterfaceFactory may return null, so the ternary avoids calling
                // getOprInterface on it; a missing factory and an unmatched key both lead to the
                // null return below.
                IOprInterfaceFactory oprIf = getOprInterfaceFactory();
                interfaceWrapper = oprIf == null ? null : oprIf.getOprInterface(key);
				if (interfaceWrapper == null) {
					LogUtils.e(TAG, "opr interface factory not match the interface. key=", key);
					// Returns null without registering, so a later call with the same key runs
					// this lookup again, for instance after the opr factory has been registered.
					return result;
				}
            } else if ("com.norlelor.video.lib.share.ifimpl.web.config.JsonConfigDataProviderCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.logrecord.LogRecordProviderCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.imsg.MsgCenterCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.dynamic.DynamicQDataProviderCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.background.BackgroundManagerCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.ads.AdApiCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.ads.AdProcessingUtilsCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.GalaAccountCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.ucenter.account.vipRight.GalaVipCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.ucenter.history.impl.HistoryCacheCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.pokemon.PokemonCacheCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.ucenter.recommendRecord.RecommendRecordCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.ucenter.subscribe.SubscribeProviderCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.interaction.ActionManagerCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.errorcode.ErrorCodeProviderCreater"
								.equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.startup.InitCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.activestatepolicy.ActiveStateCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay.OpenapiReporterManagerCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.fingerprint.FingerPrintCreator".equals(key)||
						"com.norlelor.video.lib.share.ifimpl.confs.ConfsCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.share.ShareDataCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.share.ChildrenShareDataCreator".equals(key) ||
						"com.norlelor.video.lib.share.ifimpl.img.LogoImageDownloadCreator".equals(key)) {
				// These keys name shared-library creator classes: the class is instantiated
				// reflectively and its "create" method, the same string as
				// IInterfaceWrapperCreator.METHOD_NAME_CREATE, supplies the wrapper.
				interfaceWrapper = IInterfaceWrapperCreator.createWrapper(key, "create");
            } else if (isCustomerKey(key)) {
                // Customer keys go through both customer factories, and a customized result takes
                // precedence over the default one; null means neither factory knows the key and is
                // returned without registering.
                interfaceWrapper = getCustomerInterface(key);
				if (interfaceWrapper == null)
				{
					LogUtils.e(TAG, "customer interface factory not match the interface. key=", key);
					return result;
                }
            } else {
				// A key that is in none of the lists and absent from the registry can only be
				// served if it was registered first, hence the message about initializing before
				// getting.
				InterfaceException
						.throwRuntimeException("fetcher must be"
								+ " initialized interfaceWrapper before getting!");
			}
			// Caches the wrapper so the registry check at the top answers every later request for
			// this key.
			InterfaceManager.get().register(key, interfaceWrapper);
		}
		// Returns the implementation held by the wrapper as a plain Object, not the wrapper
		// itself.
		result = interfaceWrapper.getInterface();
		return result;
	}

    /**
     * 方法说明：获取实例框架不需要保存
     */
    static Object createWithoutRegister(String key)
	{
		// The registry is still consulted first, so a key registered earlier, for example through
		// getIInterfaceWrapper, returns that shared wrapper instead of a new one.
		IInterfaceWrapper interfaceWrapper = InterfaceManager.get().get(key);
        Object result = null;
        if (interfaceWrapper == null) {
            if ("com.norlelor.video.app.epg.netdiagnose.GetAlbum".equals(key)
                    || "com.norlelor.video.app.epg.home.data.DeviceCheckProxy".equals(key)
                    || "com.norlelor.video.app.epg.feedback.FeedbackCreater".equals(key)
                    || "com.norlelor.video.app.epg.network.NetworkProvider".equals(key)
                    || "com.norlelor.video.app.epg.pingback.EpgPingback".equals(key)
                    || "com.norlelor.video.app.epg.EpgEntry".equals(key)
                    || "com.norlelor.video.app.epg.home.component.item.corner.LiveCornerFactory".equals(key)
                    || "com.norlelor.video.lib.share.common.model.MultiSubjectInfoModel".equals(key)
                    || "com.norlelor.video.app.epg.feedback.FeedbackResultListener".equals(key)
                    || "com.norlelor.video.app.epg.web.WebRoleEntry".equals(key)
                    || "com.norlelor.video.app.epg.feedback.FeedBackFactory".equals(key)
                    || "com.norlelor.video.app.epg.home.data.ModelHelper".equals(key)
                    || "com.norlelor.video.app.epg.home.data.provider.ChannelProviderProxy".equals(key)
                    || "com.norlelor.video.app.epg.home.data.provider.BannerAdProvider".equals(key)
                    || "com.norlelor.video.app.epg.SOpenApiEpgCommandHolder".equals(key)
                    || "com.norlelor.video.app.epg.openBroadcast.OpenBroadcastEpgActionHolder".equals(key)
                    || "com.norlelor.video.app.epg.project.builder.BuildProvider".equals(key)
                    || "com.norlelor.video.app.epg.project.config.ConfigCreator".equals(key)
                    || "com.norlelor.video.app.epg.project.control.ControlProvider".equals(key)
                    || "com.norlelor.video.app.epg.apkupgrade.UpdateManager".equals(key)
                    || "com.norlelor.video.app.epg.appdownload.AppDownloadManager".equals(key)
                    || "com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionCache".equals(key)
                    || "com.norlelor.video.app.epg.web.WebBridgeProvider".equals(key)
                    || "com.norlelor.video.app.epg.home.newuser.gift.GiftManager".equals(key)
                    || "appStoreManager".equals(key)
                    || "com.norlelor.video.app.epg.aiwatch.AIWatchManagerProxy".equals(key)
                    || "com.norlelor.video.app.epg.inactiveuser.InactiveUserManagerProxy".equals(key)
                    || "com.norlelor.video.app.epg.home.ucenter.LogoutProvider".equals(key)
                    || "com.norlelor.video.app.epg.home.newuser.freead.FreeAdManager".equals(key)
                    || "com.norlelor.video.app.epg.autostart.AutoStartManagerForH5".equals(key)
                    || "com.norlelor.video.app.epg.home.childmode.ChildPatchDownloadUIManager".equals(key)
                    || "com.norlelor.video.app.epg.home.widget.actionbar.ActionBarVipTipManager".equals(key)
                    || "com.norlelor.video.app.epg.home.widget.actionbar.pingback.ActionBarVipTipPingbackUtils".equals(key)
                    || "openapk_1".equals(key)) {
                // Same epg routing as in getIInterfaceWrapper over a different key list; for a key
                // listed in both, only getIInterfaceWrapper stores the result.
                IEpgInterfaceFactory epgFactory = getEpgInterfaceFactory();
                interfaceWrapper = epgFactory.getEpgInterface(key);
                if (interfaceWrapper == null) {
					InterfaceException
							.throwRuntimeException("epg interface factory not match the interface. key="
									+ key);
				}
            }
            else if ("com.norlelor.video.lib.share.ifimpl.voice.VoiceCommonCreater".equals(key)
						|| "com.norlelor.video.lib.share.plugincentor.SmallHelperCreator".equals(key)
						|| "com.norlelor.video.lib.share.ifimpl.api.TVApiProviderCreator".equals(key)) {
				// Only these three creator classes are built reflectively here; the creator keys
				// handled in getIInterfaceWrapper are not recognized by this method and reach the
				// final exception unless already registered.
				interfaceWrapper = IInterfaceWrapperCreator.createWrapper(key, "create");
			}
            else if (isOprFactory(key)) {
                IOprInterfaceFactory oprIf = getOprInterfaceFactory();
                // Same null-tolerant opr lookup as in getIInterfaceWrapper.
                interfaceWrapper = oprIf == null ? null : oprIf.getOprInterface(key);
                if (interfaceWrapper == null) {
					LogUtils.e("opr interface factory not match the interface. key=", key);
					return result;
				}
            } else if (isCustomerKey(key)) {
                interfaceWrapper = getCustomerInterface(key);
				if (interfaceWrapper == null) {
					// Unlike getIInterfaceWrapper, an unmatched customer key returns null here
					// without logging.
					return result;
                }
            } else {
				InterfaceException
						.throwRuntimeException("fetcher must be"
								+ " initialized interfaceWrapper before getting!");
			}
		}
		// Nothing is registered, so each call that misses the registry asks its factory again and
		// may receive a separate wrapper.
		result = interfaceWrapper.getInterface();
		return result;
	}

    /**
     * Exact-match set of the nine short keys routed to the opr factory; they are plain names
     * rather than class names, so they do not overlap the class-name lists above.
     */
    private static boolean isOprFactory(String key)
    {
        return "createLivePlayer".equals(key) ||
                "createLiveDataProvider".equals(key) ||
                "LiveHistoryCacheManager".equals(key) ||
                "InteractionsCreator".equals(key) ||
                "LiveEntry".equals(key) ||
                "LiveCheckManager".equals(key) ||
                "oprPlayHistoryProvider".equals(key) ||
                "SystemSetting".equals(key) ||
                "oprLiveChannelHistoryProvider".equals(key);
    }

    private static IInterfaceWrapper getCustomerInterface(String key) {
		// Starts from the result of the default customer factory registered as
		// "customerInterfaceFactoryDefault"; it stays null if that factory is not registered,
		// fails asInterface or has no mapping for the key.
		IInterfaceWrapper defaultRet = null;
		IInterfaceWrapper defaultWrapper = InterfaceManager.get().get(
				"customerInterfaceFactoryDefault");
		if (defaultWrapper != null) {
			ICustomerInterfaceFactory customerFacotryDefault = ICustomerInterfaceFactory.Wrapper
					.asInterface(defaultWrapper.getInterface());
			if (customerFacotryDefault != null) {
				defaultRet = customerFacotryDefault.getCustomerInterface(key);
			}
		}

		IInterfaceWrapper ret = null;
		// Then queries the customized factory registered as "customerInterfaceFactory" with the
		// same key, under the same null rules.
		IInterfaceWrapper wrapper = InterfaceManager.get().get(
				"customerInterfaceFactory");
		if (wrapper != null) {
			ICustomerInterfaceFactory customerFacotry = ICustomerInterfaceFactory.Wrapper
					.asInterface(wrapper.getInterface());
			if (customerFacotry != null) {
				ret = customerFacotry.getCustomerInterface(key);
			}
		}

		// Worked case: the default factory yields D and the customized one yields C implementing
		// ICustomerInterface, so C.setDelegate(D) runs and C is returned. If C is null, D is
		// returned. If C is not an ICustomerInterface, C is returned with no delegate. D may
		// itself be null when handed to setDelegate.
		if (ret != null) {
			// 定制实现优先，默认实现作为其委托
			if (ret instanceof ICustomerInterface) {
				ICustomerInterface customerIf = (ICustomerInterface) ret;
				customerIf.setDelegate(defaultRet);
			}
			defaultRet = ret;

		}
		return defaultRet;
	}

	/**
	 * Only these two short keys reach the customer factories; any other key never calls
	 * getCustomerInterface.
	 */
	private static boolean isCustomerKey(String key) {
		return "customerEpgLogin".equals(key)
				|| "customerAccountManager".equals(key);
	}

}
