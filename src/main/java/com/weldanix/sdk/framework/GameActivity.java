/*
 * Unity host activity that prepares the process at start-up and carries Facebook login and
 * activity events. onCreate sets cutout handling, publishes the static instance, gives secondary
 * processes their own WebView directory, installs an exception filter, logs signing key hashes and
 * hands itself to Commonfun. Pause, resume, destroy, back and activity results are forwarded to
 * the LifeCycle singleton, where FacebookSDK adds itself. FacebookLogin drives a hidden
 * LoginButton and reports through sendToUnity.
 */
package com.weldanix.sdk.framework;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeoutException;

public class GameActivity extends UnityPlayerActivity {

    /**
     * Package name string: initWebView compares the process name with it and getKeyHash reads its
     * signatures.
     */
    private static String Tag = "com.higgs.cubemaster3d";
    private LoginButton loginButton = null;
    public static GameActivity instance = null;
    /**
     * Created together with the hidden login button; onActivityResult feeds it only once it
     * exists.
     */
    private CallbackManager mCallbackManager;

    @Override
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From Android P, lets content extend into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // The newest instance is kept; onDestroy releases it.
        instance = this;
        super.onCreate(savedInstanceState);
        initWebView();
        IgnoreUncaughtException();
        getKeyHash();
        // Must run before anything calls Commonfun.Vib, which reads the stored activity.
        Commonfun.SetInit(this);
    }
    // Secondary processes need their own WebView data directory.
    private void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            // The main process is named after the package and keeps the default directory; any
            // other process gets a suffix, with a fixed fallback when its name cannot be found.
            if (Tag.equals(processName) == false){
                if (isEmpty(processName)) processName = "cubemaster3d";
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
    public boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
    /**
     * Finds this process's name by matching its pid in the running-process list; returns null for
     * a null context or when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid())
                return processInfo.processName;
        }
        return null;
    }

    /**
     * Login results go to Unity object "LoginManager", method "LoginCall", as pipe-separated text
     * such as "login|succ|facebook|<token>" or "login|fail|facebook".
     */
    private void sendToUnity_Authentication(final String data) {
        sendToUnity("LoginManager", "LoginCall", data);
    }
    /**
     * Posts to the main Looper so calls from any thread reach Unity the same way.
     */
    private void sendToUnity(final String objectName, final String methodName,
                             final String data)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run()
            {
                UnityPlayer.UnitySendMessage(objectName,
                        methodName,
                        data);
            }
        });
    }
    // Swallow finalizer watchdog timeouts; everything else goes to the default handler.
    private void IgnoreUncaughtException()
    {
        // The previous handler is captured before it is replaced, so exceptions that do not match
        // still reach it.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (thread.getName().equals("FinalizerWatchdogDaemon") && throwable instanceof TimeoutException) return;
                defaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
            }
        });
    }
    /**
     * Logs a Base64 SHA digest of each signing certificate under the tag "KeyHash:"; lookup or
     * digest failures are dropped and nothing is logged.
     */
    private void getKeyHash(){
        try {
            for (Signature signature : getPackageManager().getPackageInfo(
                    Tag,
                    PackageManager.GET_SIGNATURES).signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }
    /**
     * Revokes any current session first, then always starts the hidden button's login; its
     * callback reports the result.
     */
    public void FacebookLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // An existing session is revoked and logged out so a fresh login is always shown.
        if (accessToken != null) {
            GraphRequest deletePermission = new GraphRequest(accessToken,
                    "/me/permissions/",
                    null,
                    HttpMethod.DELETE,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse graphResponse) {
                            LoginManager.getInstance().logOut();
                        }
                    });
            // executeAndWait blocks this thread until the DELETE completes, so logOut in its
            // callback has run before the login below starts.
            deletePermission.executeAndWait();
            accessToken = null;
        }
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            sendToUnity_Authentication("login|succ|facebook|" + accessToken.getToken());
        } else {
            final GameActivity self = GameActivity.this;
            // View creation and the click run on the main thread; the button is built once inside
            // a fully transparent full-screen layout and reused on later calls.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (loginButton == null) {
                        LinearLayout v = new LinearLayout(self);
                        v.setOrientation(LinearLayout.VERTICAL);
                        loginButton = new LoginButton(self);
                        loginButton.setEnabled(false);
                        v.addView(loginButton);
                        v.setAlpha(0);
                        addContentView(v, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));

                        mCallbackManager = CallbackManager.Factory.create();
                        // Asks for email and public_profile; success sends the new token string to
                        // Unity, and cancel and error both send the fail message.
                        loginButton.setPermissions("email", "public_profile");
                        loginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult result) {
                                Log.d(Tag, "facebook:onSuccess:" + result);
                                sendToUnity_Authentication("login|succ|facebook|" + result.getAccessToken().getToken());
                            }

                            @Override
                            public void onCancel() {
                                Log.d(Tag, "facebook:onCancel");
                                sendToUnity_Authentication("login|fail|facebook");
                            }

                            @Override
                            public void onError(FacebookException error) {
                                Log.d(Tag, "facebook:onError", error);
                                sendToUnity_Authentication("login|fail|facebook");
                            }
                        });
                    }
                    // Clicking starts the SDK login flow, whose result returns through
                    // onActivityResult.
                    loginButton.performClick();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Forwards results to the button's callback manager, then to LifeCycle, which
        // FacebookSDK.initialize adds its instance to.
        super.onActivityResult(requestCode,resultCode,data);

        if (mCallbackManager != null) mCallbackManager.onActivityResult(requestCode, resultCode, data);
        LifeCycle.getInstance().onActivityResult(requestCode,resultCode,data);
    }
    /**
     * Returns the current locale's country code, such as "US", which may be empty.
     */
    public String getCountryZipCode() {
        return getResources().getConfiguration().locale.getCountry();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle override calls super first and then notifies LifeCycle.
        LifeCycle.getInstance().onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LifeCycle.getInstance().onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points here, so a newer activity that set
        // itself in onCreate is kept.
        if (instance == this) instance = null;
        LifeCycle.getInstance().onDestroy(this);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        LifeCycle.getInstance().onBackPressed();
    }
}
