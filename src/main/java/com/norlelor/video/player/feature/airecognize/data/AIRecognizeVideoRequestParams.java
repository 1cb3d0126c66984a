/*
 * Declares a parameter type for video requests that adds nothing to AIRecognizeRecogParams.
 */
package com.norlelor.video.player.feature.airecognize.data;

public class AIRecognizeVideoRequestParams extends AIRecognizeRecogParams
{
}
