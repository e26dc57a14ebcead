// Stand-in for Facebook's SDK (not rebuilt): a button that runs LoginManager's sign-in with its
// permissions when clicked, also while disabled.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

public class LoginButton extends Button {
    private List<String> permissions = Arrays.asList();

    public LoginButton(Context context) {
        super(context);
        setText("Log in");
    }

    public void setPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    /**
     * Skips View's click listeners and always starts sign-in; Facebook's button offers logout
     * instead while signed in.
     */
    @Override
    public boolean performClick() {
        LoginManager.getInstance().logInWithReadPermissions((Activity) getContext(), permissions);
        return true;
    }
}
