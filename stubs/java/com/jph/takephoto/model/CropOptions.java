// Stand-in for the unserved com.jph.takephoto library: only the members this app calls.
package com.jph.takephoto.model;

/** Crop settings (not kept, not applied by this stand-in). */
public class CropOptions {

    private CropOptions() {
    }

    public static class Builder {

        public Builder setAspectX(int aspectX) {
            return this;
        }

        public Builder setAspectY(int aspectY) {
            return this;
        }

        public Builder setOutputX(int outputX) {
            return this;
        }

        public Builder setOutputY(int outputY) {
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}
