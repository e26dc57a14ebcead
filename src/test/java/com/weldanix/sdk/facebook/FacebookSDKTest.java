/*
 * Drives FacebookSDK the way Unity's scripts do and checks its output through the Facebook stubs.
 * That output is lines in the AppEventsLogger log, messages to Unity read by unity(), and sign-in
 * or share screens started for a result and answered by answer(). Graph answers come from nodes a
 * test puts into GraphRequest's in-memory store before the call.
 */
package com.weldanix.sdk.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.weldanix.sdk.framework.UnityHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FacebookSDKTest extends UnityHost {
    private final FacebookSDK sdk = FacebookSDK.getInstance();

    /**
     * The expiry of Long.MAX_VALUE ms keeps the stub's isExpired false, so Graph requests made
     * with this token pass its token check.
     */
    private void signIn(String token, String userId) {
        AccessToken.setCurrentAccessToken(new AccessToken(token, userId, new Date(Long.MAX_VALUE)));
    }

    /**
     * Advances the main looper by 500 ms of fake time so posted and delayed share work runs. It
     * then peeks at the next started screen, which leaves that screen queued for the following
     * answer().
     */
    private String shared() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra("content");
    }

    /**
     * Without parameters only the name is logged; with a JSONObject but no value, the logged value
     * is 0.0. JSON values keep their type in the Bundle: 3 arrives as Integer, while 5000000000
     * exceeds the int range and arrives as Long.
     */
    @Test
    public void appEventsReachTheLoggerTyped() throws Exception {
        sdk.initialize();
        sdk.logAppEvent("open");
        sdk.logAppEvent("tutorial", new JSONObject("{\"step\":2}"));
        sdk.logAppEvent("level", 1.5, new JSONObject("{\"d\":0.5,\"i\":3,\"l\":5000000000,\"b\":true,\"s\":\"x\"}"));
        ShadowLog.LogItem[] events = ShadowLog.getLogsForTag("AppEventsLogger").toArray(new ShadowLog.LogItem[0]);
        assertEquals("open", events[0].msg);
        assertEquals("tutorial 0.0 step:Integer=2", events[1].msg);
        for (String entry : new String[]{"level 1.5 ", "d:Double=0.5", "i:Integer=3", "l:Long=5000000000", "b:Boolean=true", "s:String=x"})
            assertTrue(events[2].msg, events[2].msg.contains(entry));
    }

    /**
     * Three token states in turn: none, expired (Date(0) lies in the past) and valid. Only the
     * third gets the stored me node, and its message carries Name but not id.
     */
    @Test
    public void userInfoFromGraphOrFail() {
        GraphRequest.putNode("me", "{\"id\":\"11\",\"name\":\"Ann\"}");
        sdk.getUserInfo();
        AccessToken.setCurrentAccessToken(new AccessToken("tok", "11", new Date(0)));
        sdk.getUserInfo();
        signIn("tok", "11");
        sdk.getUserInfo();
        assertEquals(Arrays.asList("FacebookSDK.OnGetUserInfo {\"Status\":\"fail\"}",
                "FacebookSDK.OnGetUserInfo {\"Status\":\"fail\"}",
                "FacebookSDK.OnGetUserInfo {\"Status\":\"success\",\"Name\":\"Ann\"}"), unity());
    }

    /**
     * RESULT_CANCELED maps to cancel, RESULT_FIRST_USER (any code besides OK and CANCELED) to
     * error, and OK with token extras to success. getUserID gives the string "null" while nobody
     * is signed in.
     */
    @Test
    public void loginAnswersThroughLifeCycle() {
        sdk.initialize();
        assertEquals("null", sdk.getUserID());
        sdk.login();
        answer(Activity.RESULT_CANCELED, null);
        sdk.login();
        answer(Activity.RESULT_FIRST_USER, null);
        sdk.login();
        Intent signIn = answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "tok").putExtra("user_id", "11"));
        assertEquals(Collections.singletonList("public_profile"), signIn.getStringArrayListExtra("permissions"));
        assertEquals(Arrays.asList("FacebookSDK.OnCompleteLogin cancel", "FacebookSDK.OnCompleteLogin error",
                "FacebookSDK.OnCompleteLogin success"), unity());
        assertEquals("11", sdk.getUserID());
        // signed in: login does nothing
        sdk.login();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        sdk.logout();
        assertEquals("null", sdk.getUserID());
    }

    /**
     * autoLogin opens the same sign-in screen but, unlike login(), sends Unity nothing on success.
     */
    @Test
    public void autoLoginSignsInSilently() {
        sdk.initialize();
        sdk.autoLogin();
        answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "tok").putExtra("user_id", "12"));
        assertEquals("12", sdk.getUserID());
        assertTrue(unity().isEmpty());
    }

    /**
     * Without a token, Data is the quoted string "{}"; on success it is the node's JSON object,
     * unquoted. "/me/friends" is stored as me/friends because the stub trims slashes.
     */
    @Test
    public void friendsFromGraphOrFail() {
        sdk.getFriends();
        signIn("tok", "11");
        GraphRequest.putNode("/me/friends", "{\"data\":[{\"name\":\"Bo\"}]}");
        sdk.getFriends();
        assertEquals(Arrays.asList("FacebookSDK.OnGetFriends {\"Status\":\"fail\",\"Data\":\"{}\"}",
                "FacebookSDK.OnGetFriends {\"Status\":\"success\",\"Data\":{\"data\":[{\"name\":\"Bo\"}]}}"), unity());
    }

    /**
     * Four shares whose answers are checked together at the end: OK gives success and CANCELED
     * gives cancel. A photo path with no file behind it gives error without any screen being
     * answered. The photo is reported by its decoded size, 4x3, and the video goes out as a
     * FileProvider content URI.
     */
    @Test
    public void shareShowsTheContentAndAnswers() throws Exception {
        sdk.initialize();
        sdk.shareLink("https://example.com/p", "hi");
        assertEquals("link https://example.com/p quote hi hashtag #CubeMaster3D", shared());
        answer(Activity.RESULT_OK, null);

        File photo = new File(activity.getFilesDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        sdk.sharePhoto(photo.getPath());
        assertEquals("photos 4x3", shared());
        answer(Activity.RESULT_CANCELED, null);

        File video = new File(activity.getFilesDir(), "v.mp4");
        assertTrue(video.createNewFile());
        sdk.shareVideo(video.getPath());
        assertEquals("video content://com.evdaria.ballattack.firework.fileprovider/files/v.mp4", shared());
        answer(Activity.RESULT_OK, null);

        // Robolectric may by default turn bytes that are no image into a bitmap; disallowing that
        // lets the missing photo fail to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        sdk.sharePhoto(new File(activity.getFilesDir(), "none.png").getPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("FacebookSDK.OnShare success", "FacebookSDK.OnShare cancel",
                "FacebookSDK.OnShare success", "FacebookSDK.OnShare error"), unity());
    }
}
