// Stand-in for the unserved com.jph.takephoto library: only the members this app calls.
package com.jph.takephoto.model;

/** The outcome of a take: the image (null on failure). */
public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
