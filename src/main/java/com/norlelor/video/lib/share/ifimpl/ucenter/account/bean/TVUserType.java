/*
 * Turns a membership-status JSON reply into one TVUserType that holds active, expired and overdue
 * flags plus deadlines for each membership kind. The static parseJson reads the data object and
 * then up to six sub-objects in a fixed order: main, TV, live, main tennis, TV tennis and
 * children. For each one it tests a vipType code and a status code, then calls setters on a single
 * fresh instance. Callers read the results through the is/get accessors. Any flag that parsing
 * does not touch stays false, and any deadline it does not touch stays 0.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TVUserType {
    /**
     * Field names looked up inside the data object and its membership sub-objects;
     * KEY_DEADLINE_DATE names the long read from inside each deadline object.
     */
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_VIPTYPE = "vipType";
    public static final String KEY_STATUS = "status";
    public static final String KEY_DEADLINE = "deadline";
    public static final String KEY_AUTO_RENEW = "autoRenew";
    public static final String KEY_DEADLINE_DATE = "t";
    public static final String KEY_LIVE_VIP_INFO = "live_vip_info";
    public static final String KEY_MAIN_VIP_INFO = "main_vip_info";
    public static final String KEY_TV_VIP_INFO = "tv_vip_info";
    public static final String KEY_TV_TENNIS_INFO = "tv_tennis_vip";
    public static final String KEY_MAIN_TENNIS_INFO = "main_tennis_vip";
    public static final String KEY_TV_CHILDREN_INFO = "tv_children_vip";

    // key of json
    public static final String KEY_CODE = "code"; // code
    public static final String KEY_MESSAGE = "message"; // message
    /**
     * Top-level key whose object holds every membership sub-object; parseJson reads no other
     * top-level key.
     */
    public static final String KEY_DATA = "data";
    public static final String MSG_SUCCESS = "成功"; // 成功
    public static final String CODE_SUCCESS = "A00000"; // 成功 code

    /**
     * True only after parseJson saw main_vip_info with vipType "1" and status "1".
     */
    public boolean isGold() {
        return isGold;
    }

    public void setGold(boolean isGold) {
        this.isGold = isGold;
    }

    /**
     * True only after parseJson saw main_vip_info with vipType "3" and status "1".
     */
    public boolean isSilver() {
        return isSilver;
    }

    public void setSilver(boolean isSilver) {
        this.isSilver = isSilver;
    }

    /**
     * True only after parseJson saw main_vip_info with vipType "4" and status "1"; in that case
     * any deadline goes to vipDeadLine.
     */
    public boolean isPlatinum() {
        return isPlatinum;
    }

    public void setPlatinum(boolean isPlatinum) {
        this.isPlatinum = isPlatinum;
    }

    /**
     * parseJson sets this for tv_vip_info with vipType "5" and status "0", "1" or "2".
     */
    public boolean isLitchi() {
        return isLitchi;
    }

    public void setLitchi(boolean isLitchi) {
        this.isLitchi = isLitchi;
    }

    /**
     * Set for tv_tennis_vip with vipType "8" and status "1"; its deadline goes to
     * tennisVipDeadLine.
     */
    public boolean isTvTennis() {
        return isTvTennis;
    }

    public void setTvTennis(boolean isTvTennis) {
        this.isTvTennis = isTvTennis;
    }

    /**
     * Set for main_tennis_vip with vipType "7" and status "1"; no deadline is read for this kind.
     */
    public boolean isMainTennis() {
        return isMainTennis;
    }

    public void setMainTennis(boolean isMainTennis) {
        this.isMainTennis = isMainTennis;
    }


    /**
     * Set for tv_vip_info with vipType "5" and any status outside "0", "1" and "2", for example
     * "3".
     */
    public boolean isLitchiOverdue() {
        return isLitchiOverdue;
    }

    public void setLitchiOverdue(boolean isLitchiOverdue) {
        this.isLitchiOverdue = isLitchiOverdue;
    }


    public void setAutoRenew(boolean autoRenew)
    {
        this.isAutoRenew = autoRenew;
    }

    /**
     * True only for an active litchi membership (status "1") whose autoRenew is "1"; no other
     * membership kind sets it.
     */
    public boolean isAutoRenew()
    {
        return isAutoRenew;
    }


    /**
     * Builds a new instance from the reply body. Each sub-object is handled on its own, so one
     * member can end up with several flags set at once, for example gold and tvTennis.
     */
    public static TVUserType parseJson(String body) {
        TVUserType userType = new TVUserType();
        JSONObject tvVipStatusBean = null;
        JSONObject mainVipObj = null;
        JSONObject tvVipObj = null;
        JSONObject tvVipJsonObj = null;
        String vipType, status;

        JSONObject jsonobj = JSON.parseObject(body);
        // Each null guard in turn stops parsing at that level. If data or a sub-object is absent,
        // the related fields keep their defaults.
        if(null != jsonobj ){
            tvVipStatusBean = jsonobj.getJSONObject(KEY_DATA);
            if(null != tvVipStatusBean){
                mainVipObj = tvVipStatusBean.getJSONObject(KEY_MAIN_VIP_INFO);
                tvVipObj = tvVipStatusBean.getJSONObject(KEY_TV_VIP_INFO);
                tvVipJsonObj = tvVipStatusBean.getJSONObject(KEY_LIVE_VIP_INFO);
                JSONObject tvTennisObj = tvVipStatusBean.getJSONObject(KEY_TV_TENNIS_INFO);
                JSONObject mainTennisObj = tvVipStatusBean.getJSONObject(KEY_MAIN_TENNIS_INFO);
                JSONObject tvChildrenObj = tvVipStatusBean.getJSONObject(KEY_TV_CHILDREN_INFO);

                // The vipType checks here are separate ifs on the same value, so at most one of
                // them matches. vipType and status must be present strings, because equals is
                // called on them.
                if(null != mainVipObj){
                    vipType = mainVipObj.getString(KEY_VIPTYPE);
                    status = mainVipObj.getString(KEY_STATUS);
                    //3:白银
                    if(vipType.equals("3")){
                        //1正常
                        if(status.equals("1")){
                            userType.setSilver(true);
                        }
                        //0取消/2过期
                        else if(status.equals("0") || status.equals("2")){
                            userType.setSilverExpire(true);
                        }
                    }
                    //1:黄金
                    if(vipType.equals("1")){
                        //1正常
                        if(status.equals("1")){
                            userType.setGold(true);
                        }
                        //0取消/2过期
                        else if(status.equals("0") || status.equals("2")){
                            userType.setGoldExpire(true);
                        }
                    }
                    //4:铂金
                    if(vipType.equals("4")){
                        //1正常
                        if(status.equals("1")){
                            userType.setPlatinum(true);
                            // The deadline object is optional. getLongValue yields 0 when the "t"
                            // entry is missing, so vipDeadLine can end up 0 even for an active
                            // membership.
                            if(null != mainVipObj.getJSONObject(KEY_DEADLINE)){
                                long date = mainVipObj.getJSONObject(KEY_DEADLINE).getLongValue(KEY_DEADLINE_DATE);
                                userType.setVipDeadLine(date);
                            }
                        }
                        //0取消/2过期
                        else if(status.equals("0") || status.equals("2")){
                            userType.setPlatinumExpire(true);
                        }
                    }
                    // vipType "6" follows the same status rules as platinum and also writes the
                    // shared vipDeadLine.
                    if (vipType.equals("6")) {
                        if (status.equals("1")) {
                            userType.setTaiWanVip(true);
                            if (null != mainVipObj.getJSONObject(KEY_DEADLINE)) {
                                long date = mainVipObj.getJSONObject(KEY_DEADLINE).getLongValue(KEY_DEADLINE_DATE);
                                userType.setVipDeadLine(date);
                            }
                        } else if (status.equals("0") || status.equals("2")) {
                            userType.setTaiwanVipExpire(true);
                        }
                    }
                }
                // tv会员
                if(null != tvVipObj){
                    vipType = tvVipObj.getString(KEY_VIPTYPE);
                    status = tvVipObj.getString(KEY_STATUS);
                    // autoRenew is read before any vipType check, but it is compared only in the
                    // active litchi branch, where it must be present.
                    String autoRenew=tvVipObj.getString(KEY_AUTO_RENEW);//自动续费开关
                    //5:荔枝
                    if(vipType.equals("5")){
                        //1正常
                        if(status.equals("1")){
                            userType.setLitchi(true);
                            if(null != tvVipObj.getJSONObject(KEY_DEADLINE)){
                                long date = tvVipObj.getJSONObject(KEY_DEADLINE).getLongValue(KEY_DEADLINE_DATE);
                                // vipDeadLine is shared by platinum, vipType "6" and litchi, and
                                // the TV block runs after the main block. So if platinum has
                                // t=1000 and active litchi has t=2000, the result is 2000.
                                userType.setVipDeadLine(date);
                            }
                            if(autoRenew.equals("1"))
                            {
                                userType.setAutoRenew(true);
                            }
                        }
                        //0取消/2过期
                        else if(status.equals("0") || status.equals("2")){
                            userType.setLitchi(true);
                        }
                        else{
                            // Statuses other than "0", "1" and "2" mark litchi overdue without
                            // setting isLitchi.
                            userType.setLitchiOverdue(true);
                        }
                    }
                }
                // 直播会员
                if(null != tvVipJsonObj){
                    // Live membership uses the same codes as litchi but writes its own flags and
                    // liveVipDeadLine, so it never disturbs vipDeadLine.
                    vipType = tvVipJsonObj.getString(KEY_VIPTYPE);
                    status = tvVipJsonObj.getString(KEY_STATUS);
                    //5:荔枝
                    if(vipType.equals("5")){
                        //1正常
                        if(status.equals("1")){
                            userType.setLiveVip(true);
                            if(null != tvVipJsonObj.getJSONObject(KEY_DEADLINE)){
                                long date = tvVipJsonObj.getJSONObject(KEY_DEADLINE).getLongValue(KEY_DEADLINE_DATE);
                                userType.setLiveVipDeadLine(date);
                            }
                        }
                        //0取消/2过期
                        else if(status.equals("0") || status.equals("2")){
                            userType.setLiveVip(true);
                        }
                        else{
                            // Mirrors the litchi overdue rule: an unknown status sets
                            // isLiveVipOverdue alone.
                            userType.setLiveVipOverdue(true);
                        }
                    }
                }
                // 主站网球会员
                if(null != mainTennisObj){
                    // Main tennis only records active or expired state; any deadline object inside
                    // it is ignored.
                    vipType = mainTennisObj.getString(KEY_VIPTYPE);
                    status = mainTennisObj.getString(KEY_STATUS);
                    //7:主站网球会员
                    if(vipType.equals("7")){
                        //1正常
                        if(status.equals("1")){
                            userType.setMainTennis(true);
                        }
                        //0取消 2 过期
                        else if(status.equals("0") || status.equals("2")){
                            userType.setMainTennisExpire(true);
                        }
                    }
                }
                // TV网球会员
                if(null != tvTennisObj){
                    vipType = tvTennisObj.getString(KEY_VIPTYPE);
                    status = tvTennisObj.getString(KEY_STATUS);
                    //8:TV网球会员
                    if(vipType.equals("8")){
                        //1正常
                        if(status.equals("1")){
                            userType.setTvTennis(true);
                            if(null != tvTennisObj.getJSONObject(KEY_DEADLINE)){
                                long date = tvTennisObj.getJSONObject(KEY_DEADLINE).getLongValue(KEY_DEADLINE_DATE);
                                // tennisVipDeadLine is written only here, so main tennis never
                                // changes it.
                                userType.setTennisVipDeadLine(date);
                            }
                        }
                        //0取消 2 过期
                        else if(status.equals("0") || status.equals("2")){
                            userType.setTvTennisExpire(true);
                        }
                    }
                }
                // TV少儿会员
                if (null != tvChildrenObj) {
                    vipType = tvChildrenObj.getString(KEY_VIPTYPE);
                    status = tvChildrenObj.getString(KEY_STATUS);
                    // The constant comes first in each comparison here, so a missing vipType or
                    // status just falls through with no exception.
                    if ("10".equals(vipType)) {
                        // 1正常
                        if ("1".equals(status)) {
                            userType.setTvChildrenVip(true);
                            if (null != tvChildrenObj.getJSONObject(KEY_DEADLINE)) {
                                long date = tvChildrenObj.getJSONObject(KEY_DEADLINE).getLongValue(KEY_DEADLINE_DATE);
                                userType.setTvChildrenDeadLine(date);
                            }
                        }
                        // 0取消 2 过期
                        else if ("0".equals(status) || "2".equals(status)) {
                            userType.setTvChildrenVipExpire(true);
                        }
                    }
                }
            }
        }
        // An instance is returned even when body holds no data object; every field then keeps its
        // default.
        return userType;
    }

    /**
     * 是否是直播会员
     */
    private boolean isLiveVip;

    /**
     * 直播会员是否过期
     */
    private boolean isLiveVipOverdue;

    /**
     * Shared deadline written by the main and TV blocks; the last active writer wins.
     */
    private long vipDeadLine; //会员到期时间

    /**
     * Written only from live_vip_info with vipType "5" and status "1" when a deadline object
     * exists.
     */
    private long liveVipDeadLine; // 直播会员到期时间

    private long tennisVipDeadLine; // TV网球会员到期时间

    private boolean isGold;

    private boolean isSilver;

    private boolean isPlatinum;

    private boolean isLitchi;

    private boolean isTaiWanVip;

    private boolean isTvTennis;

    private boolean isMainTennis;

    /**
     * Set only for tv_children_vip with vipType "10" and status "1".
     */
    private boolean isTvChildrenVip;

    // 过期属性与开通属性都为false时,该资源为没有开通状态
    private boolean isSilverExpire;
    /**
     * Set when main_vip_info has vipType "1" and status "0" or "2".
     */
    private boolean isGoldExpire;

    /**
     * Set when main_vip_info has vipType "4" and status "0" or "2".
     */
    private boolean isPlatinumExpire;

    private boolean isLitchiExpire;

    private boolean isLitchiOverdue;

    /**
     * Set when tv_tennis_vip has vipType "8" and status "0" or "2".
     */
    private boolean isTvTennisExpire;

    /**
     * Set when main_tennis_vip has vipType "7" and status "0" or "2".
     */
    private boolean isMainTennisExpire;

    /**
     * Set when tv_children_vip has vipType "10" and status "0" or "2".
     */
    private boolean isTvChildrenVipExpire;

    /**
     * Set when main_vip_info has vipType "6" and status "0" or "2".
     */
    private boolean isTaiwanVipExpire;

    private boolean isAutoRenew;

    /**
     * Written only from an active children membership that carries a deadline object; otherwise it
     * stays 0.
     */
    private long tvChildrenDeadLine; // tv少儿会员到期时间

    public boolean isLiveVip() {
        return isLiveVip;
    }

    /**
     * parseJson sets this for live_vip_info with vipType "5" and status "0", "1" or "2".
     */
    public void setLiveVip(boolean isLiveVip) {
        this.isLiveVip = isLiveVip;
    }

    public boolean isLiveVipOverdue() {
        return isLiveVipOverdue;
    }

    public void setLiveVipOverdue(boolean isLiveVipOverdue) {
        this.isLiveVipOverdue = isLiveVipOverdue;
    }

    public long getVipDeadLine() {
        return vipDeadLine;
    }

    /**
     * Public, so outside code can overwrite a deadline that parseJson chose.
     */
    public void setVipDeadLine(long vipDeadLine) {
        this.vipDeadLine = vipDeadLine;
    }

    public long getLiveVipDeadLine() {
        return liveVipDeadLine;
    }

    public void setLiveVipDeadLine(long liveVipDeadLine) {
        this.liveVipDeadLine = liveVipDeadLine;
    }

    public long getTennisVipDeadLine() {
        return tennisVipDeadLine;
    }

    public void setTennisVipDeadLine(long tennisVipDeadLine) {
        this.tennisVipDeadLine = tennisVipDeadLine;
    }

    public boolean isTaiWanVip() {
        return isTaiWanVip;
    }

    public void setTaiWanVip(boolean isTaiWanVip) {
        this.isTaiWanVip = isTaiWanVip;
    }

    public boolean isSilverExpire() {
        return isSilverExpire;
    }

    public void setSilverExpire(boolean isSilverExpire) {
        this.isSilverExpire = isSilverExpire;
    }

    public boolean isGoldExpire() {
        return isGoldExpire;
    }

    public void setGoldExpire(boolean isGoldExpire) {
        this.isGoldExpire = isGoldExpire;
    }

    public boolean isPlatinumExpire() {
        return isPlatinumExpire;
    }

    public void setPlatinumExpire(boolean isPlatinumExpire) {
        this.isPlatinumExpire = isPlatinumExpire;
    }

    public boolean isLitchiExpire() {
        return isLitchiExpire;
    }

    private void setLitchiExpire(boolean isLitchiExpire) {
        this.isLitchiExpire = isLitchiExpire;
    }

    public boolean isTvTennisExpire() {
        return isTvTennisExpire;
    }

    /**
     * Private, so only parseJson can set this flag.
     */
    private void setTvTennisExpire(boolean isTvTennisExpire) {
        this.isTvTennisExpire = isTvTennisExpire;
    }

    public boolean isMainTennisExpire() {
        return isMainTennisExpire;
    }

    /**
     * Private, so only parseJson can set this flag.
     */
    private void setMainTennisExpire(boolean isMainTennisExpire) {
        this.isMainTennisExpire = isMainTennisExpire;
    }

    /**
     * Private, so only parseJson can set this flag.
     */
    private void setTaiwanVipExpire(boolean isTaiwanVipExpire) {
        this.isTaiwanVipExpire = isTaiwanVipExpire;
    }

    public boolean isTaiwanVipExpire() {
        return isTaiwanVipExpire;
    }

    public boolean isTvChildrenVip() {
        return isTvChildrenVip;
    }

    public void setTvChildrenVip(boolean isTvChildrenVip) {
        this.isTvChildrenVip = isTvChildrenVip;
    }

    public boolean isTvChildrenVipExpire() {
        return isTvChildrenVipExpire;
    }

    /**
     * Public setters for the children flags allow changes after parsing, unlike the private tennis
     * setters.
     */
    public void setTvChildrenVipExpire(boolean isTvChildrenVipExpire) {
        this.isTvChildrenVipExpire = isTvChildrenVipExpire;
    }

    public long getTvChildrenDeadLine() {
        return tvChildrenDeadLine;
    }

    /**
     * Stored as given; it keeps the raw long read from the deadline object.
     */
    public void setTvChildrenDeadLine(long tvChildrenDeadLine) {
        this.tvChildrenDeadLine = tvChildrenDeadLine;
    }
}
