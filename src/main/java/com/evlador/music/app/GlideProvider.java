/*
 * Returns Glide's request manager for a context, cast to GlideRequests so callers get the app's
 * typed request builders.
 */
package com.evlador.music.app;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideProvider {

  @NonNull public static GlideRequests getGlide(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
