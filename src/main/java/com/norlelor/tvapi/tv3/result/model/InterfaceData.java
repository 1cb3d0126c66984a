package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/**
 * Answer of one market interface: its code ("A00000" means success) and data.
 */
public class InterfaceData implements Serializable {
    public String respCode;
    public RespData respData;
}
