package com.xm.cmycontrol.adsource;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad networks behind CMY's ad sources and the channels' own ads
 * (source names: "o" oppo, "v" vivo, "k" ks, "x" xiaomi). Not the real SDKs: a network that was
 * given an app ID fills every ad unit that has an ID, shows it (a plain view naming the unit for
 * splash, native, banner and float icon ads), rewards a reward video and closes it; an empty
 * app ID or unit ID fails. A splash closes by itself after {@link #SPLASH_TIME} ms.
 */
public class NetworkAd implements IRewardVideoAd, IFullScreenVideoAd, ISplashAd, INativeAd {

    public interface Listener {
        void onAdReady(IBaseAd ad);

        void onAdShow(IBaseAd ad);

        void onAdFailed(IBaseAd ad, String errCode, String errMsg);

        void onAdClose(IBaseAd ad);

        void onAdClick(IBaseAd ad);

        void getReward();
    }

    public static final long SPLASH_TIME = 3000;
    private static final Map<String, String> appIds = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String name;
    private final String posId;
    private final String adType;
    private final Listener listener;
    private boolean loaded;
    private View adView;

    public static void init(String name, String appId) {
        appIds.put(name, appId);
    }

    public NetworkAd(String name, String posId, String adType, Listener listener) {
        this.name = name;
        this.posId = posId;
        this.adType = adType;
        this.listener = listener;
    }

    @Override
    public String getADSourceName() {
        return name;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    private boolean fills() {
        return !TextUtils.isEmpty(appIds.get(name)) && !TextUtils.isEmpty(posId);
    }

    @Override
    public void loadAd() {
        handler.post(() -> {
            if (fills()) {
                loaded = true;
                listener.onAdReady(this);
            } else {
                listener.onAdFailed(this, "-1", "no ad for " + name + ":" + posId);
            }
        });
    }

    @Override
    public void showAd() {
        handler.post(() -> {
            if (!loaded) {
                listener.onAdFailed(this, "-2", "ad not loaded");
                return;
            }
            loaded = false;
            listener.onAdShow(this);
            if ("rewardVideo".equals(adType)) {
                listener.getReward();
            }
            listener.onAdClose(this);
        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        handler.post(() -> {
            if (!fills()) {
                listener.onAdFailed(this, "-1", "no ad for " + name + ":" + posId);
                return;
            }
            if (adView != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            TextView view = new TextView(activity);
            view.setText(name + " " + adType + " " + posId);
            container.addView(view);
            adView = view;
            listener.onAdShow(this);
            if ("splash".equals(adType)) {
                handler.postDelayed(this::hideAd, SPLASH_TIME);
            }
        });
    }

    @Override
    public void hideAd() {
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView = null;
            listener.onAdClose(this);
        }
    }
}
