/*
 * Holds one REST reply. fill reads code, msg and data from the JSON, keeps data as text and, when
 * given a parser, turns it into the body. A parse exception only leaves the body null. isSuccess
 * compares the code with a success code that a caller can change for each reply with
 * setSuccessCode. The setters return this for chaining.
 */
package com.dorrolia.hcim.entity;

import android.text.TextUtils;

import com.dorrolia.hcim.http.ResponseParser;

import org.json.JSONObject;

/**
 * A REST reply: {"code": "...", "msg": "...", "data": ...}. The raw data text is kept and, with a
 * parser, also parsed into the body. Success means code equals the success code ("A00000" unless
 * set otherwise).
 */
public class HttpResult<T> {

    public static final String CODE_SUCCESS = "A00000";

    private String code;
    private String msg;
    private String data;
    private T body;
    private String successCode = CODE_SUCCESS;

    public static <T> HttpResult<T> fill(JSONObject json) {
        return fill(json, null);
    }

    public static <T> HttpResult<T> fill(JSONObject json, ResponseParser<T> parser) {
        HttpResult<T> result = new HttpResult<>();
        if (json == null) {
            return result;
        }
        // isNull is true for both a missing key and JSON null, so either case yields null here
        // rather than the empty string. An object or array under data is kept as its JSON text.
        result.code = json.isNull("code") ? null : json.optString("code");
        result.msg = json.isNull("msg") ? null : json.optString("msg");
        result.data = json.isNull("data") ? null : json.optString("data");
        if (parser != null && result.data != null) {
            try {
                result.body = parser.parse(result.data);
            } catch (Exception e) {
                result.body = null;
            }
        }
        return result;
    }

    public boolean isSuccess() {
        // An empty or null code is never success, even when successCode is set to empty. For
        // example, code "0" after setSuccessCode("0") is success, but "0" with the default
        // "A00000" is not.
        return !TextUtils.isEmpty(code) && TextUtils.equals(code, successCode);
    }

    public HttpResult<T> setSuccessCode(String successCode) {
        this.successCode = successCode;
        return this;
    }

    public String getCode() {
        return code;
    }

    public HttpResult<T> setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public HttpResult<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getData() {
        return data;
    }

    public T getBody() {
        return body;
    }

    public HttpResult<T> setBody(T body) {
        this.body = body;
        return this;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
