/*
 * Callback that receives the finished request group, once, after each setRequestListener.
 */
package com.norlelor.video.player.feature.airecognize.data;

import java.util.List;

/**
 * request listener
 *
 */
public interface IAIRecognizeRequestListener
{
	public void onRequestsResults(List<AbsAIRecognizeBaseRequest> requests);
	
}
