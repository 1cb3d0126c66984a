/*
 * Fluent request: url, method and body each store one value and return this so calls chain, and
 * the protected overrides hand the stored method and body back to the base class.
 */
package com.norlelor.tvapi.http.request;

/**
 * A request whose url, method and body are all set by the caller.
 */
public class CustomRequest extends BaseRequest<CustomRequest> {
    /**
     * Stays "GET" until method(...) is called; body stays null unless body(...) sets it.
     */
    private String method = "GET";
    private String body;

    public CustomRequest() {
        // The base constructor gets null because the url is set later through url(...).
        super(null);
    }

    public CustomRequest url(String url) {
        this.url = url;
        return this;
    }

    public CustomRequest method(String method) {
        this.method = method;
        return this;
    }

    public CustomRequest body(String body) {
        this.body = body;
        return this;
    }

    @Override
    protected String method() {
        return method;
    }

    @Override
    protected String body() {
        return body;
    }
}
