package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/**
 * A market cover with its fc/fv statistics values.
 */
public class CoverModel implements Serializable {
    public String fc;
    public String fv;
    public CoverDetailModel detail;
}
