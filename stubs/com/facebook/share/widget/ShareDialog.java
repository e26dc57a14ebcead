// Stand-in for Facebook's SDK (sharing is Facebook's service, not rebuilt): show() logs what is
// shared, tag "ShareDialog", and opens the share screen for a result, which is not rebuilt: its
// answer is the activity result that comes back. RESULT_OK is success, RESULT_CANCELED cancel,
// any other answer an error; content that cannot be shared is an error at once.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xFB02;
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) callback.onSuccess(new Sharer.Result());
            else if (resultCode == Activity.RESULT_CANCELED) callback.onCancel();
            else callback.onError(new FacebookException("share answered " + resultCode));
        });
    }

    public void show(ShareContent content) {
        String shared;
        try {
            shared = content.describe();
        } catch (FacebookException e) {
            if (callback != null) callback.onError(e);
            return;
        }
        Log.i("ShareDialog", shared);
        activity.startActivityForResult(new Intent("com.facebook.share.SHARE").putExtra("content", shared), REQUEST_CODE);
    }
}
