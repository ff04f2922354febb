/*
 * Wraps Glide behind one lazily created instance whose methods each load a URL into an ImageView
 * with a placeholder and error drawable and a cross-fade. They differ only in scaling and
 * transformation: fit-center, fixed-size center-crop, blurred, center-crop, or circle, which also
 * switches to the circular placeholder. Each method takes the Glide context from the target view
 * and returns without loading when that context is null.
 */
package com.britezo.moviemanager.util;

import android.content.Context;
import android.widget.ImageView;

import com.britezo.moviemanager.R;

/**
 * 封装Glide
 */
public class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the class
     * keeps no other fields.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(ImageView target, String url) {
        Context context = target.getContext();
        if (context == null) return;
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .fitCenter()
                .placeholder(R.drawable.shape_default_rectangle_img)
                .error(R.drawable.shape_default_rectangle_img)
                .crossFade()
                .into(target);
    }

    /**
     * override asks Glide for a width-by-height result and centerCrop fills that box, e.g. a
     * 400x200 image into 100x100 is scaled to 200x100 and keeps its central 100x100, the middle
     * 200x200 of the source.
     */
    public void displaySizedImage(ImageView target, String url, int width, int height) {
        Context context = target.getContext();
        if (context == null) return;
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .override(width, height)
                .centerCrop()
                .placeholder(R.drawable.shape_default_rectangle_img)
                .error(R.drawable.shape_default_rectangle_img)
                .crossFade()
                .into(target);
    }

    public void displayBlurredImage(ImageView target, String url) {
        Context context = target.getContext();
        if (context == null) return;
        // The blur transformation is built with the application's shared Glide bitmap pool.
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.shape_default_rectangle_img)
                .error(R.drawable.shape_default_rectangle_img)
                .crossFade()
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(context, com.bumptech.glide.Glide.get(context).getBitmapPool())})
                .into(target);
    }

    public void displayCroppedImage(ImageView target, String url) {
        Context context = target.getContext();
        if (context == null) return;
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.shape_default_rectangle_img)
                .error(R.drawable.shape_default_rectangle_img)
                .crossFade()
                .into(target);
    }

    /**
     * CircleCropTransformation crops the central square of the loaded bitmap, so 200x100 becomes
     * 100x100, and paints it as a circle.
     */
    public void displayCircleImage(ImageView target, String url) {
        Context context = target.getContext();
        if (context == null) return;
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.shape_default_circle_img)
                .error(R.drawable.shape_default_circle_img)
                .crossFade()
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(context)})
                .into(target);
    }
}
