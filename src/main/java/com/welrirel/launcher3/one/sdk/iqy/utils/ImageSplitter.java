/*
 * Cuts a sprite-sheet bitmap into equal tiles, either all of them as a row-major list or one tile
 * picked by its index, each wrapped in a BitmapDrawable.
 */
package com.welrirel.launcher3.one.sdk.iqy.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.ArrayList;

public class ImageSplitter {
    public static ArrayList<Drawable> split(Bitmap bitmap, int pieceWidth, int pieceHeight, int index) {
        // index only sets the list's initial capacity; the returned size comes from the grid.
        ArrayList<Drawable> pieces = new ArrayList<Drawable>(
                index);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Integer division drops partial edge tiles: a 2200 by 372 sheet with 220 by 124 tiles
        // gives 10 columns and 3 rows, 30 pieces. A zero piece size throws ArithmeticException.
        int xPiece = width / pieceWidth;
        int yPiece = height / pieceHeight;
        for (int i = 0; i < yPiece; ++i) {
            for (int j = 0; j < xPiece; ++j) {
                int xValue = j * pieceWidth ;
                int yValue = i * pieceHeight;
                Bitmap bitmapTemp =  Bitmap.createBitmap(bitmap, xValue,yValue, pieceWidth,
                        pieceHeight);
                Drawable draw = new BitmapDrawable(bitmapTemp);
                pieces.add(draw);
            }
        }

        return pieces;
    }

    /**
     * Returns tile number yPiece of the same row-major grid as the list split above. xPiece is not
     * read. createBitmap throws if that tile runs past the bitmap height.
     */
    public static Drawable split(Bitmap bitmap, int pieceWidth, int pieceHeight,int xPiece, int yPiece) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.e("ImageSplitter", "split bitmap.config = "+bitmap.getConfig() +" pieceWidth="+pieceWidth+" pieceHeight="+pieceHeight+" width="+width+" height="+height+" index="+yPiece);

            // With 10 columns, index 23 maps to column 3, row 2, so the tile starts at x 660, y
            // 248.
            int xValue = yPiece % (width / pieceWidth) * pieceWidth;
            int yValue = yPiece / (width / pieceWidth) * pieceHeight;
            Bitmap bitmapTemp =  Bitmap.createBitmap(bitmap, xValue,yValue, pieceWidth,
                    pieceHeight);
            Drawable draw = new BitmapDrawable(bitmapTemp);

        return draw;
    }
}
