/*
 * Gives callers one shared manager through which they reach each API group. Every group object is
 * built once, eagerly, as a static field; each slot getter calls that group's init before
 * returning it, so the first request sets the group up and later requests reuse it, as far as each
 * group's init guards itself. The named getters forward to fixed slots, except getPayApi, which
 * initializes the pay group directly. Building the singleton also checks that the certificate file
 * is present and copies it if not.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.util.CertHelper;
import com.norlelor.tvapi.log.Logger2;
import com.norlelor.tvapi.tv3.apigroup.PayApi;

/**
 * Holds the universal API groups; each group is initialized when it is requested.
 */
public final class UniversalApiManager implements ApiSlots{

	private static final UniversalApiManager instance = new UniversalApiManager();
    private static final PassportApi passportApi = new PassportApi();
    private static final VInfoVipApiGroup vInfoVipApi = new VInfoVipApiGroup();
    private static final SlotApi3 slotApi3 = new SlotApi3();
    private static final SlotApi4 slotApi4 = new SlotApi4();
	private static final ItvApiClient itvApiClient = new ItvApiClient();
	private static final SlotApi6 slotApi6 = new SlotApi6();
	private static final SlotApi7 slotApi7 = new SlotApi7();
	private static final SlotApi8 slotApi8 = new SlotApi8();
	private static final SlotApi9 slotApi9 = new SlotApi9();
	private static final SlotApi10 slotApi10 = new SlotApi10();
	private static final SlotApi11 slotApi11 = new SlotApi11();
	private static final SlotApi12 slotApi12 = new SlotApi12();
	private static final SlotApi13 slotApi13 = new SlotApi13();
	private static final SlotApi14 slotApi14 = new SlotApi14();
	private static final SlotApi15 slotApi15 = new SlotApi15();
	/**
	 * Tv 4.0 interface
	 */
	private static final Tv40ApiGroup tv40Api = new Tv40ApiGroup();
	private static final SlotApi17 slotApi17 = new SlotApi17();
	private static final SlotApi18 slotApi18 = new SlotApi18();
	private static final PayApi payApi = new PayApi();
	private static boolean initialized = false;
	/**
	 * get universal instance
	 * @return UniversalApiManager instance
	 */
	public static UniversalApiManager getInstance(){
		return instance;
	}

    /**
     * Private, so the static instance is the only one. A missing cert file is copied; a failed
     * copy only logs a warning and any exception is printed, so construction never fails on cert
     * trouble.
     */
    private UniversalApiManager(){
		// Check the local cert file
		if(!initialized){
			try{
				// if the cert file does not exist, copy it
				if(CertHelper.certFileExists() == false){
					if(CertHelper.copyCertFile() == false){
						Logger2.warn("UniversalApiManager", "copy cert file failed!");
					}
				}else{
					Logger2.info("UniversalApiManager", "cert file exists.");
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			initialized = true;
		}

	}

    @Override
    public final ApiItem getSlot1(){
    	// init comes before the return so callers always get a group that has been asked to set
    	// itself up; for the two groups defined in this package's shown files, a repeat call
    	// returns at once because their JAPIGroup is already set.
    	passportApi.init();
        return passportApi;
    }

    @Override
    public final ApiItem getSlot2(){
		vInfoVipApi.init();
    	return vInfoVipApi;
    }

    @Override
    public final ApiItem getSlot3(){
		slotApi3.init();
    	return slotApi3;
    }

    @Override
    public final ApiItem getSlot4(){
		slotApi4.init();
    	return slotApi4;
    }

    @Override
    public final ApiItem getSlot5(){
    	itvApiClient.init();
        return itvApiClient;
    }

    @Override
    public final ApiItem getSlot6(){
    	slotApi6.init();
    	return slotApi6;
    }

    @Override
    public final ApiItem getSlot7(){
    	slotApi7.init();
    	return slotApi7;
    }

    @Override
    public final ApiItem getSlot8(){
    	slotApi8.init();
    	return slotApi8;
    }

    @Override
    public final ApiItem getSlot9(){
    	slotApi9.init();
    	return slotApi9;
    }

    @Override
    public final ApiItem getSlot10(){
    	slotApi10.init();
    	return slotApi10;
    }

    @Override
    public final ApiItem getSlot11(){
    	slotApi11.init();
    	return slotApi11;
    }

    @Override
    public final ApiItem getSlot12(){
    	slotApi12.init();
    	return slotApi12;
    }

    @Override
    public final ApiItem getSlot13(){
    	slotApi13.init();
    	return slotApi13;
    }

    @Override
    public final ApiItem getSlot14(){
		slotApi14.init();
    	return slotApi14;
    }

    @Override
    public final ApiItem getSlot15(){
		slotApi15.init();
		return slotApi15;
    }

	@Override
	public final ApiItem getSlot16() {
		// Slot 16 is the TV 4.0 group; its init registers the ten tv40 items on the first call.
		tv40Api.init();
		return tv40Api;
	}

	@Override
	public final ApiItem getSlot17() {
		slotApi17.init();
		return slotApi17;
	}

	@Override
	public final ApiItem getSlot18() {
		slotApi18.init();
		return slotApi18;
	}

	/**
	 * The groups that callers ask for by name.
	 */
	public final ApiItem getPassportApi() {
		// Forwards to slot 1, so the passport group gets the same init-then-return handling as a
		// direct slot call.
		return getSlot1();
	}

	public final ApiItem getVInfoVipApi() {
		return getSlot2();
	}

	public final ApiItem getItvApiClient() {
		return getSlot5();
	}

	public final ApiItem getTv40Api() {
		return getSlot16();
	}

	public final ApiItem getPayApi() {
		// Pay has no numbered slot here; it is initialized and returned directly.
		payApi.init();
		return payApi;
	}

}
