/*
 * Declares an empty public class with no fields or methods.
 */
package com.norlelor.video.player.feature.airecognize.ui.viewcontroller;

public class AIRecognizeLotteryViewController {
}
