package com.norlelor.annotation.module.v2;

/**
 * How a module method is called: GET answers a value, SEND only delivers.
 */
public enum MethodType {
    GET, SEND
}
