package com.meltabex.ggwqls.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

public class ImageOptions {

    /**
     * The image loader's disk cache folder, on external storage when there is one.
     */
    public static File getExternalCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable; the internal
        // cache is used instead.
        File dir = new File(base != null ? base : context.getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }

    public static DisplayImageOptions groupImagesDisplayOptions() {
        // Images are cached both in memory and on disk.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }
}
