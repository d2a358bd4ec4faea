// Stand-in for the input-engine vendor's resource helper (com.bradara.utils), written for this
// project: reads an asset file into memory.
package com.bradara.utils;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The whole asset, or null when it is missing or unreadable. */
    public static byte[] readAssetData(AssetManager assets, String fileName) {
        if (assets == null || fileName == null) return null;
        try (InputStream in = assets.open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
