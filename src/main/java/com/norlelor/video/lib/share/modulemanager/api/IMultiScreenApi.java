/*
 * Declares the calls the MultiScreen module answers, each bound by its @Method annotation to an
 * action id and a call type. In this interface and its parent, every GET method returns a value
 * and every SEND method returns void. Module objects cross the boundary as plain Object handles:
 * getMultiScreenHelper and createPSCallback produce helper and callback objects, and the
 * multiScreenHelper_ and PSCallback_ methods take such an object as their first argument. Numbers
 * and flags are passed as boxed types, which the signatures allow to be null.
 */
package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;
import android.support.annotation.Keep;

import com.norlelor.annotation.module.v2.Method;
import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.annotation.module.v2.ModuleApi;

@ModuleApi(id = 46137344, name = "MultiScreen")
@Keep
public interface IMultiScreenApi extends IBizPluginApi {
    /**
     * This nested Action hides the parent's Action inside this interface, so the annotations below
     * read these constants. ACTION_0 repeats the parent's 101, the id of the inherited loadPlugin,
     * and the rest follow consecutively, with ACTION_n equal to 101 + n, up to 128.
     */
    interface Action {
        int ACTION_0 = 101;
        int ACTION_1 = 102;
        int ACTION_2 = 103;
        int ACTION_3 = 104;
        int ACTION_4 = 105;
        int ACTION_5 = 106;
        int ACTION_6 = 107;
        int ACTION_7 = 108;
        int ACTION_8 = 109;
        int ACTION_9 = 110;
        int ACTION_10 = 111;
        int ACTION_11 = 112;
        int ACTION_12 = 113;
        int ACTION_13 = 114;
        int ACTION_14 = 115;
        int ACTION_15 = 116;
        int ACTION_16 = 117;
        int ACTION_17 = 118;
        int ACTION_18 = 119;
        int ACTION_19 = 120;
        int ACTION_20 = 121;
        int ACTION_21 = 122;
        int ACTION_22 = 123;
        int ACTION_23 = 124;
        int ACTION_24 = 125;
        int ACTION_25 = 126;
        int ACTION_26 = 127;
        int ACTION_27 = 128;
    }

    /**
     * The helper comes back typed as Object, so calls made with it are not type-checked; pass this
     * same object to the multiScreenHelper_ methods below.
     */
    @Method(id = Action.ACTION_1, type = MethodType.GET)
    Object getMultiScreenHelper();

    @Method(id = Action.ACTION_2, type = MethodType.SEND)
    void multiScreenHelper_registerGalaMSCallback(Object multiScreenHelper, Object iGalaMSCallback);

    @Method(id = Action.ACTION_3, type = MethodType.SEND)
    void multiScreenHelper_init(Object multiScreenHelper, Context context, String deviceName);

    @Method(id = Action.ACTION_4, type = MethodType.GET)
    boolean multiScreenHelper_isStartDlnaServer(Object multiScreenHelper);

    /**
     * enabled is typed Object, not Boolean, so any value compiles here.
     */
    @Method(id = Action.ACTION_5, type = MethodType.SEND)
    void multiScreenHelper_setDlnaLogEnabled(Object multiScreenHelper, Object enabled);

    @Method(id = Action.ACTION_6, type = MethodType.SEND)
    void multiScreenHelper_startAsync(Object multiScreenHelper);

    @Method(id = Action.ACTION_7, type = MethodType.SEND)
    void multiScreenHelper_onSeekFinish(Object multiScreenHelper);

    @Method(id = Action.ACTION_8, type = MethodType.SEND)
    void multiScreenHelper_changeName(Object multiScreenHelper, String name);

    @Method(id = Action.ACTION_9, type = MethodType.SEND)
    void multiScreenHelper_unregisterGalaMSCallback(Object multiScreenHelper);

    @Method(id = Action.ACTION_10, type = MethodType.SEND)
    void multiScreenHelper_unregisterStandardMSCallback(Object multiScreenHelper);

    @Method(id = Action.ACTION_11, type = MethodType.SEND)
    void multiScreenHelper_stop(Object multiScreenHelper);

    @Method(id = Action.ACTION_12, type = MethodType.SEND)
    void iGalaMSExpand_onPushVideoEvent(Object iGalaMSExpand, Object msPlayerExpand);

    @Method(id = Action.ACTION_13, type = MethodType.GET)
    Object createPushVideo(String title, String cover, String url);

    @Method(id = Action.ACTION_14, type = MethodType.GET)
    Context msUtils_getContext();

    @Method(id = Action.ACTION_15, type = MethodType.SEND)
    void mSKeyUtils_setHomeKeyCode(Short code);

    /**
     * Supplies the object that the PSCallback_ methods take as psCallback.
     */
    @Method(id = Action.ACTION_16, type = MethodType.GET)
    Object createPSCallback();

    @Method(id = Action.ACTION_17, type = MethodType.SEND)
    void PSCallback_setMediaPlay(Object psCallback, Integer resolution, String albumlId, String tvId, String title);

    @Method(id = Action.ACTION_18, type = MethodType.SEND)
    void PSCallback_setMediaPause(Object psCallback, Integer time);

    @Method(id = Action.ACTION_19, type = MethodType.SEND)
    void PSCallback_setMediaStop(Object psCallback);

    @Method(id = Action.ACTION_20, type = MethodType.SEND)
    void PSCallback_setMediaFinish(Object psCallback);

    @Method(id = Action.ACTION_21, type = MethodType.SEND)
    void PSCallback_changeDolby(Object psCallback, Integer status, Boolean isVip);

    @Method(id = Action.ACTION_22, type = MethodType.SEND)
    void PSCallback_changeDuration(Object psCallback, Integer sec, Integer durationS);

    @Method(id = Action.ACTION_23, type = MethodType.SEND)
    void PSCallback_changeRate(Object psCallback, Integer sec, Float rate);

    @Method(id = Action.ACTION_24, type = MethodType.SEND)
    void PSCallback_changeRes(Object psCallback, Integer sec, Integer resolution);

    /**
     * resList is the only array parameter, and it is a primitive int array, unlike the boxed
     * Integer arguments.
     */
    @Method(id = Action.ACTION_25, type = MethodType.SEND)
    void PSCallback_changeResList(Object psCallback, Integer sec, int[] resList);

    @Method(id = Action.ACTION_26, type = MethodType.SEND)
    void PSCallback_changePurchase(Object psCallback, Integer state, Boolean isLogin, String vipType, String purchaseUrl, String tips);
    /**
     * Returns a raw Class, so callers get no generic type information about the class it names.
     */
    @Method(id = Action.ACTION_27, type = MethodType.GET)
    Class getClassOfIGalaMSExpand();
}
