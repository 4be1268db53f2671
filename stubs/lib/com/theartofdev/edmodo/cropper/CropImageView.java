// Replacement for Android-Image-Cropper's CropImageView (the library is not served): shows an image loaded from a Uri and crops it to the largest centred rectangle of a fixed aspect ratio, saving the crop to a Uri.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    /** Called on the main thread once setImageUriAsync has loaded the image, or failed to (error not null). */
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** Called on the main thread once saveCroppedImageAsync has finished. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of saveCroppedImageAsync: the Uri the crop was written to, or null if it failed. */
    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint();
    private final RectF cropWindowRect = new RectF();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /** Decodes the image off the main thread, shows it and sets the crop window, then tells the listener. */
    public void setImageUriAsync(final Uri uri) {
        new Thread(() -> {
            Bitmap loaded = null;
            Exception error = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                loaded = BitmapFactory.decodeStream(in);
                if (loaded == null) {
                    error = new IOException("Cannot decode image " + uri);
                }
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = loaded;
            final Exception failure = error;
            mainHandler.post(() -> {
                if (result != null) {
                    bitmap = result;
                    setImageBitmap(result);
                    resetCropRect();
                }
                if (onSetImageUriCompleteListener != null) {
                    onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
                }
            });
        }).start();
    }

    /** The crop window in image pixels: the whole image, or with a fixed ratio its largest centred rectangle of that ratio. */
    public RectF getCropWindowRect() {
        return new RectF(cropWindowRect);
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetCropRect();
    }

    /** Sets the width-to-height ratio of the crop window and fixes it. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixedAspectRatio = true;
        resetCropRect();
    }

    /** Puts the crop window back to its place for the current ratio settings. */
    public void resetCropRect() {
        if (bitmap == null) {
            cropWindowRect.setEmpty();
        } else {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            if (fixedAspectRatio) {
                float ratio = (float) aspectRatioX / aspectRatioY;
                if (width / height > ratio) {
                    width = height * ratio;
                } else {
                    height = width / ratio;
                }
            }
            float left = (bitmap.getWidth() - width) / 2f;
            float top = (bitmap.getHeight() - height) / 2f;
            cropWindowRect.set(left, top, left + width, top + height);
        }
        invalidate();
    }

    /** Crops the image to the crop window and writes it as PNG to saveUri off the main thread, then tells the listener. */
    public void saveCroppedImageAsync(final Uri saveUri) {
        final Bitmap source = bitmap;
        final Rect rect = new Rect();
        cropWindowRect.round(rect);
        new Thread(() -> {
            Uri saved = null;
            try {
                if (source == null) {
                    throw new IllegalStateException("No image loaded");
                }
                Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                // a file Uri (the app's cache) is written directly; other Uris go through their provider
                try (OutputStream out = "file".equals(saveUri.getScheme()) ? new java.io.FileOutputStream(saveUri.getPath())
                        : getContext().getContentResolver().openOutputStream(saveUri)) {
                    if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        throw new IOException("Cannot write " + saveUri);
                    }
                }
                saved = saveUri;
            } catch (Exception e) {
                Log.e("CropImageView", "Crop failed", e);
            }
            final CropResult result = new CropResult(saved);
            mainHandler.post(() -> {
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(this, result);
                }
            });
        }).start();
    }

    /** Outlines the crop window over the shown image. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !cropWindowRect.isEmpty()) {
            RectF frame = new RectF();
            getImageMatrix().mapRect(frame, cropWindowRect);
            frame.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(frame, framePaint);
        }
    }
}
