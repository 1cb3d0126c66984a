// Stand-in for com.example.qrcodeapi.QRCodeAPI, the device vendor's QR-code image library (not
// served by any registry). It hands the encoding on to ZXing (com.google.zxing:core, from Maven
// Central) and returns null when encoding fails, which the callers report as "QR code creation failed".
package com.example.qrcodeapi;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRCodeAPI {
    /**
     * A width x height bitmap of the QR code of text: black modules on the background colour
     * (alpha, red, green, blue).
     */
    public static Bitmap CreateImage(String text, int width, int height, int alpha, int red, int green, int blue) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            int background = Color.argb(alpha, red, green, blue);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : background;
                }
            }
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
            return bmp;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
