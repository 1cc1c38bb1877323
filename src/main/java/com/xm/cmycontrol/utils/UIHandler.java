/*
 * Posts work to the main thread's looper after delayMillis; 0 queues it with no wait.
 */
package com.xm.cmycontrol.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
