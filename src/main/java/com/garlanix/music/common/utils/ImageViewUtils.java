package com.garlanix.music.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/** Loads a picture into a drawee, decoded at the given size to save memory. */
public final class ImageViewUtils {
    private ImageViewUtils() {
    }

    public static void showImage(SimpleDraweeView view, String url, ResizeOptions resizeOptions) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(resizeOptions)
                        .build())
                .build());
    }
}
