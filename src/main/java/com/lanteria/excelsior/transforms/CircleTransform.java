/*
 * Crops a bitmap to a centered square and paints it as a circle through Glide's transformation
 * hook. The requested output width and height are ignored, so the result's side is always the
 * shorter side of the source.
 */
package com.lanteria.excelsior.transforms;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleTransform extends BitmapTransformation{

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        return createCircleBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // nothing to do
    }
    
    /**
     * Example: a 300x200 source gives size 200, x = 50 and y = 0, so the middle 200x200 region is
     * kept. A null source yields null.
     */
    private static Bitmap createCircleBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap output = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        // CLAMP would repeat edge pixels beyond the square, but the canvas is exactly the square's
        // size, so only the square's own pixels show.
        paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        float cx = size / 2f;
        float cy = size / 2f;
        float radius = size / 2f;

        // Center and radius are each half the side, so the circle touches all four edges.
        canvas.drawCircle(cx, cy, radius, paint);

        return output;
    }
}
