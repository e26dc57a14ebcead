// Stand-in for Facebook's SDK (not rebuilt).
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    Bitmap bitmap;

    public static class Builder {
        private final SharePhoto built = new SharePhoto();

        public Builder setBitmap(Bitmap bitmap) {
            built.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            // Reused instance, unlike the SDK's new copy.
            return built;
        }
    }
}
