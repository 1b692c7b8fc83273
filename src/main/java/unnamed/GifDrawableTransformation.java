/*
 * Applies a bitmap transformation to an animated GIF in Glide. It runs the wrapped transformation
 * on the first frame, then registers it on the GifDrawable so later frames get the same treatment.
 * Equality, hash code and disk cache key all come from the wrapped transformation, so two wrappers
 * around equal transformations share cache entries.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public class GifDrawableTransformation implements Transformation<GifDrawable> {
    private final Transformation<Bitmap> transformation;

    /**
     * A null transformation fails here through Glide's Preconditions rather than later in
     * transform.
     */
    public GifDrawableTransformation(Transformation<Bitmap> transformation) {
        Preconditions.checkNotNull(transformation);
        this.transformation = transformation;
    }

    @Override
    public Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable gifDrawable = resource.get();
        // The first frame is wrapped in a pooled BitmapResource so the wrapped transformation can
        // take and return bitmaps from the same pool.
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Resource<Bitmap> bitmapResource = new BitmapResource(gifDrawable.getFirstFrame(), bitmapPool);
        Resource<Bitmap> transformed = this.transformation.transform(context, bitmapResource, outWidth, outHeight);
        // A transformation that returns its input unchanged gives back the same resource, and that
        // resource must not be recycled. Any new result means the wrapper around the original
        // first frame is no longer needed.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        // The GifDrawable keeps both the transformation and the transformed first frame, and the
        // same resource is returned with this change applied in place.
        gifDrawable.setFrameTransformation(this.transformation, transformed.get());
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifDrawableTransformation) {
            return this.transformation.equals(((GifDrawableTransformation) o).transformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.transformation.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.transformation.updateDiskCacheKey(messageDigest);
    }
}
