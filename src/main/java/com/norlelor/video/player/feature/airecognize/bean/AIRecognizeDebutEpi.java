/*
 * Adds nothing to AIRecognizeAlbumData; it is a distinct type whose state and behavior are all
 * inherited.
 */
package com.norlelor.video.player.feature.airecognize.bean;

public class AIRecognizeDebutEpi extends AIRecognizeAlbumData {
}
