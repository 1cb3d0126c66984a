/*
 * Enum with three dismiss-mode constants and no fields or methods.
 */
package com.welrirel.fxc.module.showcase.config;

public enum DismissType {
    outside, anywhere, targetView;

}
