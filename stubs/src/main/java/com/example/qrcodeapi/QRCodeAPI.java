// Stand-in for com.example.qrcodeapi.QRCodeAPI, the device vendor's QR-code image library (not
// served by any registry). It draws a real QR code with ZXing (com.google.zxing:core, served by
// Maven Central) when that library is on the class path, found by name so this file builds without
// it; without ZXing it returns null, which the callers report as "QR code creation failed".
package com.example.qrcodeapi;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.reflect.Method;

public class QRCodeAPI {
    /**
     * A width x height bitmap of the QR code of text: black modules on the background colour
     * (alpha, red, green, blue).
     */
    public static Bitmap CreateImage(String text, int width, int height, int alpha, int red, int green, int blue) {
        try {
            Class<?> writerClass = Class.forName("com.google.zxing.qrcode.QRCodeWriter");
            Class<?> formatClass = Class.forName("com.google.zxing.BarcodeFormat");
            Object qrFormat = formatClass.getField("QR_CODE").get(null);
            Object writer = writerClass.getConstructor().newInstance();
            Method encode = writerClass.getMethod("encode", String.class, formatClass, int.class, int.class);
            Object matrix = encode.invoke(writer, text, qrFormat, width, height);
            Method get = matrix.getClass().getMethod("get", int.class, int.class);
            int background = Color.argb(alpha, red, green, blue);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = (Boolean) get.invoke(matrix, x, y) ? Color.BLACK : background;
                }
            }
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
            return bmp;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
