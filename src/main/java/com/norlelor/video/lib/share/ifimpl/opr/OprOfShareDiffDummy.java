/*
 * Fallback IOprOfShareDiff with fixed answers: the group type always checks as illegal, account
 * info and rights are absent, and the no-internet message uses this library's own string resource.
 */
package com.norlelor.video.lib.share.ifimpl.opr;

import android.content.Context;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.IOprOfShareDiff;

public class OprOfShareDiffDummy implements IOprOfShareDiff {

	@Override
	public boolean checkGroupTypeIllegal(Context context) {
		return true;
	}

	@Override
	public boolean checkGroupAccountInfo(Context context) {
		return false;
	}


	@Override
	public void checkGroupAccountLoginIllegal(Context context) {
		
	}

	@Override
	public int getGroupAccountType() {
		// Stays 1 whatever setGroupAccountType is given, since the setters keep no state.
		return 1;
	}

	@Override
	public boolean isGroupAccountRights() {
		return false;
	}

	@Override
	public void setGroupAccountType(int type) {
		
	}

	@Override
	public void setGroupAccountUnKnown() {
		
	}

	@Override
	public int getCannotConnInternetId() {
		return R.string.cannot_conn_internet;
	}

}
