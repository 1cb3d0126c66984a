package com.norlelor.tvapi.http.request;

/**
 * A GET whose url is set by the caller, for polling a resource until it answers.
 */
public class PollRequest extends BaseRequest<PollRequest> {
    public PollRequest() {
        super(null);
    }

    public PollRequest url(String url) {
        this.url = url;
        return this;
    }

    @Override
    protected String method() {
        return "GET";
    }
}
