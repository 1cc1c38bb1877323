package com.channel.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the channel's own SDK (the xiaomi, oppo or vivo game centre): billing and the
 * more-games page. Not the real service: no payment is ever taken, so a purchase answers unpaid
 * (failed); only a test's own call to {@link #setNextPayResult} may make one pay.
 */
public final class ChannelSDK {

    private static final String TAG = "ChannelSDK";
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = 1;
    public static final int PAY_CANCELLED = 2;

    public interface PayCallback {
        void onPayResult(int result, String payCode);
    }

    private static int nextPayResult = PAY_FAILED;

    /** For tests only: the answer to the next purchase. */
    public static void setNextPayResult(int result) {
        nextPayResult = result;
    }

    public static void pay(Activity activity, String payCode, PayCallback callback) {
        int result = nextPayResult;
        nextPayResult = PAY_FAILED;
        Log.i(TAG, "pay " + payCode + " result=" + result);
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayResult(result, payCode));
    }

    /** The channel's more-games page is not here: says so on screen. */
    public static void moreGame(Activity activity) {
        Log.i(TAG, "moreGame");
        Toast.makeText(activity, "更多游戏", Toast.LENGTH_SHORT).show();
    }
}
