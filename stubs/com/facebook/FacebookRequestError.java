// Stand-in for Facebook's SDK (not rebuilt): why a Graph request failed.
package com.facebook;

public class FacebookRequestError {
    private final String message;

    public FacebookRequestError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
