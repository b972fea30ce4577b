/*
 * Adapts the Banner library's ImageLoader to ImageLoader2. Each path is cast to String, so the
 * Banner must be given String paths or the cast throws ClassCastException.
 */
package com.mh.sharedr.first.widget;

import android.content.Context;
import android.widget.ImageView;

import com.hk.syvevia.utils.ImageLoader2;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the Banner's pages (image urls) into their ImageViews.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader2.load(context, (String) path, imageView);
    }
}
