/*
 * Gathers local device details as a plain holder: screen resolution, identifiers, brand and model,
 * network addresses, operator region and OS values, each kept in a private instance field behind a
 * getter and setter. The exception is IP, a public static field shared by every instance. It can
 * be read or written directly or through the static accessors, so a write from any caller is seen
 * everywhere. clientID and TVSize are typed as Number, wifi and OS as int, and the rest as String.
 */
package com.welrirel.fxc.lib.advert.bean;

/**
 * Description:本地设备信息
 */


public class DeviceInfo {

    //分辨率
    private String resolution;

    //sdk版本号
    private String versionSDK;

    //省份（运营商）
    private String province;

    //市（运营商)
    private String city;

    //IP地址(不是json里面的数据内容)
    public static String IP;

    //获取IP地址
    public static String getIP() {
        // Returns the class-wide value, which stays null until setIP or a direct assignment gives
        // it one.
        return IP;
    }

    //设置IP地址
    public static void setIP(String IP) {
        // Writes the static field, so the new value replaces the old one for every caller at once,
        // whichever instance they hold.
        DeviceInfo.IP = IP;
    }

    /**
     * SecureId
     */
    private String androidId;

    /**
     * 品牌
     */
    private String brand;

    /**
     * 型号
     */
    private String model;

    private String modelCTS;

    public String getModelCTS() {
        return modelCTS;
    }

    public void setModelCTS(String modelCTS) {
        this.modelCTS = modelCTS;
    }

    /**
     * 设备S/N
     */
    private String SN;

    private String chip;

    /**
     * 屏幕尺寸
     */
    private Number TVSize;

    /**
     * 设备连接方式
     */
    private int wifi;

    /**
     * 应用版本号
     */
    private String apkVersion;

    /**
     * OS is the only int among these four; OS_v, Sys and Sys_v are Strings.
     */
    private int OS;
    private String OS_v;
    private String Sys;
    private String Sys_v;


    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * 客户编码
     */
    private Number clientID;

    /**
     * 网卡地址
     */
    private String macEthernet;

    /**
     * 无线网卡地址
     */
    private String macWireless;

    /**
     * clientID is a Number, so it can hold an integral or a fractional value; callers choose the
     * conversion, and intValue on 12.7 would give 12.
     */
    public Number getClientID() {
        return clientID;
    }

    public void setClientID(Number clientID) {
        this.clientID = clientID;
    }

    public String getMacEthernet() {
        return macEthernet;
    }

    public void setMacEthernet(String macEthernet) {
        this.macEthernet = macEthernet;
    }

    public String getMacWireless() {
        return macWireless;
    }

    public void setMacWireless(String macWireless) {
        this.macWireless = macWireless;
    }

    public String getVersionSDK() {
        return versionSDK;
    }

    public void setVersionSDK(String versionSDK) {
        this.versionSDK = versionSDK;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getChip() {
        return chip;
    }

    public void setChip(String chip) {
        this.chip = chip;
    }

    /**
     * Returns the stored Number as is, possibly null, so calling doubleValue on a size that was
     * never set throws NullPointerException.
     */
    public Number getTVSize() {
        return TVSize;
    }

    public void setTVSize(Number TVSize) {
        this.TVSize = TVSize;
    }

    /**
     * wifi is a primitive int, so an instance whose wifi was never set reports 0 rather than null.
     */
    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public int getOS() {
        return OS;
    }

    public void setOS(int OS) {
        this.OS = OS;
    }

    public String getOS_v() {
        return OS_v;
    }

    public void setOS_v(String OS_v) {
        this.OS_v = OS_v;
    }

    public String getSys() {
        return Sys;
    }

    /**
     * The parameter differs from the field Sys only in case, so the plain assignment writes the
     * field without needing this.
     */
    public void setSys(String sys) {
        Sys = sys;
    }

    public String getSys_v() {
        return Sys_v;
    }

    public void setSys_v(String sys_v) {
        Sys_v = sys_v;
    }



}
