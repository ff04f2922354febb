/*
 * Handles taps for a PhotoView attacher: a double tap toggles zoom around the tapped point, and a
 * confirmed single tap goes to the attacher's photo-tap or view-tap listener. Both tap callbacks
 * return false without acting while the attacher set by the constructor or setAttacher is null.
 */
package com.britezo.moviemanager.util;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewGestureListener implements GestureDetector.OnDoubleTapListener {

    private PhotoViewAttacher mAttacher;

    public PhotoViewGestureListener(PhotoViewAttacher attacher) {
        setAttacher(attacher);
    }

    public void setAttacher(PhotoViewAttacher attacher) {
        this.mAttacher = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (mAttacher == null)
            return false;

        try {
            float scale = mAttacher.getScale();
            float x = ev.getX();
            float y = ev.getY();

            // Below the medium scale it zooms to the maximum, otherwise back to the minimum; with
            // scales 1, 1.75 and 3, a tap at 1.0 gives 3.0 and a tap at 2.0 gives 1.0.
            if (scale < mAttacher.getMediumScale()) {
                mAttacher.setScale(mAttacher.getMaximumScale(), x, y, true);
            } else {
                mAttacher.setScale(mAttacher.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored
        }

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Returns false so the intermediate events of a double tap are not consumed here.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev) {
        if (mAttacher == null)
            return false;

        ImageView imageView = mAttacher.getImageView();

        if (null != mAttacher.getOnPhotoTapListener()) {
            final RectF displayRect = mAttacher.getDisplayRect();

            if (null != displayRect) {
                final float x = ev.getX(), y = ev.getY();

                // Check to see if the user tapped on the photo
                if (displayRect.contains(x, y)) {

                    // Converts the tap to fractions of the displayed photo, e.g. left 100, width
                    // 400 and x 300 give (300 - 100) / 400 = 0.5.
                    float xResult = (x - displayRect.left)
                            / displayRect.width();
                    float yResult = (y - displayRect.top)
                            / displayRect.height();

                    mAttacher.getOnPhotoTapListener().onPhotoTap(imageView,
                            xResult, yResult);
                    return true;
                }
            }
        }
        // Reached when no photo-tap listener is set, no display rectangle exists, or the tap falls
        // outside the photo; the view listener gets raw view coordinates, and the method still
        // returns false.
        if (null != mAttacher.getOnViewTapListener()) {
            mAttacher.getOnViewTapListener().onViewTap(imageView, ev.getX(),
                    ev.getY());
        }

        return false;
    }

}
