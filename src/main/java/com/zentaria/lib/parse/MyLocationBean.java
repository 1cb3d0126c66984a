/*
 * Carries the reply of an IP lookup: a status code and, nested under data, the address with its
 * country, region, city and provider. The outer bean and DataBean are plain holders whose field
 * names match the JSON keys, so renaming a field breaks filling it by name.
 */
package com.zentaria.lib.parse;

/**
 * The JSON of the "getIpInfo.php" IP service: {"code": 0, "data": {"ip": ..., ...}}; code 0 is
 * success.
 */
public class MyLocationBean {
    private int code;
    /**
     * Nothing here gives it a default, so it can be null; check getCode() and null before reading
     * it.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an outer MyLocationBean, which field-name parsers need
     * for nested objects.
     */
    public static class DataBean {
        private String ip;
        private String country;
        private String region;
        private String city;
        private String isp;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getIsp() {
            return isp;
        }

        public void setIsp(String isp) {
            this.isp = isp;
        }
    }
}
