package com.norlelor.tvapi.util;

import android.content.Context;

import com.norlelor.tvapi.tv3.TVApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The CA certificate of the https groups: shipped in the assets and copied once into the app's
 * files folder, where the request engine reads it.
 */
public final class CertHelper {
    public static final String CERT_NAME = "tvapi_cacert.pem";

    private CertHelper() {
    }

    private static File certFile() {
        Context context = TVApiConfig.get().getContext();
        return context == null ? null : new File(context.getFilesDir(), CERT_NAME);
    }

    public static boolean certFileExists() {
        File file = certFile();
        return file != null && file.isFile() && file.length() > 0;
    }

    public static String getCertPath() {
        File file = certFile();
        return file == null ? "" : file.getAbsolutePath();
    }

    /**
     * Copies the certificate from the assets.
     *
     * @return false when there is no context or no such asset, or the copy failed
     */
    public static boolean copyCertFile() {
        Context context = TVApiConfig.get().getContext();
        File file = certFile();
        if (context == null) {
            return false;
        }
        try (InputStream in = context.getAssets().open(CERT_NAME); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }
}
