package com.britezo.moviemanager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 圆形转换
 */
public class CircleCropTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    public CircleCropTransformation(Context context) {
        super(context);
    }

    /**
     * This method crops center from source of image if source has width greater than height
     * or if has height greater than width. For example, if source is 200x100, result will be
     * 100x100. If source is 100x200, result will be 100x100. The squared image is then drawn
     * as a circle through a bitmap shader.
     *
     * @param pool Bitmap pool for the best transformation
     * @param source Original source of bitmap
     * @return Bitmap as round (circle) image
     */
    private static Bitmap cropCircle(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Side of the largest centered square. For 200x100: size 100, x 50, y 0, so the middle 100
        // columns are kept.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // Falls back to a fresh ARGB_8888 bitmap of the same size when this returns null.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Only pixels inside the circle are painted onto result; CLAMP covers edge sampling at the
        // square's border.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * outWidth and outHeight are ignored; the output size follows the source's shorter side.
     */
    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
