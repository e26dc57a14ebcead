// Stand-in for Facebook's SDK (sign-in is Facebook's service, not rebuilt): it opens the sign-in
// screen for a result; that screen is not rebuilt, its answer is the activity result that comes
// back. RESULT_OK with the extras "access_token" and "user_id" (and "expires", ms since 1970,
// optional) signs in, RESULT_CANCELED cancels, any other answer is an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class LoginManager {
    public static final int REQUEST_CODE = 0xFB01;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
                AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
                        new Date(data.getLongExtra("expires", Long.MAX_VALUE)));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("sign-in answered " + resultCode));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent signIn = new Intent("com.facebook.login.SIGN_IN").putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(signIn, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
