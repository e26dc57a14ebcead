// Stand-in for Facebook's SDK (not rebuilt).
package com.facebook.share.model;

import android.net.Uri;

public class ShareVideo {
    Uri localUrl;

    public static class Builder {
        private final ShareVideo built = new ShareVideo();

        public Builder setLocalUrl(Uri localUrl) {
            built.localUrl = localUrl;
            return this;
        }

        public ShareVideo build() {
            // Reused instance, unlike the SDK's new copy.
            return built;
        }
    }
}
