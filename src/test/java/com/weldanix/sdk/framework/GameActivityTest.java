/*
 * Tests GameActivity's launch and its Android entry points: the statics and window settings launch
 * sets, the default crash handler it installs, and forwarding of activity callbacks to LifeCycle.
 * It also covers the locale's country code and FacebookLogin's messages to Unity. The activity
 * from UnityHost's fresh launch is what the static asserts compare with, and activities a test
 * builds later take its place.
 */
package com.weldanix.sdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends UnityHost {
    @Test
    public void launchSetsTheGameUp() throws Exception {
        // Launch stores the activity in three statics that other code reads.
        assertSame(activity, GameActivity.instance);
        assertSame(activity, Commonfun.m_activity);
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // Read by reflection because WebView offers no public getter for its data directory
        // suffix; launch sets it to the package name.
        Method suffix = Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getDataDirectorySuffix");
        suffix.setAccessible(true);
        assertEquals(activity.getPackageName(), suffix.invoke(null));
        // the key hash is logged for the package Tag names, which is not installed
        assertTrue(ShadowLog.getLogsForTag("KeyHash:").isEmpty());
        // a recreated activity replaces the old one, which at its destroy releases only itself
        ActivityController<GameActivity> old = Robolectric.buildActivity(GameActivity.class).setup();
        ActivityController<GameActivity> next = Robolectric.buildActivity(GameActivity.class).setup();
        old.pause().stop().destroy();
        assertSame(next.get(), GameActivity.instance);
        next.pause().stop().destroy();
        assertNull(GameActivity.instance);
    }

    /**
     * Launch wraps whatever default handler was set before it. The wrapper swallows only a
     * TimeoutException on the thread named FinalizerWatchdogDaemon and hands every other pair to
     * the wrapped handler. The recorder is set before setup so it becomes the wrapped one, and the
     * finally restores the earlier handler for later tests.
     */
    @Test
    public void crashFilterDropsOnlyWatchdogTimeouts() {
        List<String> passedOn = new ArrayList<String>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(t.getName() + " " + e.getClass().getSimpleName()));
        try {
            Robolectric.buildActivity(GameActivity.class).setup();
            Thread.UncaughtExceptionHandler filter = Thread.getDefaultUncaughtExceptionHandler();
            // Dropped: both the thread name and the exception type match.
            filter.uncaughtException(new Thread("FinalizerWatchdogDaemon"), new TimeoutException());
            // Passed on: right thread, other exception.
            filter.uncaughtException(new Thread("FinalizerWatchdogDaemon"), new IllegalStateException());
            // Passed on: right exception, other thread.
            filter.uncaughtException(new Thread("worker"), new TimeoutException());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Arrays.asList("FinalizerWatchdogDaemon IllegalStateException", "worker TimeoutException"), passedOn);
    }

    /**
     * The recorder is added after setup, so launch's own callbacks are not recorded. From then on,
     * pause, resume, result, back and destroy each reach it once, in call order.
     */
    @Test
    public void lifecycleReachesEveryListener() {
        List<String> calls = new ArrayList<String>();
        ILifeCycle recorder = new ILifeCycle() {
            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode + " " + resultCode); }
            @Override public void onPause(Activity a) { calls.add("pause"); }
            @Override public void onResume(Activity a) { calls.add("resume"); }
            @Override public void onDestroy(Activity a) { calls.add("destroy"); }
            @Override public void onBackPressed() { calls.add("back"); }
        };
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        LifeCycle.getInstance().add(recorder);
        GameActivity game = controller.get();
        controller.pause().resume();
        game.startActivityForResult(new Intent("pick"), 7);
        // Answering the started intent hands request code 7 back with RESULT_OK, which is -1,
        // hence "result 7 -1".
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        game.onBackPressed();
        controller.destroy();
        assertEquals(Arrays.asList("pause", "resume", "result 7 -1", "back", "destroy"), calls);
    }

    /**
     * A new activity is built after each setQualifiers so it reads the changed locale: fr-rCA
     * gives CA, and a locale with only a language gives the empty string.
     */
    @Test
    public void countryCodeOfTheLocale() {
        RuntimeEnvironment.setQualifiers("fr-rCA");
        assertEquals("CA", Robolectric.buildActivity(GameActivity.class).setup().get().getCountryZipCode());
        RuntimeEnvironment.setQualifiers("fr");
        assertEquals("", Robolectric.buildActivity(GameActivity.class).setup().get().getCountryZipCode());
    }

    /**
     * The login asks for email and public_profile, and success sends Unity login|succ|facebook|
     * followed by the new token.
     */
    @Test
    public void facebookLoginAnswersLoginCall() {
        activity.FacebookLogin();
        // The sign-in screen is started only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "tok-1").putExtra("user_id", "11"));
        assertEquals(Arrays.asList("email", "public_profile"), signIn.getStringArrayListExtra("permissions"));
        assertEquals(Arrays.asList("LoginManager.LoginCall login|succ|facebook|tok-1"), unity());
    }

    /**
     * Cancel and RESULT_OK without an access_token extra (an error in the LoginManager stub) both
     * give the same fail message, which carries no token.
     */
    @Test
    public void facebookLoginFailsOnCancelAndError() {
        activity.FacebookLogin();
        shadowOf(Looper.getMainLooper()).idle();
        answer(Activity.RESULT_CANCELED, null);
        activity.FacebookLogin();
        shadowOf(Looper.getMainLooper()).idle();
        answer(Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList("LoginManager.LoginCall login|fail|facebook", "LoginManager.LoginCall login|fail|facebook"), unity());
    }

    /**
     * A token set before FacebookLogin is revoked and logged out at once, before the looper runs.
     * The current token is null by then. Because the old token never expires, the GET error shows
     * that the DELETE removed the me/permissions node.
     */
    @Test
    public void facebookLoginRevokesAndLogsOutATokenFirst() {
        AccessToken old = new AccessToken("old", "11", new Date(Long.MAX_VALUE));
        AccessToken.setCurrentAccessToken(old);
        GraphRequest.putNode("me/permissions", "{\"data\":[]}");
        activity.FacebookLogin();
        assertNull(AccessToken.getCurrentAccessToken());
        assertTrue(new GraphRequest(old, "/me/permissions", null, HttpMethod.GET, null).executeAndWait().getError() != null);
        shadowOf(Looper.getMainLooper()).idle();
        answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "new").putExtra("user_id", "11"));
        assertEquals(Arrays.asList("LoginManager.LoginCall login|succ|facebook|new"), unity());
    }
}
