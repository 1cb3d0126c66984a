/*
 * Declares three Context-taking operations (album list, logout dialog, user-info check) and a
 * Wrapper base for implementations.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.ucenter;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface ILogoutProvider extends IInterfaceWrapper
{
	abstract class Wrapper implements ILogoutProvider
	{

		public Object getInterface()
		{
			return this;
		}

		/**
		 * Returns null for a null or non-matching object rather than throwing a cast exception.
		 */
		public static ILogoutProvider asInterface(Object o)
		{
			if (o == null)
				return null;
			return (o instanceof ILogoutProvider) ? (ILogoutProvider) o : null;
		}
	}

	void loadAlbumList(Context context);

	void showLogoutDialog(Context context);

	void checkUserInfo(Context context);
}
