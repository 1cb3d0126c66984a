/*
 * Enum with two placement constants, auto and center, and nothing else.
 */
package com.welrirel.fxc.module.showcase.config;

public enum Gravity {
    auto, center;

}
