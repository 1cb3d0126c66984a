package com.norlelor.tvapi.http.request;

/**
 * A POST; its parameters go into the query string like a GET's, and an optional body is sent as
 * given.
 */
public class PostRequest extends BaseRequest<PostRequest> {
    private String body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest body(String body) {
        this.body = body;
        return this;
    }

    @Override
    protected String method() {
        return "POST";
    }

    @Override
    protected String body() {
        return body;
    }
}
