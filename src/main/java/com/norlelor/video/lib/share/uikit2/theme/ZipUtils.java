/*
 * Extracts a zip archive into a folder with java.util.zip, rejecting entries whose path would
 * leave that folder, and reports the outcome as a boolean instead of throwing.
 */
package com.norlelor.video.lib.share.uikit2.theme;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks theme and data packages.
 */
public class ZipUtils {
    private static final String TAG = "ZipUtils";

    /** Unpacks every entry of the zip into the output folder; false on an error. */
    public static boolean unZipFile(String zipFilePath, String outputPath) {
        File out = new File(outputPath);
        try (ZipFile zip = new ZipFile(zipFilePath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(out, entry.getName());
                // Canonical paths resolve .. and symbolic links, so an entry named ../x resolves
                // above the folder and aborts the whole extraction with false; files already
                // written stay in place.
                String basePath = out.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                // The added separator keeps a sibling such as /a/themeX from passing as inside
                // /a/theme.
                if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Entry outside output folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are created because an archive may list a file without a directory entry
                // before it; an existing file at the target is overwritten.
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, "unZipFile failed: ", e);
            return false;
        }
    }
}
