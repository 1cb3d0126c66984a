/*
 * Reports the current and previous home mode as strings, with boolean checks for normal, child and
 * aged modes. Wrapper returns itself as the interface and casts other objects, giving null for
 * non-implementations.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.homemode;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * 获取首页模式的相关方法
 */
public interface IHomeModeHelper extends IInterfaceWrapper {

    public boolean isNormalMode();
    public boolean isChildMode();
    public boolean isAgedMode();
    public String getHomeMode();
    public String getLastHomeMode();

	public static abstract class Wrapper implements IHomeModeHelper {

		@Override
		public Object getInterface() {
			return this;
		}

		public static IHomeModeHelper asInterface(Object obj) {
			if (obj != null && obj instanceof IHomeModeHelper) {
				return (IHomeModeHelper) obj;
			}

			return null;
		}
	}
}
