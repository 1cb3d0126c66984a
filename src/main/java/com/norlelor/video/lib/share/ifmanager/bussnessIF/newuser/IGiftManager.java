package com.norlelor.video.lib.share.ifmanager.bussnessIF.newuser;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * this interface is to handle all gift functions for new user, for examples, 
 * you can get null-ad gift and more.
 */
public interface IGiftManager extends IInterfaceWrapper{
    
	public abstract static class Wrapper implements IGiftManager{
		@Override
		public Object getInterface() {
			// The wrapper is its own interface object.
			return this;
		}
		/**
		 * Yields null instead of throwing when obj is null or not an IGiftManager.
		 */
		public static IGiftManager asInterface(Object obj) {
			return (obj != null && (obj instanceof IGiftManager)) ? (IGiftManager)obj : null;
		}
	}
	
	/**
	 * whether the user can get a null ad gift.
	 */
	boolean isReceiveSkipAdGift();
	
	/**
	 * show the toast of tomorrow in purchase page when user give up to receive a gift
	 */
	void showTomorrowToast(Context context,Album albumInfo);
	
}
