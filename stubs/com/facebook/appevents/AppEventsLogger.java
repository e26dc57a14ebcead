// Stand-in for Facebook's SDK (app events go to Facebook's service, not rebuilt): writes each
// event to the log, tag "AppEventsLogger", with its value and every parameter and its type.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i(TAG, eventName);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        StringBuilder line = new StringBuilder(eventName + " " + valueToSum);
        for (String key : parameters.keySet()) {
            Object value = parameters.get(key);
            line.append(" ").append(key).append(":").append(value.getClass().getSimpleName()).append("=").append(value);
        }
        Log.i(TAG, line.toString());
    }
}
