package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject;

/** What a multi-subject (topic) item knows about how it is reached and what it shows. */
public interface IMultiSubjectInfoModel {
    void setFrom(String from);

    String getFrom();

    boolean isRelated();

    boolean isTrailer();
}
