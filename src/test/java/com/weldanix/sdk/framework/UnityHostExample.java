package com.weldanix.sdk.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.GraphRequest;
import com.weldanix.sdk.facebook.FacebookSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: plays Unity's part, run by name (mvn -B test -Dtest=UnityHostExample). It launches
 * GameActivity, makes a few of the calls Unity's scripts make, and prints the log, where the
 * lines tagged "Unity" are what Unity gets.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowActivity screens = shadowOf(activity);
        FacebookSDK sdk = FacebookSDK.getInstance();
        sdk.initialize();
        sdk.logAppEvent("level_complete", 3, new JSONObject("{\"level\":3,\"mode\":\"hard\"}"));

        sdk.login();
        // the sign-in screen answers: signed in as user 1001
        screens.receiveResult(screens.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "token-1001").putExtra("user_id", "1001"));

        GraphRequest.putNode("me", "{\"id\":\"1001\",\"name\":\"Ann\"}");
        sdk.getUserInfo();
        shadowOf(Looper.getMainLooper()).idle();

        sdk.shareLink("https://example.com/play", "Beat my score");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the share screen answers: shared
        screens.receiveResult(screens.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        AndroidFun.Vib("{{milliseconds = 200}}");
        Msg.IronRewardCallBack(1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
