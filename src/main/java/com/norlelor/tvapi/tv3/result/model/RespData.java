package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;
import java.util.List;

/**
 * The covers of a market interface answer.
 */
public class RespData implements Serializable {
    public List<CoverModel> covers;
}
