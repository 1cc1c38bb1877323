/*
 * Handles one ad request at a time. playAd stores the caller's AdCallback in a static slot and
 * passes the request to the Mutual given to setMutual. Each result method takes the stored
 * callback, clears the slot and then reports to it, so each request is answered at most once, and
 * a result that arrives with no stored callback is dropped.
 */
package com.crackInterface;

import android.app.Activity;

/**
 * 游戏代码经此请求广告：广告经 Mutual 播放，结果回给请求方
 */
public class CrackAdMgr {

    public interface Mutual {
        void playAd(String adType, String adSpot);

        Activity getCurrentActivity();

        String getYdk();
    }

    public interface AdCallback {
        void onSuccess(String adSpot);

        void onFail(String msg);
    }

    private static Mutual mutual;
    private static AdCallback adCallback;

    public static void setMutual(Mutual m) {
        mutual = m;
    }

    public static void playAd(String adType, String adSpot, AdCallback callback) {
        // A second playAd before a result replaces the first callback, so only the latest caller
        // hears back. setMutual must run first, or mutual.playAd throws NullPointerException.
        adCallback = callback;
        mutual.playAd(adType, adSpot);
    }

    public static void PlayAdSuccessCallback(String adSpot) {
        AdCallback callback = adCallback;
        adCallback = null;
        if (callback != null) {
            callback.onSuccess(adSpot);
        }
    }

    public static void PlayAdFailCallback(String msg) {
        AdCallback callback = adCallback;
        adCallback = null;
        if (callback != null) {
            callback.onFail(msg);
        }
    }
}
