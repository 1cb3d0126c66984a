/*
 * Holds the code, message and page model of one answer behind plain getters and setters; each
 * field stays null until set, so getData() returns null for an answer without a page.
 */
package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;

/**
 * The body of a page or card data answer: {"code": ..., "msg": ..., "data": {page}}.
 */
public class PageResultModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String msg;
    private PageInfoModel data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PageInfoModel getData() {
        return data;
    }

    public void setData(PageInfoModel data) {
        this.data = data;
    }
}
