// Stand-in for Facebook's SDK (not rebuilt): what a share dialog shares.
package com.facebook.share.model;

public abstract class ShareContent {
    /** What is shared, in words; throws FacebookException for content that cannot be shared. */
    public abstract String describe();
}
