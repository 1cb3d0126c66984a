/*
 * Callback that returns URL parameters unchanged and overrides nothing else, so all other request
 * building is inherited from JAPIItemCallback.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.Vector;

final class ApiGroupMCallback1 extends JAPIItemCallback
    {
        @Override
        public Vector<String> buildUrlParameters(Vector<String> parameters)
        {
            return parameters;
        }
    }
