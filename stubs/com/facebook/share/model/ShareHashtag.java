// Stand-in for Facebook's SDK (not rebuilt).
package com.facebook.share.model;

public class ShareHashtag {
    String hashtag;

    public static class Builder {
        private final ShareHashtag built = new ShareHashtag();

        public Builder setHashtag(String hashtag) {
            built.hashtag = hashtag;
            return this;
        }

        public ShareHashtag build() {
            // Reused instance, unlike the SDK's new copy.
            return built;
        }
    }
}
