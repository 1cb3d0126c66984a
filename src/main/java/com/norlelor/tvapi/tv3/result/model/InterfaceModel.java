package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/**
 * One market interface of a multiple-subject answer.
 */
public class InterfaceModel implements Serializable {
    public String interfaceCode;
    public InterfaceData interfaceData;
}
