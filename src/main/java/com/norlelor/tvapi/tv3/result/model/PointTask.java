package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/**
 * A task of the points system and what it scores.
 */
public class PointTask implements Serializable {
    public String code;
    public String name;
    public int score;
    public int continuousScore;
}
