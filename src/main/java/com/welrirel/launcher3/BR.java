/*
 * Declares one public static int constant, _all, with value 0.
 */
package com.welrirel.launcher3;

public class BR {
    public static final int _all = 0;
}
