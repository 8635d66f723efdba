// Stand-in for xUtils 2's BitmapUtils (not served by any registry): hands the display on to Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {

    /**
     * The context is ignored here; xUtils' BitmapUtils uses it to set up its memory and disk
     * caches.
     */
    public BitmapUtils(Context context) {
    }

    /** uri is a web address or a local file path. */
    public void display(ImageView view, String uri) {
        ImageLoader.getInstance().displayImage(uri.contains("://") ? uri : "file://" + uri, view);
    }
}
