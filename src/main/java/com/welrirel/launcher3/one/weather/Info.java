/*
 * Holds lists of strings under the keys shown, which Gson fills through each @SerializedName key;
 * the class only stores and returns them. Getters hand back the same list reference that was
 * stored, so a change made through one caller is seen by every other holder of this Info, and any
 * key missing from the response leaves its list null rather than empty.
 */
package com.welrirel.launcher3.one.weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Info {

    /**
     * Each field is a List<String> whose element count and order come straight from the JSON
     * array; no size is enforced, so code that indexes into a list, say with get(1), must check
     * the size first.
     */
    @SerializedName("yundong")
    private List<String> yundong;

    @SerializedName("wuran")
    private List<String> wuran;

    @SerializedName("chuanyi")
    private List<String> chuanyi;

    @SerializedName("xiche")
    private List<String> xiche;

    @SerializedName("diaoyu")
    private List<String> diaoyu;

    @SerializedName("kongtiao")
    private List<String> kongtiao;

    @SerializedName("daisan")
    private List<String> daisan;

    @SerializedName("guomin")
    private List<String> guomin;

    @SerializedName("ganmao")
    private List<String> ganmao;

    @SerializedName("ziwaixian")
    private List<String> ziwaixian;

    @SerializedName("xianxing")
    private List<String> xianxing;

    /**
     * These two keys sit alongside the others in the same JSON object, so a response that carries
     * only day and night still yields an Info whose other eleven lists are null.
     */
    @SerializedName("night")
    private List<String> night;

    @SerializedName("day")
    private List<String> day;

    /**
     * Setters store the caller's list without copying it, so a list passed here and later changed
     * also changes what the getter returns.
     */
    public void setYundong(List<String> yundong) {
        this.yundong = yundong;
    }

    public List<String> getYundong() {
        return yundong;
    }

    public void setWuran(List<String> wuran) {
        this.wuran = wuran;
    }

    public List<String> getWuran() {
        return wuran;
    }

    public void setChuanyi(List<String> chuanyi) {
        this.chuanyi = chuanyi;
    }

    public List<String> getChuanyi() {
        return chuanyi;
    }

    public void setXiche(List<String> xiche) {
        this.xiche = xiche;
    }

    public List<String> getXiche() {
        return xiche;
    }

    public void setDiaoyu(List<String> diaoyu) {
        this.diaoyu = diaoyu;
    }

    public List<String> getDiaoyu() {
        return diaoyu;
    }

    public void setKongtiao(List<String> kongtiao) {
        this.kongtiao = kongtiao;
    }

    public List<String> getKongtiao() {
        return kongtiao;
    }

    public void setDaisan(List<String> daisan) {
        this.daisan = daisan;
    }

    public List<String> getDaisan() {
        return daisan;
    }

    public void setGuomin(List<String> guomin) {
        this.guomin = guomin;
    }

    public List<String> getGuomin() {
        return guomin;
    }

    public void setGanmao(List<String> ganmao) {
        this.ganmao = ganmao;
    }

    public List<String> getGanmao() {
        return ganmao;
    }

    public void setZiwaixian(List<String> ziwaixian) {
        this.ziwaixian = ziwaixian;
    }

    public List<String> getZiwaixian() {
        return ziwaixian;
    }

    public void setXianxing(List<String> xianxing) {
        this.xianxing = xianxing;
    }

    public List<String> getXianxing() {
        return xianxing;
    }

    public void setNight(List<String> night) {
        this.night = night;
    }

    public List<String> getNight() {
        return night;
    }

    public void setDay(List<String> day) {
        this.day = day;
    }

    public List<String> getDay() {
        return day;
    }

    @Override
    public String toString() {
        // Calls each list's own toString inside quotes, so a two-item list prints like yundong =
        // '[a, b]' and a null list prints yundong = 'null'.
        return
                "Info{" +
                        "yundong = '" + yundong + '\'' +
                        ",wuran = '" + wuran + '\'' +
                        ",chuanyi = '" + chuanyi + '\'' +
                        ",xiche = '" + xiche + '\'' +
                        ",diaoyu = '" + diaoyu + '\'' +
                        ",kongtiao = '" + kongtiao + '\'' +
                        ",daisan = '" + daisan + '\'' +
                        ",guomin = '" + guomin + '\'' +
                        ",ganmao = '" + ganmao + '\'' +
                        ",ziwaixian = '" + ziwaixian + '\'' +
                        ",xianxing = '" + xianxing + '\'' +
                        ",night = '" + night + '\'' +
                        ",day = '" + day + '\'' +
                        "}";
    }
}
