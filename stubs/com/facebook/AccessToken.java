// Stand-in for Facebook's SDK (sign-in is Facebook's service, not rebuilt): the signed-in token.
package com.facebook;

import java.util.Date;

public class AccessToken {
    private static AccessToken current;
    private final String token, userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only stores it in memory; Facebook's SDK also caches and broadcasts it.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
