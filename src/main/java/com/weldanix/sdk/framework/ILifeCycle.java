package com.weldanix.sdk.framework;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity callbacks that LifeCycle hands on; each does nothing unless a subclass overrides it.
 */
public class ILifeCycle {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onBackPressed() {
    }
}
