/*
 * Static entry points taking a serialized map string: Vib reads "milliseconds" via
 * Commonfun.StringToDictionary and vibrates that long, while the two show methods only log.
 */
package com.weldanix.sdk.framework;

import android.content.pm.PackageManager;

import java.util.HashMap;

public class AndroidFun {
    public static void Init() throws PackageManager.NameNotFoundException {
    }

    public static void Vib(String s) {
        HashMap<String, String> dic = Commonfun.StringToDictionary(s);
        long time = Long.parseLong(dic.get("milliseconds"));
        Commonfun.Vib(time);
    }

    public static void showInterstitial(String s) {
        MyDebug.Log("", "显示插屏");
    }

    public static void showReward(String s) {
        MyDebug.Log("", "显示激励视频");
    }
}
