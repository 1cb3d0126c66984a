package com.norlelor.video.api;

/** Builds the request url of an API from its parameters. */
public interface IApiUrlBuilder {
    String build(String... params);
}
