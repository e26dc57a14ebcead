// Stand-in for Facebook's SDK (not rebuilt).
package com.facebook.share.model;

public class ShareVideoContent extends ShareContent {
    private ShareVideo video;

    @Override
    public String describe() {
        return "video " + video.localUrl;
    }

    public static class Builder {
        private final ShareVideoContent built = new ShareVideoContent();

        public Builder setVideo(ShareVideo video) {
            built.video = video;
            return this;
        }

        public ShareVideoContent build() {
            // Reused instance, unlike the SDK's new copy.
            return built;
        }
    }
}
