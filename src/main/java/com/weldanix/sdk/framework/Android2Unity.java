/*
 * Sends a string map to the Unity object "Android2Unity". The "fun" entry names the method and is
 * removed from the caller's map. The remaining pairs, serialized by Commonfun.DictionaryToString,
 * become its argument, and maps without "fun" are dropped.
 */
package com.weldanix.sdk.framework;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class Android2Unity {
    private static String TAG = "消息发送:=====> ";

    public static void Send(HashMap<String, String> dic) {
        if (dic.containsKey("fun")) {
            String fun = dic.get("fun");
            dic.remove("fun");
            UnityPlayer.UnitySendMessage("Android2Unity", fun, Commonfun.DictionaryToString(dic));
        }
    }
}
