// Stand-in for the unserved com.jph.takephoto library: only the members this app calls.
package com.jph.takephoto.model;

/** One taken image: its original file and, when compressed, the compressed file. */
public class TImage {
    private final String originalPath;
    /**
     * Nothing here sets these, so getCompressPath stays null and isCompressed false, unlike the
     * library after compressing.
     */
    private String compressPath;
    private boolean compressed;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String originalPath) {
        return new TImage(originalPath);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
