/*
 * Request fixed to GET, with its url given at construction.
 */
package com.norlelor.tvapi.http.request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "GET";
    }
}
