// Stand-in for com.cvte.tv.factorydata.DataApi, the CVTE TV board's factory-data service (a device
// API, not served by any registry). The device's unique id comes from the system property
// "ro.serialno" when one is set; otherwise there is none (empty string), as on a board without
// factory data.
package com.cvte.tv.factorydata;

public class DataApi {
    public static String getDeviceUID(android.content.Context context) {
        return System.getProperty("ro.serialno", "");
    }
}
