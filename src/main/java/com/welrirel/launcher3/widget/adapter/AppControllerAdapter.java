/*
 * Shows one icon per controller name in a RecyclerView whose length is the array's length. Each
 * name is compared with mouse, keyboard, joystick and remote, and the matching drawable is set on
 * the holder's image.
 */
package com.welrirel.launcher3.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrirel.launcher3.R;

public class AppControllerAdapter extends
		RecyclerView.Adapter {

	private static final String TAG = "AppControllerAdapter";

	Context mContext;
	/**
	 * Held by reference as passed in; positions index it directly, with no wrapping.
	 */
	String[] mController;
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView app_controller;

		public ViewHolder(View v) {
			super(v);
			app_controller = (ImageView) v.findViewById(R.id.img_controller);
		}
	}
	
	public AppControllerAdapter(Context context,String[] controller) {
		mContext = context;
		mController = controller;
		Log.v(TAG,"AppControllerAdapterinit");
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.inner_layout_app_controller, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		Log.v(TAG, "onBindViewHolder"+ "  mController[position]="+mController[position]);
		// Matching is exact and case-sensitive. An unknown name sets no image, so a recycled
		// holder keeps its previous icon. A null entry throws at equals.
		if (mController[position].equals("mouse")) {
			((ViewHolder) holder).app_controller.setImageResource(R.drawable.icon_mouse);
		}else if (mController[position].equals("keyboard")) {
			((ViewHolder) holder).app_controller.setImageResource(R.drawable.icon_keyboard);
		}else if (mController[position].equals("joystick")) {
			((ViewHolder) holder).app_controller.setImageResource(R.drawable.icon_controller);
		}else if (mController[position].equals("remote")) {
			((ViewHolder) holder).app_controller.setImageResource(R.drawable.icon_rc);
		}
	}



	@Override
	public int getItemCount() {
		// One item per array entry; a null array throws here.
		return mController.length;
	}



}
