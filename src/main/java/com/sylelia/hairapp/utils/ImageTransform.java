/*
 * Glide transformation that, for the round type, crops the source bitmap to its centred square and
 * paints that square through a clamped shader as an anti-aliased circle on an ARGB_8888 bitmap;
 * any other type returns the source bitmap unchanged.
 */
package com.sylelia.hairapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide bitmap transformations: {@link #TYPE_ROUND} crops the image into a circle.
 */
public class ImageTransform extends BitmapTransformation {

    public static final int TYPE_ROUND = 1;

    private final int mType;

    private ImageTransform(Context context, int type) {
        super(context);
        mType = type;
    }

    public static ImageTransform create(Context context, int type) {
        return new ImageTransform(context, type);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (mType != TYPE_ROUND) {
            return toTransform;
        }
        // The crop is centred: a 300x200 bitmap gives size 200, x 50 and y 0, so 50 pixels are cut
        // from each side.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        // A pooled bitmap of the square's size is reused when Glide has one; otherwise a new one
        // is allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The circle's centre and radius are both half the side, so it touches all four edges of
        // the square.
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The type goes into the id, so round and unchanged results of the same image are cached
        // apart.
        return ImageTransform.class.getName() + mType;
    }
}
