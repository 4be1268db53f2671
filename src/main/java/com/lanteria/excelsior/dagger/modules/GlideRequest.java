package com.lanteria.excelsior.dagger.modules;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * {@link RequestBuilder} whose chained option calls return {@code GlideRequest}.
 *
 * @param <TranscodeType> The type of resource the request produces.
 *
 * @see GlideOptions
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Package-private, so only code in this package, such as GlideRequests.as, creates these
   * builders.
   */
  GlideRequest(
      Glide glide,
      RequestManager requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
    // addListener here and listener in withRequestListener call different superclass methods. withRequestListener
    // is not another name for this override.
    return (GlideRequest) super.addListener(listener);
  }

  @Override
  public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
    // Every override casts to the raw GlideRequest type. The run-time check covers only the class,
    // so a mismatched TranscodeType would not be caught here.
    return (GlideRequest) super.apply(options);
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    // The copy must keep the GlideRequest runtime class for this cast to hold.
    return (GlideRequest) super.clone();
  }

  @Override
  public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
    return (GlideRequest) super.decode(resourceClass);
  }

  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequest) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (GlideRequest) super.downsample(strategy);
  }

  /**
   * Adds a public name that calls super.fitCenter() rather than overriding fitCenter(). Calling fitCenter() through a
   * RequestBuilder reference still returns the superclass type.
   */
  public GlideRequest<TranscodeType> applyPresetOption() {
    return (GlideRequest) super.fitCenter();
  }

  /**
   * A new public method rather than an override. It passes the listener to super.listener and narrows
   * the return type.
   */
  public GlideRequest<TranscodeType> withRequestListener(RequestListener<TranscodeType> listener) {
    return (GlideRequest) super.listener(listener);
  }

  @Override
  public GlideRequest<TranscodeType> load(Object model) {
    return (GlideRequest) super.load(model);
  }

  /**
   * GlideRequests.loadString reaches a builder through the manager's load, not through this
   * method.
   */
  @Override
  public GlideRequest<TranscodeType> load(String model) {
    return (GlideRequest) super.load(model);
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest) super.optionalCenterInside();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest) super.optionalCircleCrop();
  }

  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest) super.optionalFitCenter();
  }

  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest) super.override(width, height);
  }

  @Override
  public GlideRequest<TranscodeType> priority(Priority priority) {
    return (GlideRequest) super.priority(priority);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
    return (GlideRequest) super.set(option, value);
  }

  @Override
  public GlideRequest<TranscodeType> signature(Key key) {
    return (GlideRequest) super.signature(key);
  }

  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float multiplier) {
    return (GlideRequest) super.sizeMultiplier(multiplier);
  }

  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean flag) {
    return (GlideRequest) super.skipMemoryCache(flag);
  }

  @Override
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (GlideRequest) super.transform(transformation);
  }

  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequest) super.useAnimationPool(flag);
  }
}
