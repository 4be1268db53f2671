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
   * Package-private, so only code in this package, such as GlideRequests.l, creates these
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
  public GlideRequest<TranscodeType> m0(RequestListener<TranscodeType> listener) {
    // m0 here and z0 in withRequestListener call different superclass methods. withRequestListener
    // is not another name for this override.
    return (GlideRequest) super.m0(listener);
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
   * Adds a public name that calls super.j() rather than overriding j(). Calling j() through a
   * RequestBuilder reference still returns the superclass type.
   */
  public GlideRequest<TranscodeType> applyPresetOption() {
    return (GlideRequest) super.j();
  }

  /**
   * A new public method rather than an override. It passes the listener to super.z0 and narrows
   * the return type.
   */
  public GlideRequest<TranscodeType> withRequestListener(RequestListener<TranscodeType> listener) {
    return (GlideRequest) super.z0(listener);
  }

  @Override
  public GlideRequest<TranscodeType> A0(Object model) {
    return (GlideRequest) super.A0(model);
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
  public GlideRequest<TranscodeType> Q() {
    return (GlideRequest) super.Q();
  }

  @Override
  public GlideRequest<TranscodeType> S() {
    return (GlideRequest) super.S();
  }

  @Override
  public GlideRequest<TranscodeType> T() {
    return (GlideRequest) super.T();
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
  public GlideRequest<TranscodeType> g0(boolean flag) {
    return (GlideRequest) super.g0(flag);
  }

  @Override
  public GlideRequest<TranscodeType> h0(Transformation<Bitmap> transformation) {
    return (GlideRequest) super.h0(transformation);
  }

  @Override
  public GlideRequest<TranscodeType> l0(boolean flag) {
    return (GlideRequest) super.l0(flag);
  }
}
