// Stand-in for Facebook's SDK (not rebuilt).
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
