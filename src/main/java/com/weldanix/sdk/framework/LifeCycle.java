/*
 * Fans each activity callback out to every listener added to the shared instance, which
 * getInstance creates on first use without any locking. Listeners sit in a LinkedHashSet, so each
 * is called once per event in the order it was first added, and adding the same object again
 * changes nothing. A listener gets only the events that come after its add call.
 */
package com.weldanix.sdk.framework;

import android.app.Activity;
import android.content.Intent;

import java.util.LinkedHashSet;

/**
 * One shared object that hands GameActivity's callbacks on to every listener added to it.
 */
public class LifeCycle extends ILifeCycle {
    private static LifeCycle _instance = null;
    private final LinkedHashSet<ILifeCycle> _listeners = new LinkedHashSet<ILifeCycle>();

    public static LifeCycle getInstance() {
        if (_instance == null) {
            _instance = new LifeCycle();
        }
        return _instance;
    }

    public void add(ILifeCycle listener) {
        _listeners.add(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ILifeCycle l : _listeners) l.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause(Activity activity) {
        for (ILifeCycle l : _listeners) l.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        for (ILifeCycle l : _listeners) l.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        for (ILifeCycle l : _listeners) l.onDestroy(activity);
    }

    @Override
    public void onBackPressed() {
        for (ILifeCycle l : _listeners) l.onBackPressed();
    }
}
