/*
 * Plays a GIF resource in an ImageView a set number of times and reports when it ends. Glide loads
 * the resource, and its request listener receives the decoded drawable before Glide shows it. That
 * is where the loop count is set and the polling starts.
 */
package com.evlador.music.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GifLoader {

    public interface AnimationEndCallback {
        void onAnimationEnd();
    }

    /**
     * Plays the GIF resource loopCount times in the view, then calls back. Glide's GifDrawable
     * stops by itself after the last loop, so the end is found by checking it every 100 ms.
     */
    public static void loadGif(Context context, int gifRes, final ImageView view, final int loopCount,
                               final AnimationEndCallback callback) {
        Glide.with(context).asGif().load(gifRes).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target,
                                        boolean isFirstResource) {
                // Returning false leaves the failure to Glide's normal handling. The end callback
                // is never called for a failed load.
                return false;
            }

            @Override
            public boolean onResourceReady(final GifDrawable resource, Object model, Target<GifDrawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // The loop count is applied before Glide places the drawable into the view.
                resource.setLoopCount(loopCount);
                // The first check comes 100 ms after the resource is ready. While the drawable is
                // still running, the runnable posts itself again every 100 ms.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resource.isRunning()) {
                            view.postDelayed(this, 100);
                        } else if (callback != null) {
                            callback.onAnimationEnd();
                        }
                    }
                }, 100);
                // false lets Glide set the drawable on the view itself.
                return false;
            }
        }).into(view);
    }
}
