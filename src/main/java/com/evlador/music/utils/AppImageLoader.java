package com.evlador.music.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads images with Glide: a URL, file or resource id, with placeholder and error images. As a
 * Banner ImageLoader it shows the banner pages.
 */
public class AppImageLoader extends ImageLoader {

    public static void LoadImage(Context context, Object source, int placeholderRes, int errorRes, ImageView view) {
        Glide.with(context).load(source)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes))
                .into(view);
    }

    public static void LoadImage(Context context, Object source, int placeholderRes, ImageView view) {
        LoadImage(context, source, placeholderRes, placeholderRes, view);
    }

    public static void LoadImage(Context context, Object source, ImageView view) {
        Glide.with(context).load(source).into(view);
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        LoadImage(context, path, imageView);
    }
}
