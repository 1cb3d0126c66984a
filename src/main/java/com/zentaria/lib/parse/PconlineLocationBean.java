package com.zentaria.lib.parse;

/**
 * The JSON of the "ipJson.jsp" IP service: the address with its province and city.
 */
public class PconlineLocationBean {
    private String ip;
    private String pro;
    private String city;
    private String addr;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
