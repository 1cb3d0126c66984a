package com.norlelor.video.lib.share.ifmanager.bussnessIF.fingerPrint;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

import tv.gitv.ptqy.security.fingerprint.callback.FingerPrintCallBack;

public interface IFingerPrintHelper extends IInterfaceWrapper {

	/**
	 *  get finger print.
	 *
	 * @param context the context
	 * @param cb the cb
	 * @return the finger print
	 */
	String getFingerPrint(Context context, FingerPrintCallBack cb);

	/**
	 *  get env info.
	 *
	 * @param context the context
	 * @return the env info
	 */
	String getEnvInfo(Context context);

	/**
	 *  store finger print.
	 *
	 * @param fp the finger print
	 */
	void setFingerPrint(String fp);

	/**
	 *  store env info.
	 *
	 * @param ei the env info
	 */
	void setEnvInfo(String ei);

	/**
	 * The Class IFingerPrintHelper. Wrapper.
	 */
	public static abstract class Wrapper implements IFingerPrintHelper {

		/* (non-Javadoc)
		 * @see com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper#getInterface()
		 */
		@Override
		public Object getInterface() {
			// Wrapper subclasses are the implementation themselves, so the instance is returned as
			// its own interface.
			return this;
		}

		/**
		 * Casts the given object to IFingerPrintHelper.
		 *
		 * @param obj the obj
		 * @return the finger print helper, or null if obj is not one
		 */
		public static IFingerPrintHelper asInterface(Object obj) {
			// Gives null for null or for any object of another type, instead of throwing
			// ClassCastException; callers must check the result.
			if (obj != null && obj instanceof IFingerPrintHelper) {
				return (IFingerPrintHelper) obj;
			}

			return null;
		}
	}
}
