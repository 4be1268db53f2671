/*
 * Holds small photo helpers: a timestamp file-name prefix, the PNG path for a publisher under the
 * app's external Pictures folder, image loading that shows a placeholder for an empty URL, and
 * copying a content URI into a temporary PNG in the cache directory.
 */
package com.lanteria.excelsior.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanteria.excelsior.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PhotoUtils {

    public static String createTimestampFileName() {
        // Uses the default locale and time zone and stops at seconds, so two calls within one
        // second return the same string.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return timestamp;
    }

    public static File getPublisherFile(Context context, String publisherId) throws IllegalAccessError {

        File storageDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Publisher");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                throw new IllegalAccessError("Not able to create file inside");
            }
        }
        // Only the path is built; the PNG itself is not created. IllegalAccessError is thrown only
        // when the folder is missing and cannot be made.
        return new File(storageDir.getPath() + File.separator + publisherId + ".png");
    }

    public static void showImage(ImageView image, String url) {
        // The placeholder is set first, and an empty URL still reaches the loader afterwards.
        setPlaceholderIfEmpty(url, image);
        ImageViewExtKt.loadFitCenterImage(image, url);
    }

    private static void setPlaceholderIfEmpty(String url, ImageView image) {
        if (TextUtils.isEmpty(url)) {
            image.setImageResource(R.drawable.avatar_placeholder);
        }
    }

    public static File copyUriToTempFile(Context context, Uri uri) {
        File file = null;
        try {
            // createTempFile adds random characters after the timestamp prefix, so calls within
            // one second still get distinct files.
            file = File.createTempFile(createTimestampFileName(), ".png", context.getCacheDir());
            try (InputStream input = context.getContentResolver().openInputStream(uri);
                 OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
            }
            // Reached only after a full copy. On IOException the trace is printed, and the result
            // is null if the temp file was never created, or the partly written file if copying
            // failed.
            file.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private PhotoUtils() { }
}
