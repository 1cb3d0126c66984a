/*
 * Maps ad slot codes to ad card kinds and pingback ids, hands out one shared AdsClient, and
 * records ad slots that failed per page and per card. Requests, clicks, shows and errors are
 * reported through that client or the pingback service. Show and error events can be queued and
 * later flushed together by sendCacheAdPingback, which empties both queues. Each shared collection
 * is guarded by synchronizing on that collection object.
 */
package com.norlelor.video.lib.share.ifimpl.ads;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.loader.data.ErrorAd;
import com.norvabex.ads.AdsClient;
import com.norvabex.ads.constants.AdCard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsClientUtils {
    
    private static final String TAG = "AdsClientUtils";
    
    /**
     * Slot codes from the home tabs, mapped to a layout kind; getAdCardType and getRi check this
     * map before adDetailTypeMap.
     */
    private static Map<String, String> adTypeMap = new HashMap<String, String>(8);
    /**
     * Slot codes for detail-page banners; consulted only when a code is absent from adTypeMap.
     */
    private static Map<String, String> adDetailTypeMap;
    /**
     * Page id to card id to the failed ad entries of that card; every access locks on this map.
     */
    private static Map<String,Map<Long,List<ErrorAd>>>errorAdMap;
    
    static {
        // banner
        adTypeMap.put("613", "tv_banner");
        adTypeMap.put("614", "tv_banner");
        adTypeMap.put("615", "tv_banner");
		//block
        adTypeMap.put("619", "tv_block");
        adTypeMap.put("620", "tv_block");
        adTypeMap.put("621", "tv_block");
        adTypeMap.put("622", "tv_block");
        
		//focus
        adTypeMap.put("602", "mobile_focus");
        
        adDetailTypeMap = new HashMap<String, String>(8);
        adDetailTypeMap.put("616", "tv_banner");
        adDetailTypeMap.put("617", "tv_banner");
        adDetailTypeMap.put("618", "tv_banner");
        
        errorAdMap = new HashMap<String, Map<Long,List<ErrorAd>>>(1);
    }
    
    /**
     * Holder class: the JVM builds the AdsClient on the first getInstance call and only once, from
     * the device id, version string, hashed MAC address and build UUID.
     */
    static class SingletonHelper {
        static final AdsClient instance = new AdsClient(TVApi.getTVApiProperty().getPassportDeviceId(), 
                Project.getInstance().getBuild().getVersionString(), DeviceUtils.getMd5FormatMacAddr(), 
                Project.getInstance().getBuild().getVrsUUID());
    }
    
    public static AdsClient getInstance() {
        return SingletonHelper.instance;
    }
    
    /**
     * Looks up adTypeMap first and the detail map only on a miss; for example "620" gives
     * AD_CARD_TV_BLOCK, "616" gives AD_CARD_TV_BANNER, and an unknown code such as "999" also
     * falls back to AD_CARD_TV_BANNER.
     */
    private static AdCard getAdCardType(String adText) {
        String adType = adTypeMap.get(adText);
        if(adType != null) {
            if(adType.equals("tv_banner")) {
                return AdCard.AD_CARD_TV_BANNER;
            } else if(adType.equals("mobile_focus")) {
                return AdCard.AD_CARD_MOBILE_FLOW;
            } else if(adType.equals("tv_block")) {
                return AdCard.AD_CARD_TV_BLOCK;
            }
        } else {
            String detailType = adDetailTypeMap.get(adText);
            if(detailType != null) {
                if(detailType.equals("tv_banner")) {
                    return AdCard.AD_CARD_TV_BANNER;
                } else if(detailType.equals("mobile_focus")) {
                    return AdCard.AD_CARD_MOBILE_FLOW;
                } else if(detailType.equals("tv_block")) {
                    return AdCard.AD_CARD_TV_BLOCK;
                }
            }
        }
        return AdCard.AD_CARD_TV_BANNER;
    }
    
    /**
     * Uses the same lookup order as getAdCardType but yields a pingback id, so "613" gives
     * "ad_banner_tab" while "616" gives "ad_banner_detail"; unknown codes give an empty string.
     */
    private static String getRi(String adText) {
        String adType = adTypeMap.get(adText);
        if(adType != null) {
            if(adType.equals("tv_banner")) {
                return "ad_banner_tab";
            } else if(adType.equals("mobile_focus")) {
                return "ad_focus";
            } else if(adType.equals("tv_block")) {
                return "ad_block";
            }
        } else {
            String detailType = adDetailTypeMap.get(adText);
            if(detailType != null) {
                if(detailType.equals("tv_banner")) {
                    return "ad_banner_detail";
                } else if(detailType.equals("mobile_focus")) {
                    return "ad_focus";
                } else if(detailType.equals("tv_block")) {
                    return "ad_block";
                }
            }
        }
        return "";
    }

    /**
     * Sends one request pingback with fixed type fields; ri comes from the slot code, td is the
     * elapsed value and st the response flag, both sent as decimal strings.
     */
    public static void sendAdRequestPingback(String adText, int hasAdResp, int elapse) {
        PingBackParams params = new PingBackParams();
        params.add("t", "11");
        params.add("ct", "150619_request");
        params.add("ri", getRi(adText));
        params.add("td", String.valueOf(elapse));
        params.add("st", String.valueOf(hasAdResp));
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

    public static void sendAdClickPingback(int adId) {
        LogUtils.d(TAG, "sendAdClickPingback-adId-" , adId);
        // Clicks go straight to the AdsClient and are not queued.
        getInstance().onAdClicked(adId);
    }
    
    /**
     * 返回错误广告的信息到map中
     */
    public static void addErrorAd(String pageId,long cardId,final ErrorAd ad){
    	synchronized (errorAdMap) {
    		// Existing page: if an entry with the same azt exists for this card, only its resultId
    		// is updated, so repeated errors for one slot never add duplicates.
    		if(errorAdMap.get(pageId) != null){
    			Map<Long,List<ErrorAd>> map = errorAdMap.get(pageId);
    			List<ErrorAd> list =map.get(cardId);
    			if(list == null){
    				 list = new ArrayList<ErrorAd>(1);
    			}
    			boolean isExist = false;
    			for(ErrorAd errorAd:list){
    				if(errorAd != null){
    					if(errorAd.azt.equals(ad.azt)){
    						errorAd.resultId = ad.resultId;
    						isExist = true;
    						break;
    					}
    				}
    			}
    			if(!isExist){
    				list.add(ad);
    				// The put is needed because the list may be new and not yet stored under this
    				// card.
    				map.put(cardId, list);
		            errorAdMap.put(pageId, map);
    			}
	            
    			return;
    		}
			// First error for this page: a fresh card map holding a one-element list.
			Map<Long,List<ErrorAd>> map = new HashMap<Long, List<ErrorAd>>(1);
			List<ErrorAd> list =new ArrayList<ErrorAd>(1);
			list.add(ad);
			map.put(cardId, list);
            errorAdMap.put(pageId, map);
		}
    }
    /**
     * 清空ErrorMap
     */
    public static void clearErrorAdMap(){
    	synchronized (errorAdMap) {
    		// Removes every page; later lookups return null until addErrorAd runs again.
    		errorAdMap.clear();
		}
    }
    /**
     * 广告返回错误时调用此方法，上报广告返回错误的pingback
     */
    public static void sendAdErrorPingback(long cardId, int resultId, String adString){
    	LogUtils.d(TAG, "send error ad-",adString);
    	// The card type is derived from the slot string, so an unknown slot is reported as a TV
    	// banner.
    	getInstance().onAdCardShowWithProperties(resultId, getAdCardType(adString), null);
    }
    /**
     * 根据cardId，获取error的所有广告位
     */
    public static List<ErrorAd> getErrorAdIndex(long cardId) {
    	List<ErrorAd> list=null;
    	synchronized (errorAdMap) {
	    	// Pages are scanned in HashMap order, and the first non-empty list for this card id
	    	// wins; null is returned when no page has one.
	    	Collection<Map<Long,List<ErrorAd>>> adMapList = errorAdMap.values();
	    	for(Map<Long,List<ErrorAd>>map:  adMapList){
	    		List<ErrorAd> errorAds = map.get(cardId);
	    		if(errorAds != null && errorAds.size() >0){
	    			// A copy is returned so the caller can iterate it outside the lock, though the
	    			// ErrorAd objects themselves are shared.
	    			list = new ArrayList<ErrorAd>(errorAds);
	    			break;
	    		}
	    	}
    	}
    	return list;
    }
    /**
     * 广告返回显示的时候调用此方法，上报广告显示的pingback
     */
    public static void sendAdShowPingback(int resultId) {
        getInstance().onAdStarted(resultId);
    }

    /**
     * 根据pageId，清除相应的errorMap的数据
     */
	public static void clearErrorAd(String pageId) {
		synchronized (errorAdMap) {
			// Empties the page's card map but keeps the page key, so the next addErrorAd for this
			// page takes the existing-page branch.
			Map<Long,List<ErrorAd>> map=errorAdMap.get(pageId);
			if(map != null){
				map.clear();
			}
		}
	}
	
	/**
	 * Queued show ids and error entries, each guarded by its own list lock, held until
	 * sendCacheAdPingback.
	 */
	private static List<Integer> cacheShowAdIdList = new ArrayList<Integer>(1);
	private static List<ErrorAd> cacheErrorAdIdList = new ArrayList<ErrorAd>(1);

	/**
	 * 添加广告成功（把要显示的广告放到队列中）
	 */
	public static void addCacheShowAdId(int adId) {
		synchronized (cacheShowAdIdList) {
			cacheShowAdIdList.add(adId);
		}
	}

	/**
	 * 添加错误广告id
	 */
	public static void addCacheErrorAdId(ErrorAd ad) {
		synchronized (cacheErrorAdIdList) {
			cacheErrorAdIdList.add(ad);
		}
	}

	public static void sendCacheAdPingback() {
		LogUtils.d(TAG,"sendCacheAdPingback");
		// Shows are flushed before errors, and each queue is cleared even when it was empty.
		synchronized (cacheShowAdIdList) {
			if (!ListUtils.isEmpty(cacheShowAdIdList)) {
				for (Integer adId: cacheShowAdIdList) {
					sendAdShowPingback(adId);
				}
			}
			cacheShowAdIdList.clear();
		}

		synchronized (cacheErrorAdIdList) {
			if (!ListUtils.isEmpty(cacheErrorAdIdList)) {
				for (ErrorAd errorAd: cacheErrorAdIdList) {
					// Queued errors carry no card, so 0 is passed and the entry's azt serves as
					// the slot string.
					sendAdErrorPingback(0, errorAd.resultId, errorAd.azt);
				}
			}
			cacheErrorAdIdList.clear();
		}
	}
	
	/**
	 * Plain flag set and read through the two methods below.
	 */
	private static boolean isActived = false;
	
	public static void setAdActived(boolean actived){
		isActived = actived;
	}
	
	public static boolean isAdActived(){
		return isActived; 
	}
}
