package com.lanvezo.ott.proxy.qos;

import android.app.Activity;

/**
 * Base activity that reports its visits (resume to pause) to QosProxy.
 */
public class QosBaseActivity extends Activity {

	protected String getQosPageName() {
		return getClass().getName();
	}

	@Override
	protected void onResume() {
		super.onResume();
		QosProxy.getInstance().onPageEnter(getQosPageName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		QosProxy.getInstance().onPageExit(getQosPageName());
	}
}
