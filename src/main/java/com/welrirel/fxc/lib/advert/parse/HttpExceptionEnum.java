package com.welrirel.fxc.lib.advert.parse;

/** Why an advert request failed: the HTTP status of the answer, an I/O failure, or anything else. */
public enum HttpExceptionEnum {
    BAD_REQUEST,
    UNAUTHORIZED,
    FORBIDDEN,
    NOT_FOUND,
    METHOD_NOT_ALLOWED,
    NOT_ACCEPTABLE,
    PROXY_AUTHENTICATION_REQUIRED,
    REQUEST_TIMEOUT,
    CONFLICT,
    GONE,
    INTERNAL_SERVER_ERROR,
    BAD_GATEWAY,
    SERVICE_UNAVAILABLE,
    GATEWAY_TIMEOUT,
    IOEXCEPTION,
    OTHERS
}
