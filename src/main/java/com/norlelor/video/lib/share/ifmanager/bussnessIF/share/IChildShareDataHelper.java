package com.norlelor.video.lib.share.ifmanager.bussnessIF.share;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

import java.io.IOException;

public interface IChildShareDataHelper extends IInterfaceWrapper {

	/**
	 * Subclasses supply every helper method; this base adds only getInterface and the cast helper.
	 */
	public static abstract class Wrapper implements IChildShareDataHelper {
		@Override
		public Object getInterface() {
			// Returns the wrapper itself, so passing the result back to asInterface gives the same
			// object.
			return this;
		}

		/**
		 * Returns the argument cast to this interface, or null when it is null or of another type,
		 * so callers must check for null.
		 */
		public static IChildShareDataHelper asInterface(Object iInterface) {
			if (iInterface != null && (iInterface instanceof IChildShareDataHelper)) {
				return (IChildShareDataHelper) iInterface;
			}
			return null;
		}
	}
	
	/**
	 * @return whether support children model
	 */
	public boolean isSupportChildrenModel();
	/**
	 * update userinfo for launch
	 */
	public void updateUserInfoForLaunch();
	/**
	 * update userinfo for change children mode
	 */
	public void updateUserInfoForModelChange();
	/**
	 * set child uuid
	 */
	public void setChildUUID(String uuid);
	/**
	 * @return ping back info
	 */
	public JSONObject getPingBackInfo();
	/**
	 * @param force ture means force clear file
	 */
	public void clearFile(boolean force) throws IOException;
	/**
	 * refresh file
	 * @param sync  ture means write file sync
	 */
	public void refreshFile(boolean sync);
	/**
	 * save key-value pair to file
	 * @param obj key-value
	 * @param sync ture means write file sync
	 * @param append  ture means append content
	 */
	public void saveFile(JSONObject obj, boolean sync, boolean append) throws IOException;
	public Object getFile(String key, boolean type);
	/**
	 * update userinfo cache
	 * @param json
	 */
	public void updateUserInfoCache(String json);
}
