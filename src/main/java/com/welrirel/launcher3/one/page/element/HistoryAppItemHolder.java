/*
 * Binds a launcher grid cell for an installed app. After the base holder setup, it loads the app's
 * icon through the system package manager, paints a flat single-color GradientDrawable behind it,
 * and then sets the caption. Two helpers work on colors. One derives a color from a drawable by
 * averaging pixels on its middle row and middle column. The other picks dark or white caption text
 * from how bright a background color is.
 */
package com.welrirel.launcher3.one.page.element;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.item.Section;

public class HistoryAppItemHolder extends CustomItemHolder {
    public ProgressBar mProgress;
    public ImageView mImage;
    public ImageView mImageIcon;



    public HistoryAppItemHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, pTopCategoryItem);
       // Looked up once here. If the layout has no fxc_app_icon view, this stays null and
       // initImageIcon does nothing.
       mImageIcon = itemView.findViewById(R.id.fxc_app_icon);
    }


    public void initHolder() {
        super.initHolder();
        // The base setup runs first so itemData and the views it prepares are in place before the
        // icon and caption are filled.
        initImageIcon(this);
        initCaption(this);
    }

    @Override
    public void displayImage() {

    }

    @Override
    protected void initImageIcon(CustomItemHolder holder) {
        if (mImageIcon != null) {
            // Only items whose last image is typed "HISTORY_APPS" get an icon; any other type
            // leaves both image views as they were.
            if (holder.itemData.getLastItemImg().getItemType().equals("HISTORY_APPS")) {
                final PackageManager mPackageManager = holder.itemView.getContext().getPackageManager();
                // Retrieve the app icon
                mImageIcon.setImageDrawable(holder.itemData.getResolveInfo().loadIcon(mPackageManager));
                // The background is a square-cornered GradientDrawable with one fixed color, set
                // on holder.mImage. Because holder is typed CustomItemHolder, that name resolves
                // to the superclass field, not the mImage declared in this class.
                GradientDrawable colorDrawable = new GradientDrawable();
                colorDrawable.setCornerRadius(0);
                colorDrawable.setColor(0x11ffffff);
                holder.mImage.setImageDrawable(colorDrawable);
            }
        }
    }
    
    /**
     * Returns an opaque RGB average taken only from the middle row plus the middle column, so a
     * 100x100 image gives 200 samples with the center pixel counted twice; alpha is ignored. A
     * null drawable yields a fixed fallback color.
     */
    protected int averagecolor(Drawable drawable) {

        int backgroundColor; // default if no color found
        if (drawable == null) {
            backgroundColor = 0xFF949599;
        } else {

            int Red = 0;
            int Green = 0;
            int Blue = 0;
            long AvgRed = 0;
            long AvgGreen = 0;
            long AvgBlue = 0;

            long pixelCount = 0;
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Non-bitmap drawables are rendered at their intrinsic size into a new ARGB_8888
                // bitmap; Bitmap.createBitmap throws if that size is zero or negative.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }

            int y = 0;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                y = bitmap.getHeight() / 2;
                int c = bitmap.getPixel(x, y);
                pixelCount++;
                Red = Color.red(c);
                Green = Color.green(c);
                Blue = Color.blue(c);
                AvgRed += Red;
                AvgGreen += Green;
                AvgBlue += Blue;
            }
            int x = 0;
            for (y = 0; y < bitmap.getHeight(); y++) {
                x = bitmap.getWidth() / 2;
                int c = bitmap.getPixel(x, y);
                pixelCount++;
                Red = Color.red(c);
                Green = Color.green(c);
                Blue = Color.blue(c);
                AvgRed += Red;
                AvgGreen += Green;
                AvgBlue += Blue;
            }

            // calculate average of bitmap r,g,b values
            AvgRed = AvgRed / pixelCount;
            AvgGreen = AvgGreen / pixelCount;
            AvgBlue = AvgBlue / pixelCount;


            // Each average is a mean of 8-bit channel values, so it stays within 0 to 255 and the
            // int casts lose nothing. Division truncates: a red sum of 301 over 2 samples gives
            // 150.
            backgroundColor = Color.rgb((int) AvgRed, (int) AvgGreen, (int) AvgBlue);
        }
        return backgroundColor;
    }
    
    /**
     * If the three channels sum above 600 (a mean above 200), the text uses app_text_dark;
     * otherwise it is white. For example, (210, 205, 190) sums to 605 and gets dark text, while
     * (200, 200, 200) sums to exactly 600 and stays white. A null caption view is ignored.
     */
    protected void setTextColorByBackground(int backgroundcolor,TextView captionText,View itemView){
        int Red = Color.red(backgroundcolor);
        int Green = Color.green(backgroundcolor);
        int Blue = Color.blue(backgroundcolor);

        if (captionText != null) {
            if ((Red + Green + Blue) > (200 * 3)) {
                captionText.setTextColor(itemView.getContext().getResources().getColor(R.color.app_text_dark));
            } else {
                captionText.setTextColor(Color.WHITE);
            }
        }
    }

}
