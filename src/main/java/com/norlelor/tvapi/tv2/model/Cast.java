package com.norlelor.tvapi.tv2.model;

import java.io.Serializable;

/**
 * The people of an album, each role as names joined with commas (ids in the *Ids fields).
 */
public class Cast implements Serializable {
    public String actor;
    public String composer;
    public String director;
    public String directorIds;
    public String dubber;
    public String guest;
    public String guestIds;
    public String host;
    public String hostIds;
    public String mainActor;
    public String mainActorIds;
    public String maker;
    public String producer;
    public String songWriter;
    public String star;
    public String writer;
}
