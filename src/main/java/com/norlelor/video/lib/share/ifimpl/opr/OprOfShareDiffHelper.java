/*
 * Lazily resolves the IOprOfShareDiff implementation: on the first getOprDiff call it creates
 * OprOfShareDiffImpl by class name through Reflect and caches it, falling back to
 * OprOfShareDiffDummy when creation fails.
 */
package com.norlelor.video.lib.share.ifimpl.opr;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.IOprOfShareDiff;
import com.norlelor.video.lib.share.utils.Reflect;
import com.norlelor.video.lib.share.utils.ReflectException;

public class OprOfShareDiffHelper {

    private static final String TAG = "OprDiffHelper";	
    private IOprOfShareDiff mDiff = null;
    
	private IOprOfShareDiff initOprDiff(){
		IOprOfShareDiff instance = null;
		try {
        	instance = Reflect.on("com.norlelor.video.lib.share.ifimpl.opr.OprOfShareDiffImpl").create().get();
		} catch (ReflectException e) {
			e.printStackTrace();
		}
		return instance;
	}
	
	public IOprOfShareDiff getOprDiff(){
		if (mDiff == null) {
			mDiff = initOprDiff();
		}
		// Reached when reflection failed; the dummy is then cached, so later calls neither retry
		// reflection nor log again.
		if (mDiff == null) {
			LogUtils.e(TAG, "mDiff is null!");
			mDiff = new OprOfShareDiffDummy();
		}
		return mDiff;
	}
}
