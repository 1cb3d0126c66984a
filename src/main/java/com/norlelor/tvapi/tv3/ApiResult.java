package com.norlelor.tvapi.tv3;

import java.io.Serializable;

/**
 * Base of the tv3 API results: the server's code ("0" or empty means success) and message.
 */
public class ApiResult implements Serializable {
    public String code;
    public String msg;

    public boolean isSuccess() {
        return code == null || code.isEmpty() || "0".equals(code) || "A00000".equals(code);
    }
}
