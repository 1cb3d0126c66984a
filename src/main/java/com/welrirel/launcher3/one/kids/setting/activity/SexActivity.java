/*
 * Lets the user pick a child's sex with two buttons and stores the choice as the system setting
 * "kids_sex". On start the stored value decides which button gets focus. Each focus gain swaps in
 * a full-screen background image loaded through Glide. A click writes "male" or "female" and
 * closes the activity.
 */
package com.welrirel.launcher3.one.kids.setting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.kids.setting.utils.KidsDefine;

import io.reactivex.annotations.Nullable;

public class SexActivity extends Activity implements View.OnFocusChangeListener{
	protected static final String tag = "SexActivity";
	KidsDefine define = KidsDefine.getInstance();
	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sex);
		findViewById(R.id.btn_female).setOnFocusChangeListener(this);
		findViewById(R.id.btn_male).setOnFocusChangeListener(this);
		// screenImage and both focus listeners must be set before the requestFocus calls below,
		// because that first focus already fires onFocusChange and loads the matching background.
		screenImage =(ImageView)findViewById(R.id.fxc_id_full_screen_img);
		String sex = Settings.System.getString(getContentResolver(), "kids_sex");
		Log.i("SexActivity", "kids_sex" +sex);
		// Only the exact value "male" focuses the male button; null, "female" or any other stored
		// value falls back to the female button.
		if(sex != null && sex.equals("male")){
			findViewById(R.id.btn_male).requestFocus();
		}else{
			findViewById(R.id.btn_female).requestFocus();
		}
	}
	/**
	 * For a view with neither id nothing is written, but the stored value is still read back and
	 * logged and the activity still finishes.
	 */
	public void onClick(View v){
		if(v.getId() == R.id.btn_female){
			Settings.System.putString(getContentResolver(), "kids_sex","female");
		}else if(v.getId() == R.id.btn_male){
			Settings.System.putString(getContentResolver(), "kids_sex", "male");
		}
		
		String sex = Settings.System.getString(getContentResolver(), "kids_sex");
		Log.i("SexActivity", "kids_sex" +sex);
		finish();
	}
	private ImageView screenImage;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			if(v.getId() == R.id.btn_female){
				updateActivityBackground("content://com.welrirel.home.resource.ImagesProvider/kids_sex_female_bkg.png");
			}else if(v.getId() == R.id.btn_male){
				updateActivityBackground("content://com.welrirel.home.resource.ImagesProvider/kids_sex_male_bkg.jpg");
			}
		}
	}
	/**
	 * An empty or null path clears and hides the image; otherwise the view is made visible and
	 * Glide loads the URI into it. Both branches do nothing while screenImage is null.
	 */
	public void updateActivityBackground(String imgPath){
       if(TextUtils.isEmpty(imgPath)){
           if(screenImage != null){
             screenImage.setImageDrawable(null);
             screenImage.setVisibility(View.GONE);
           }
       }else{
           if(screenImage != null){
        	   screenImage.setVisibility(View.VISIBLE);
        	   Glide.with(this).load(imgPath).into(screenImage);
           }
       }
   }
}
