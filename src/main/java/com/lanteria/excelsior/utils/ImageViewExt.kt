/*
 * Loads URLs into ImageViews through GlideApp, either as is or with a center-crop, circle,
 * fit-center or fixed-size option. Each request uses the application context, so it follows the
 * application's lifecycle rather than an activity's or fragment's.
 */
package com.lanteria.excelsior.utils

import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.lanteria.excelsior.dagger.modules.GlideApp
import com.lanteria.excelsior.transforms.CircleTransform

fun ImageView.loadImage(url: String) {
    GlideApp.with(context.applicationContext)
            .load(url)
            .into(this)
}

fun ImageView.loadCenterCropImage(url: String) {
    GlideApp.with(context.applicationContext)
            .load(url)
            .apply(RequestOptions.centerCropTransform())
            .into(this)
}

fun ImageView.loadCircleImage(url: String) {
    GlideApp.with(context.applicationContext)
            .load(url)
            .apply(RequestOptions.bitmapTransform(CircleTransform()))
            .into(this)
}

fun ImageView.loadFitCenterImage(url: String) {
    GlideApp.with(context.applicationContext)
            .load(url)
            .apply(RequestOptions.fitCenterTransform())
            .into(this)
}

/**
 * override makes Glide decode the image to width by height pixels instead of the view's size.
 */
fun ImageView.loadResizedImage(url: String, width: Int, height: Int) {
    GlideApp.with(context.applicationContext)
            .load(url)
            .override(width, height)
            .into(this)
}
