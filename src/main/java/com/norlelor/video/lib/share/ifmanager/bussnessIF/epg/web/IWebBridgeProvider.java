/*
 * Declares a web-bridge contract that reads and writes native data keyed by a type string and runs
 * a bridge call picked by an int type with BridgeParams, returning a string; Wrapper returns
 * itself from getInterface.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.webview.data.BridgeParams;

public interface IWebBridgeProvider extends IInterfaceWrapper
{
	abstract class Wrapper implements IWebBridgeProvider
	{
		public Object getInterface()
		{
			return this;
		}

		/**
		 * A null object and a non-IWebBridgeProvider object both yield null.
		 */
		public static IWebBridgeProvider asInterface(Object o)
		{
			if (o == null)
				return null;
			return (o instanceof IWebBridgeProvider) ? (IWebBridgeProvider) o : null;
		}
	}

	String getNativeData(String type, String currentSave);

	void putNativeData(String type, String value);

	String onBridgeExecute(int bridgeType, BridgeParams params);
}
