/*
 * Request manager whose as() builds GlideRequest objects, so that load and as calls return the
 * typed builder. asBitmap, asDrawable and loadString cast superclass results that come from as(),
 * and setRequestOptions ensures the stored options are GlideOptions.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestManager} that creates {@link GlideRequest}s.
 *
 * @see GlideApp
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> as(
      Class<ResourceType> resourceClass) {
    // glide and context are fields inherited from RequestManager; passing this ties each request
    // to this manager.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest) super.asBitmap();
  }

  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest) super.asDrawable();
  }

  public GlideRequest<Drawable> loadString(String model) {
    // A new name rather than an override of load(String). The superclass load goes through
    // asDrawable, so the result is a GlideRequest.
    return (GlideRequest) super.load(model);
  }

  // Options that are not GlideOptions yet are wrapped so chained calls keep the typed API.
  @Override
  protected void setRequestOptions(RequestOptions toSet) {
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
