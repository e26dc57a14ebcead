/*
 * Logs at info level, with the tag prefixed by "(o_o)==>".
 */
package com.weldanix.sdk.framework;

import android.util.Log;

/**
 * debug日志
 */
public class MyDebug {
    public static void Log(String TAG, String msg) {
        Log.i("(o_o)" + "==>" + TAG, msg);
    }
}
