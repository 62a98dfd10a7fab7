package com.velvonex.plugin.jhlogin.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * The stack of the plugin's open screens, held weakly.
 */
public class MyActivityManager {
    private static final MyActivityManager MANAGER = new MyActivityManager();
    private final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    public static MyActivityManager getManager() {
        return MANAGER;
    }

    public void push(WeakReference<Activity> activity) {
        activityStack.push(activity);
    }

    /**
     * Takes the activity, and any reference already cleared, out of the stack.
     */
    public void finishActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity held = it.next().get();
            if (held == null || held == activity) {
                it.remove();
            }
        }
    }
}
