/*
 * Pairs a video stream list with an audio stream list so both travel as one object, and each list
 * can be replaced on its own.
 */
package com.norlelor.sdk.player;

import java.util.List;

public class AVListWrapper
{
	private List<VideoStream> mVideoStreamList;
	private List<AudioStream> mAudioStreamList;
	
	public AVListWrapper(List<VideoStream> videoStreamList, List<AudioStream> audioStreamList)
	{
		// Keeps the caller's list references rather than copies, so later changes to those lists
		// show through this wrapper.
		this.mVideoStreamList = videoStreamList;
		this.mAudioStreamList = audioStreamList;
	}
	
	public List<VideoStream> getmVideoStreamList()
	{
		return this.mVideoStreamList;
	}
	
	public void setmVideoStreamList(List<VideoStream> videoStreamList)
	{
		this.mVideoStreamList = videoStreamList;
	}
	
	public List<AudioStream> getmAudioStreamList()
	{
		return this.mAudioStreamList;
	}
	
	public void setmAudioStreamList(List<AudioStream> audioStreamList)
	{
		this.mAudioStreamList = audioStreamList;
	}
}
