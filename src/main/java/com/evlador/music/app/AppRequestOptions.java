/*
 * Narrows the return type of each RequestOptions builder method to AppRequestOptions so chained
 * calls keep the subclass type without casts at call sites. Each override only delegates to the
 * base method and casts its result. The cast holds because Glide's option methods return this
 * object, or a clone of it once autoClone is on, and a clone keeps the runtime class.
 */
package com.evlador.music.app;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {
  /**
   * Scales the target size by a factor from 0 to 1; 0.5 on a 200x200 target decodes for 100x100.
   */
  @CheckResult @NonNull @Override public AppRequestOptions sizeMultiplier(
      @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @CheckResult @NonNull @Override public AppRequestOptions useAnimationPool(boolean flag) {
    return (AppRequestOptions) super.useAnimationPool(flag);
  }

  /**
   * When true, a load not found in cache fails instead of fetching from the source.
   */
  @CheckResult @NonNull @Override public AppRequestOptions onlyRetrieveFromCache(boolean flag) {
    return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (AppRequestOptions) super.diskCacheStrategy(strategy);
  }

  /**
   * Orders this load against other pending loads; it does not cancel anything.
   */
  @CheckResult @NonNull @Override public AppRequestOptions priority(@NonNull Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  /**
   * The placeholder is shown while loading, the fallback when the model is null, and the error
   * image when the load fails.
   */
  @CheckResult @NonNull @Override public AppRequestOptions placeholder(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.placeholder(drawable);
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions placeholder(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.placeholder(resourceId);
  }

  @CheckResult @NonNull @Override public AppRequestOptions fallback(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.fallback(drawable);
  }

  @CheckResult @NonNull @Override public AppRequestOptions fallback(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.fallback(resourceId);
  }

  @CheckResult @NonNull @Override public AppRequestOptions error(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.error(drawable);
  }

  @CheckResult @NonNull @Override public AppRequestOptions error(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.error(resourceId);
  }

  @CheckResult @NonNull @Override public AppRequestOptions theme(@Nullable Resources.Theme theme) {
    return (AppRequestOptions) super.theme(theme);
  }

  /**
   * Bypasses only the memory cache; disk caching still follows diskCacheStrategy.
   */
  @CheckResult @NonNull @Override
  public AppRequestOptions skipMemoryCache(boolean skip) {
    return (AppRequestOptions) super.skipMemoryCache(skip);
  }

  /**
   * Decodes to this exact pixel size instead of the target view's size.
   */
  @CheckResult @NonNull @Override public AppRequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  /**
   * Same as override(size, size), e.g. 300 requests 300x300.
   */
  @CheckResult @NonNull @Override public AppRequestOptions override(int size) {
    return (AppRequestOptions) super.override(size);
  }

  /**
   * The key becomes part of the cache key, so changing it makes earlier cached results miss.
   */
  @CheckResult @NonNull @Override public AppRequestOptions signature(@NonNull Key key) {
    return (AppRequestOptions) super.signature(key);
  }

  /**
   * A clone can be modified even when the source object is locked.
   */
  @CheckResult @Override public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  @CheckResult @NonNull @Override
  public <T> AppRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
    return (AppRequestOptions) super.set(option, value);
  }

  /**
   * Sets the resource class the load decodes into.
   */
  @CheckResult @NonNull @Override public AppRequestOptions decode(@NonNull Class<?> clazz) {
    return (AppRequestOptions) super.decode(clazz);
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (AppRequestOptions) super.encodeFormat(format);
  }

  /**
   * Quality from 0 to 100 for lossy formats such as JPEG when bitmaps are encoded.
   */
  @CheckResult @NonNull @Override public AppRequestOptions encodeQuality(@IntRange(from = 0,
      to = 100) int quality) {
    return (AppRequestOptions) super.encodeQuality(quality);
  }

  /**
   * Time in microseconds of the video frame to load; two seconds is 2,000,000.
   */
  @CheckResult @NonNull @Override public AppRequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
    return (AppRequestOptions) super.frame(frameTimeMicros);
  }

  @CheckResult @NonNull @Override public AppRequestOptions format(@NonNull DecodeFormat format) {
    return (AppRequestOptions) super.format(format);
  }

  /**
   * Keeps bitmaps out of the hardware config so their pixels stay readable in software.
   */
  @CheckResult @NonNull @Override public AppRequestOptions disallowHardwareConfig() {
    return (AppRequestOptions) super.disallowHardwareConfig();
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }

  /**
   * Timeout in milliseconds for network fetches.
   */
  @CheckResult @NonNull @Override public AppRequestOptions timeout(@IntRange(from = 0) int timeout) {
    return (AppRequestOptions) super.timeout(timeout);
  }

  /**
   * Optional variants apply only to resource types the transformation supports and skip the rest;
   * the plain variants fail for types without a matching transformation.
   */
  @CheckResult @NonNull @Override public AppRequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @CheckResult @NonNull @Override public AppRequestOptions centerCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  @CheckResult @NonNull @Override public AppRequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  @CheckResult @NonNull @Override public AppRequestOptions fitCenter() {
    return (AppRequestOptions) super.fitCenter();
  }

  @CheckResult @NonNull @Override public AppRequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  @CheckResult @NonNull @Override public AppRequestOptions centerInside() {
    return (AppRequestOptions) super.centerInside();
  }

  @CheckResult @NonNull @Override public AppRequestOptions optionalCircleCrop() {
    return (AppRequestOptions) super.optionalCircleCrop();
  }

  @CheckResult @NonNull @Override public AppRequestOptions circleCrop() {
    return (AppRequestOptions) super.circleCrop();
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @SafeVarargs @CheckResult @NonNull @Override
  public final AppRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
    return (AppRequestOptions) super.transforms(transformations);
  }

  @CheckResult @NonNull @Override
  public <T> AppRequestOptions transform(@NonNull Class<T> resourceClass,
      @NonNull Transformation<T> transformation) {
    return (AppRequestOptions) super.transform(resourceClass, transformation);
  }

  @CheckResult @NonNull @Override
  public AppRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.optionalTransform(transformation);
  }

  @CheckResult @NonNull @Override
  public <T> AppRequestOptions optionalTransform(@NonNull Class<T> resourceClass,
      @NonNull Transformation<T> transformation) {
    return (AppRequestOptions) super.optionalTransform(resourceClass, transformation);
  }

  /**
   * Removes all transformations set so far.
   */
  @CheckResult @NonNull @Override public AppRequestOptions dontTransform() {
    return (AppRequestOptions) super.dontTransform();
  }

  /**
   * Turns off transition animations for the loaded resource.
   */
  @CheckResult @NonNull @Override public AppRequestOptions dontAnimate() {
    return (AppRequestOptions) super.dontAnimate();
  }

  /**
   * Copies the values set on the given options onto this object.
   */
  @CheckResult @NonNull @Override public AppRequestOptions apply(@NonNull RequestOptions options) {
    return (AppRequestOptions) super.apply(options);
  }

  /**
   * After lock, changing this object throws unless autoClone is on, in which case each later
   * change works on a copy.
   */
  @NonNull @Override public AppRequestOptions lock() {
    return (AppRequestOptions) super.lock();
  }

  @NonNull @Override public AppRequestOptions autoClone() {
    return (AppRequestOptions) super.autoClone();
  }
}
