package com.weldanix.sdk.framework;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.weldanix.sdk.facebook.FacebookSDK;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: a fresh game each test, launched as Unity launches it, and what Unity got. */
public abstract class UnityHost {
    protected GameActivity activity;

    @Before
    public void freshGame() throws Exception {
        // the sandbox keeps static fields from test to test: start each with none of them
        for (Class<?> c : new Class<?>[]{FacebookSDK.class, LifeCycle.class}) {
            Field f = c.getDeclaredField("_instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        GameActivity.instance = null;
        AccessToken.setCurrentAccessToken(null);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** The messages Unity got, "gameObject.method message" each. */
    protected List<String> unity() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> got = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) got.add(item.msg);
        return got;
    }

    /** The screen that the game opened last for a result answers. */
    protected Intent answer(int resultCode, Intent data) {
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(opened, resultCode, data);
        return opened;
    }
}
