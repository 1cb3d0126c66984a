/*
 * Binds AppItem entries from mAppArray into tiles of a three-column RecyclerView grid. Each tile
 * gets its label in a named typeface, its icon, and a rounded background tinted with the icon's
 * average colour. Focus changes animate the tile and toggle the label's selected state. They also
 * scroll the list by one row when focus moves vertically near an edge. The RecyclerView used by
 * those scrolls is captured in onAttachedToRecyclerView. Subclasses call super.onBindViewHolder
 * and then add their own check mark and click handling.
 */
package com.welrirel.launcher3.one.kids.setting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.kids.setting.item.AppItem;
import com.welrirel.launcher3.one.kids.setting.utils.FxcTypeface;
import com.welrirel.launcher3.one.kids.setting.utils.FxcViewAnim;

import java.util.ArrayList;

public class AppBaseAdapter extends RecyclerView.Adapter<AppBaseAdapter.ViewHolder>{
    /**
     * Position of the tile that last reported a focus change, shared by all holders. It is written
     * on both gain and loss, and the next gain compares against it to detect a vertical move of
     * exactly one row, a difference of 3.
     */
    private int lastPosition = 0;
    protected Context mContext;
    protected RecyclerView mRecyclerView;

    private float cornerRadius = 30.0f;
    private int scrollIndexDx = 0;
    /**
     * Vertical distance in pixels passed to smoothScrollBy for one row; it is negated for upward
     * scrolls.
     */
    private int scrollIndexDy = 263;
    public ArrayList<AppItem> mAppArray;

    public AppBaseAdapter(Context mContext, ArrayList<AppItem> mAppArray) {
        this.mContext = mContext;
        this.mAppArray = mAppArray;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_layout_app_item_kids, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Typeface mTypeface = FxcTypeface.get("HappyZcool-2016");
        holder.tvAppName.setTypeface(mTypeface);
        holder.tvAppName.setText(mAppArray.get(position).getLabel());
        holder.ivAppIcon.setImageDrawable(mAppArray.get(position).getIcon());

        // A new GradientDrawable is built on each bind, so tiles never share one background
        // object.
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setCornerRadius(cornerRadius);
        colorDrawable.setColor(avgColor(mAppArray.get(position).getIcon()));
        holder.rlAppItem.setBackground(colorDrawable);

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    FxcViewAnim.ViewFocus(v, true);
                    holder.tvAppName.setSelected(true);
                    holder.ivAppFocus.setBackground(v.getContext().getResources().getDrawable(R.drawable.app_item_focus));
                    // Scroll one row (3 items per row) when focus moves down past the first rows or up before the last rows
                    if (position > 5 && position - lastPosition == 3) {
                        mRecyclerView.smoothScrollBy(scrollIndexDx, scrollIndexDy);
                    } else if (position < mAppArray.size() - (mAppArray.size() % 3 == 0 ? 6 : mAppArray.size() % 3 + 3)
                            && lastPosition - position == 3) {
                        mRecyclerView.smoothScrollBy(scrollIndexDx, -scrollIndexDy);
                    }
                } else {
                    FxcViewAnim.ViewFocus(v, false);
                    holder.ivAppFocus.setBackgroundResource(0);
                    holder.tvAppName.setSelected(false);
                }
                lastPosition = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAppArray != null ? mAppArray.size() : 0;
    }
    
    // Averages the colours along the middle row and middle column of the drawable
    protected int avgColor(Drawable drawable) {
        if (drawable == null) {
            return 0xff949599;
        }
        Bitmap bmp;
        // A BitmapDrawable's own bitmap is sampled directly; any other drawable is first drawn
        // into a new ARGB_8888 bitmap of its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        long redBucket = 0;
        long greenBucket = 0;
        long blueBucket = 0;
        long pixelCount = 0;
        // Samples one full row and one full column, so a 4 x 4 bitmap gives 8 samples and the
        // pixel where they cross is counted twice. Alpha is ignored: fully transparent pixels with
        // zero RGB pull the average toward black, and Color.rgb returns an opaque colour.
        for (int x = 0; x < bmp.getWidth(); ++x) {
            int y = bmp.getHeight() / 2;
            int c = bmp.getPixel(x, y);
            ++pixelCount;
            redBucket += Color.red(c);
            greenBucket += Color.green(c);
            blueBucket += Color.blue(c);
        }
        for (int y = 0; y < bmp.getHeight(); ++y) {
            int x = bmp.getWidth() / 2;
            int c = bmp.getPixel(x, y);
            ++pixelCount;
            redBucket += Color.red(c);
            greenBucket += Color.green(c);
            blueBucket += Color.blue(c);
        }
        int red = (int) (redBucket / pixelCount);
        int green = (int) (greenBucket / pixelCount);
        int blue = (int) (blueBucket / pixelCount);
        return Color.rgb(red, green, blue);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivAppFocus;
        public RelativeLayout rlAppItem;
        public ImageView ivAppIcon;
        public ImageView ivYesNo;
        public TextView tvAppName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAppFocus = (ImageView) itemView.findViewById(R.id.ivAppFocus);
            rlAppItem = (RelativeLayout) itemView.findViewById(R.id.rlAppItem);
            ivAppIcon = (ImageView) itemView.findViewById(R.id.ivAppIcon);
            ivYesNo = (ImageView) itemView.findViewById(R.id.ivYesNo);
            tvAppName = (TextView) itemView.findViewById(R.id.tvAppName);
        }
    }
}
