package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.Map;
import java.util.Vector;

/**
 * Builds the variable parts of one item's request from the caller's parameters. The defaults send
 * the parameters into the URL template unchanged, no extra headers and no body.
 */
public class JAPIItemCallback {
    /**
     * @return the values for the %s slots of the URL template, in order; null leaves the template
     * as it is
     */
    public Vector<String> buildUrlParameters(Vector<String> parameters) {
        return parameters;
    }

    /**
     * @param url the request URL built from the template
     * @return headers added to the group's common headers
     */
    public Map<String, String> buildHeaderParameters(Vector<String> parameters, String url) {
        return null;
    }

    /**
     * @return the body of a POST request
     */
    public String buildPostParameters(Vector<String> parameters) {
        return null;
    }
}
