package com.montgame.unifiedlog;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics services (UnifyLog and the Countly event sink behind YMSDK.CountlyLevel).
 * Nothing is sent anywhere: each record is logged under the tag "UnifyLog" and kept in {@link #records}.
 */
public class UnifyLog {

    private static final String TAG = "UnifyLog";
    private static final UnifyLog instance = new UnifyLog();

    public final List<String> records = new ArrayList<>();

    public static UnifyLog getInstance() {
        return instance;
    }

    public void init(Context context, String ydk) {
        record("init ydk=" + ydk);
    }

    public void onEvent(String event, String value) {
        record(event + "=" + value);
    }

    private void record(String line) {
        Log.i(TAG, line);
        records.add(line);
    }
}
