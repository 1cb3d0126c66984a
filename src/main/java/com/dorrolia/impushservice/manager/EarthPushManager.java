/*
 * Has an empty constructor and an empty static init, so calling either does nothing.
 */
package com.dorrolia.impushservice.manager;

public class EarthPushManager {
    public EarthPushManager() {
    }

    public static void init() {
    }
}
