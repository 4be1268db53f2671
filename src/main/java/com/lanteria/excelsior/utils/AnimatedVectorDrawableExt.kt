/*
 * Binds an animated vector drawable to an ImageView and starts it, either once or in a loop.
 */
package com.lanteria.excelsior.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

fun AnimatedVectorDrawableCompat.startAnimation(imageView: ImageView) {
    imageView.setImageDrawable(this)
    start()
}

fun AnimatedVectorDrawableCompat.startLoopingAnimation(imageView: ImageView) {
    imageView.setImageDrawable(this)
    // Restarting from onAnimationEnd makes the loop run until the callback is unregistered.
    registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            start()
        }
    })
    start()
}
