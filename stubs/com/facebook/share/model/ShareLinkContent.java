// Stand-in for Facebook's SDK (not rebuilt).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    private Uri contentUrl;
    private String quote;
    private ShareHashtag hashtag;

    @Override
    public String describe() {
        return "link " + contentUrl + " quote " + quote + " hashtag " + (hashtag == null ? null : hashtag.hashtag);
    }

    public static class Builder {
        private final ShareLinkContent built = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            built.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            built.quote = quote;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            built.hashtag = hashtag;
            return this;
        }

        public ShareLinkContent build() {
            // Reused instance, unlike the SDK's new copy.
            return built;
        }
    }
}
