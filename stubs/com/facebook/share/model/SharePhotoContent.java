// Stand-in for Facebook's SDK (not rebuilt): a photo with no bitmap cannot be shared.
package com.facebook.share.model;

import com.facebook.FacebookException;

import java.util.ArrayList;

public class SharePhotoContent extends ShareContent {
    private final ArrayList<SharePhoto> photos = new ArrayList<SharePhoto>();

    @Override
    public String describe() {
        StringBuilder text = new StringBuilder("photos");
        for (SharePhoto photo : photos) {
            if (photo.bitmap == null) throw new FacebookException("photo has no bitmap");
            text.append(" ").append(photo.bitmap.getWidth()).append("x").append(photo.bitmap.getHeight());
        }
        return text.toString();
    }

    public static class Builder {
        private final SharePhotoContent built = new SharePhotoContent();

        public Builder addPhoto(SharePhoto photo) {
            built.photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            // Reused instance, unlike the SDK's new copy.
            return built;
        }
    }
}
