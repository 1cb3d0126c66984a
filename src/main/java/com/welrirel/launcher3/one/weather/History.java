/*
 * Holds no fields, so toString always returns the fixed text History{}.
 */
package com.welrirel.launcher3.one.weather;

public class History {

    @Override
    public String toString() {
        return
                "History{" +
                        "}";
    }
}
