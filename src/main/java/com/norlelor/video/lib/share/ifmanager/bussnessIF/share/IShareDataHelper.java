/*
 * Defines a helper whose get hands its result to a callback while save takes the data string
 * directly; Wrapper lets an implementation expose itself through getInterface.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.share;

import com.norlelor.video.lib.share.ifimpl.share.IShareDataCallback;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IShareDataHelper extends IInterfaceWrapper {

	public static abstract class Wrapper implements IShareDataHelper {
		@Override
		public Object getInterface() {
			return this;
		}
		public static IShareDataHelper asInterface(Object iInterface) {
			// Null or any non-IShareDataHelper object yields null instead of a failed cast.
			if (iInterface != null && (iInterface instanceof IShareDataHelper)) {
				return (IShareDataHelper) iInterface;
			}
			return null;
		}
	}
	
	/**
	 * 获取数据
	 * @param encPid 注意这里已经转化为kpuid
	 */
	public void get(String encPid, IShareDataCallback callback);
	/**
	 * 保存数据
	 * @param encPid 注意这里已经转化为kpuid
	 */
	public void save(String encPid, String data);
}
