/*
 * Glide transformation that delegates to TransformationUtils.centerCrop. equals, hashCode and
 * updateDiskCacheKey all rest on the fixed ID, so Glide treats every instance as the same
 * transformation in its memory and disk caches.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Thumbnail transformation for the status grids: scales the bitmap to fill the target size and
 * crops what overflows, keeping the centre.
 */
public final class ImageTransformation extends BitmapTransformation {
    private static final String ID = "app.image.ImageTransformation";
    /**
     * These bytes go into the disk cache key, so changing ID means thumbnails cached under the old
     * key no longer match.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which agrees with a hashCode built from the constant ID.
        return o instanceof ImageTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
