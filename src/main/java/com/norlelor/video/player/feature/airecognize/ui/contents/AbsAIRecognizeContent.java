/*
 * Base for AI recognition content panels. It holds the current media, recognition data and
 * controller that callers set, so subclasses can read them, and each subclass must handle its own
 * key events.
 */
package com.norlelor.video.player.feature.airecognize.ui.contents;

import android.view.KeyEvent;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeController;

public abstract class AbsAIRecognizeContent {
	/**
	 * All three fields stay null until their setters run, and nothing here checks them.
	 */
	protected IAIRecognizeData mCurrentAIRecognizeData;
	protected IMedia mCurrentVideo;
	protected IAIRecognizeController mAIRecognizeController;
	/**
	 * 设置当前的视频播放实体
	 * @param video
	 */
	public void setCurrentVideo(IMedia  video){
		mCurrentVideo = video;
	}
    /**
     * 设置当前的AI识别数据
     */
    public void setAIRecognizeData(IAIRecognizeData aiRecognizeData){
    	mCurrentAIRecognizeData = aiRecognizeData;
    }
    /**
     * 设置AIRecognize 的主控制器
     */
    public void setAIRecognizeController(IAIRecognizeController aiRecognizeController){
    	mAIRecognizeController = aiRecognizeController;
    }
    /**
     * 处理内容层的按键
     * @param event
     * @return
     */
    public abstract boolean dispatchKeyEvent(KeyEvent event);
}
