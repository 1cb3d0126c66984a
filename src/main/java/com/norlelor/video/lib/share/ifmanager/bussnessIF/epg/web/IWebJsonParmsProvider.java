/*
 * Declares accessors for string data shared with web pages: a default WebViewDataImpl, a JSON
 * string, score and uid transfer values, login-page focus, and dynamic content and function JSON,
 * plus a Wrapper with a null-returning asInterface.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebViewDataImpl;

public interface IWebJsonParmsProvider extends IInterfaceWrapper
{
    abstract class Wrapper implements IWebJsonParmsProvider
    {
        public Object getInterface()
        {
            return this;
        }
        public static IWebJsonParmsProvider asInterface(Object o)
        {
            if (o == null)
                return null;
            return (o instanceof IWebJsonParmsProvider) ? (IWebJsonParmsProvider)o : null;
        }
    }

	WebViewDataImpl getDefaultDataImpl();

	String getJson();

	/**
	 * The String and boolean overloads share one name; getScoreTransfer below is the matching
	 * reader.
	 */
	void updateScoreTransfer(String uid);

	void updateScoreTransfer(boolean get);

	String getScoreTransfer();

	/**
	 * Same String and boolean overload pair as the score transfer, read back through
	 * getUidTransferTask.
	 */
	void updateUidTransferTask(String uid);

	void updateUidTransferTask(boolean get);

	String getUidTransferTask();

	void updateLoginPageFocus(String data);

	String getLoginPageFocus();

	void setDynamicContentJson(String json);

    String getDynamicContentJson();

	void setDynamicFunctionJson(String setting);

    String getDynamicFunctionJson();
}
