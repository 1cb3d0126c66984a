package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * Data types shared by the universal API groups and items.
 */
public final class JAPIInitializeDataType {
    private JAPIInitializeDataType() {
    }

    /**
     * HTTP method of an item.
     */
    public enum APIRequestType {
        APIRequestType_GET("GET"),
        APIRequestType_POST("POST"),
        ApiRequestType_DELETE("DELETE");

        private final String method;

        APIRequestType(String method) {
            this.method = method;
        }

        public String getMethod() {
            return method;
        }
    }
}
