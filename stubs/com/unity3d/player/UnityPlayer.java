// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt): it keeps the current
// activity and writes each message meant for a Unity object to the log, tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
