/*
 * Integer codes for the four recognition kinds: person 1, goods 2, VC 3 and BGM 4.
 */
package com.norlelor.video.player.feature.airecognize.controller;

public interface IAIRecognizeTypes {
    public static final int RECOGNIZE_TYPE_BGM = 4;
    public static final int RECOGNIZE_TYPE_GOODS = 2;
    public static final int RECOGNIZE_TYPE_PERSON = 1;
    public static final int RECOGNIZE_TYPE_VC = 3;
}
