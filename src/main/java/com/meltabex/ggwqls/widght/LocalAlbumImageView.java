package com.meltabex.ggwqls.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A photo of the device's album, loaded from its file uri.
 */
public class LocalAlbumImageView extends ImageView {

    public LocalAlbumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocalImageUri(String uri) {
        // ImageLoader must be initialised before this or it throws. The uri carries its scheme, as
        // a file uri does.
        ImageLoader.getInstance().displayImage(uri, this);
    }
}
