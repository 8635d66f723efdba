/*
 * Thin wrappers over the shared image loader: show an image with the cached display options,
 * report the disk cache size, and empty both caches. The loader must be configured before any of
 * these calls.
 */
package com.meltabex.ggwqls.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Locale;

public class MImageLoader {

    public static void displayImage(Context context, String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, ImageOptions.groupImagesDisplayOptions());
    }

    /**
     * Size of the image loader's disk cache, as "0.25MB".
     */
    public static String getSize(Context context) {
        long size = 0;
        // listFiles returns null when the folder is absent, which reports 0.00MB.
        File[] files = ImageLoader.getInstance().getDiskCache().getDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        // Bytes to megabytes: 262144 bytes gives 0.25MB, and Locale.US keeps the decimal point a
        // dot.
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    public static void clear(Context context) {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
}
