/*
 * Feeds screenshot urls to a RecyclerView as an endless strip: getItemCount reports
 * Integer.MAX_VALUE and onBindViewHolder wraps each position onto the list, loading the image with
 * the Universal Image Loader. When an item gains focus it is scaled up and marked selected, the
 * activity is told the position, and the parent saved in onCreateViewHolder is invalidated. As the
 * drawing-order callback, onGetChildDrawingOrder then draws the focused child last so the enlarged
 * view is not covered by its neighbours. A click joins every url with commas and starts the screen
 * activity with the wrapped index.
 */
package com.welrirel.launcher3.widget.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.appstore.myapplication.AppInfoActivity;

import java.util.ArrayList;

public class AppAdapter extends
		RecyclerView.Adapter implements RecyclerView.ChildDrawingOrderCallback {
	private static final String Tag = "AppAdapter";
	private AppInfoActivity mAppInfoActivity;
	private ArrayList<String> mDataSet = new ArrayList<String>();
	/**
	 * Set from the first parent seen in onCreateViewHolder; the focus listener and
	 * onGetChildDrawingOrder both use it, so a holder must have been created before either runs.
	 */
	private ViewGroup viewGroup;
	/**
	 * One-shot flag: the first holder bound at wrapped index 1 is enlarged, then this stays false.
	 */
	private boolean changeScale = true;
	private boolean firstDrawing = true;
	/**
	 * Set through setKeyUpScale; the next focus loss then keeps the enlarged scale and clears this
	 * flag.
	 */
	private boolean keyUpScale = false;
	private RecyclerView mRecyclerView;

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView app_info_image;
		public RelativeLayout app_info_item;
		public RelativeLayout app_item;

		public ViewHolder(View v) {
			super(v);
			app_info_image = (ImageView) v.findViewById(R.id.app_info_image);
			app_info_item = (RelativeLayout) v.findViewById(R.id.app_info_item);
			app_item = (RelativeLayout) v.findViewById(R.id.app_item);
		}
	}

	public AppAdapter(AppInfoActivity activity, boolean isLoop,
			RecyclerView mRecycler, ArrayList<String> data) {
		// The list is kept by reference, not copied, so it is shared with the caller.
		this.mDataSet = data;
		mRecyclerView = mRecycler;
		mAppInfoActivity = activity;
		Log.v(Tag, "init");
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		if (viewGroup == null) {
			viewGroup = parent;
		}
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.inner_layout_app_info_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		final int p;
		// The item count is Integer.MAX_VALUE, so positions wrap onto the data. With 5 urls,
		// position 7 shows item 2. An empty list reports no items, so this is never reached then.
		p = position % mDataSet.size();
		Log.v(Tag, "app_info_image.setImageResource"
				+ Integer.toString(p));
		final ViewHolder mholder = (ViewHolder) holder;

		String url = mDataSet.get(p);
		if (mholder.app_info_image != null && url != null) {
			// Only these schemes are loaded. For any other url the
			// image is left as it was, which on a recycled holder is the previous picture.
			if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0
					|| url.indexOf("assets://") == 0
					|| url.indexOf("drawable://") == 0
					|| url.indexOf("content://") == 0) {
				ImageLoader.getInstance().displayImage(url,
						mholder.app_info_image);
			}
		}
		mholder.itemView.setFocusable(true);
		// Because p is already below the size, p % size equals p. With a single url p is always 0,
		// so no item gets this initial enlargement.
		if (p % mDataSet.size() == 1 && changeScale) {
			Log.v(Tag, "anim p = " + position);
			mholder.app_item.animate().scaleX(1.2f).scaleY(1.2f).start();
			changeScale = false;
		}
		mholder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent screenIntent = new Intent(
                        "com.welrirel.fxc.intent.action.AppScreenActivity");
                String screenPic = "";
                // Builds a comma-joined string, so the urls a, b, c give "a,b,c". The position
                // extra is the wrapped p, not the raw adapter position.
                for (int i = 0; i < mDataSet.size(); i++) {
                    if (i == 0) {
                        screenPic = mDataSet.get(i);
                    } else {
                        screenPic += "," + mDataSet.get(i);
                    }
                }
                screenIntent.putExtra("url", screenPic);
                screenIntent.putExtra("position", p);
                mAppInfoActivity.startActivity(screenIntent);
            }
        });

		mholder.itemView
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							mholder.app_item.animate().scaleX(1.2f)
									.scaleY(1.2f).start();
							mholder.app_info_item.setSelected(true);
							// Reports the raw position, which can be far beyond the list size,
							// unlike the click handler, which sends p.
							mAppInfoActivity.focusPosition(position);
							viewGroup.invalidate();
						} else {
							mholder.app_info_item.setSelected(false);
							// After setKeyUpScale(true), exactly one focus loss leaves the item
							// enlarged; later losses scale it back to 1.0 again.
							if (!keyUpScale) {
								mholder.app_item.animate().scaleX(1.0f)
										.scaleY(1.0f).start();
							} else {
								keyUpScale = false;
							}
						}
					}
				});
	}

	public void setFirstDrawing(boolean b) {
		firstDrawing = b;
	}

	public void setKeyUpScale(boolean b) {
		keyUpScale = b;
	}

	@Override
	public int getItemCount() {
		// A non-empty list becomes endless. An empty list reports 0 items, so the modulo in
		// onBindViewHolder never divides by zero.
		return mDataSet.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	/**
	 * 当child较多时键盘操作其中一个view焦点时，重新绘制界面，放大的view会因为绘制顺序过于靠前，被下一个View绘制时遮挡
	 * 所以需要调整绘制顺序，将焦点view调整到最上层
	 **/
	@Override
	public int onGetChildDrawingOrder(int childCount, int i) {
		Log.v(Tag,"onGetChildDrawingOrder");
		// While firstDrawing is set, slot 1 asks for the last child and slot 2 for child 1. Slot 2
		// also clears the flag, so later passes use only the focus swap below.
		if (firstDrawing) {
			Log.v(Tag,"firstDrawing");
			if (i == 1) {
				return childCount - 1;
			} else if (i == 2) {
				firstDrawing = false;
				return 1;
			}
		}
		// If nothing is focused, the lookup finds no child and the index is -1, so every slot
		// keeps its own index.
		View focusedChild = viewGroup.getFocusedChild();
		int focusViewIndex = viewGroup.indexOfChild(focusedChild);
		// Swaps the focused child with the last slot. With 5 children and focus at 2, slot 2 draws
		// child 4 and slot 4 draws child 2, so the focused view is drawn on top.
		if (focusViewIndex != -1) {
			int focusid = focusViewIndex;
			if (focusViewIndex == i) {
				i = childCount - 1;
			} else if (i == childCount - 1) {
				i = focusid;
			}
		}
		return i;
	}

}
