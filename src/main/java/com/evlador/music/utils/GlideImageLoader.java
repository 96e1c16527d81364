/*
 * Album picker loader that loads a file path or URL into an ImageView with Glide, using the
 * application context.
 */
package com.evlador.music.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evlador.music.app.App;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class GlideImageLoader implements AlbumLoader {
    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // Album entries are loaded by their path through the string overload.
        load(imageView,albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        Glide.with(App.appContext).load(url).into(imageView);
    }
}
