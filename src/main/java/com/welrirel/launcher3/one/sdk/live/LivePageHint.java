/*
 * Shows a full-screen hint page with a single image that Glide loads from a content provider URI
 * into the hint background view. The page closes on back, D-pad center or enter.
 */
package com.welrirel.launcher3.one.sdk.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.welrirel.launcher3.R;

public class LivePageHint extends Activity {
	private static final String TAG = LivePageHint.class.getSimpleName();
	private Context mContext;
	private LinearLayout mLinearLaout;
	private ImageView mHintliveBg;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		setContentView(R.layout.hint_livepage);
		mLinearLaout = (LinearLayout) findViewById(R.id.idHintlive);
		mHintliveBg = (ImageView) findViewById(R.id.idHintliveBg);
		Glide.with(this).load("content://com.welrirel.home.resource.ImagesProvider/hint_mediainfo_livepage.png").into(mHintliveBg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {		
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			finish();
			break;
		
		}
		// Returning true for every key consumes all key events, so other keys neither close the
		// page nor reach default handling.
		return true;
	}
}
