/*
 * Checks the "{{key = value}}" text protocol between Unity and Android: parsing for Vib, messages
 * sent to Unity, and a round trip through DictionaryToString and StringToDictionary.
 */
package com.weldanix.sdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CommonfunTest extends UnityHost {
    @Test
    public void vibVibratesForTheGivenTime() {
        AndroidFun.Vib("{{milliseconds = 200}}");
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Text without a milliseconds entry makes Vib throw NumberFormatException instead of
        // falling back to a default.
        assertThrows(NumberFormatException.class, () -> AndroidFun.Vib("{{seconds = 2}}"));
    }

    @Test
    public void messagesReachAndroid2Unity() {
        Msg.IronRewardCallBack(1);
        Msg.IronInterstitalCallBack();
        HashMap<String, String> noFun = new HashMap<String, String>();
        noFun.put("statue", "1");
        // A map holding only a statue entry sends Unity nothing, so only the two Msg calls appear:
        // the reward one as statue 1 and the interstitial one as an empty map.
        Android2Unity.Send(noFun);
        assertEquals(Arrays.asList("Android2Unity.IronRewardCallBack {{statue = 1}}",
                "Android2Unity.IronInterstitalCallBack {}"), unity());
    }

    @Test
    public void stringProtocolRoundTrips() {
        // Maps of one to three entries, with spaces inside values, so the separators between
        // entries are exercised.
        for (int n = 1; n <= 3; n++) {
            HashMap<String, String> dic = new HashMap<String, String>();
            for (int i = 1; i <= n; i++) dic.put("key" + i, "value " + i);
            String text = Commonfun.DictionaryToString(dic);
            assertTrue(text, text.startsWith("{{") && text.endsWith("}}"));
            assertEquals(dic, Commonfun.StringToDictionary(text));
        }
    }
}
