/*
 * Runs runnables on the Android main thread, queued at once or after a delay, through one shared
 * main-looper Handler.
 */
package com.ym.sdk.ymad.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void delayRunnable(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
