/*
 * Callback whose buildUrlParameters returns its parameter vector unchanged, leaving URL parameters
 * exactly as given.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.Vector;

final class ApiService$1 extends JAPIItemCallback {
    private ApiService outer;

    public final Vector<String> buildUrlParameters(Vector<String> params) {
        return params;
    }
}
