/*
 * Plain holder for a network name, whether to show it, and a drawable id.
 */
package com.welrirel.launcher3.unit;

public class NetworkStatusResult {
    public String NetName;
    public boolean NetNameVisible;
    public int DrawableID;
}
