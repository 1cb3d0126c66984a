package com.norlelor.video.lib.share.sdk.player.ui;

/**
 * shouleExcute decides, for the current position and type, whether timerCallBacck should run.
 */
public interface ITimerCallBack 
{

	/**
	 * timer execute callback. 
	 * @param position
	 * 		   the position to callback.
	 */
	void timerCallBacck(int position);

	/**
	 * judge if need execute or not.
	 * @param position
	 * 		   the position of current.
	 * @param type
	 * 		   the play type of current user.
	 * @return
	 * 	     if need execute or not.
	 */
	boolean shouleExcute(int position, TimeEventType type);

}
