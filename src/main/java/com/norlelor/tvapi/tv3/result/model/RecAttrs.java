package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/**
 * Why a resource is recommended: the kind, the reason code and its text.
 */
public class RecAttrs implements Serializable {
    public int type;
    public int reason;
    public String content;
}
