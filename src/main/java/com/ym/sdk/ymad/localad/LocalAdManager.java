/*
 * Drives the channel's own ad SDK through NetworkAd, keeping one ad per type. factory picks a
 * one-letter source name from the variant name, and init starts the SDK. loadVideo, initViewAd and
 * showSplash each register a NetworkAd under its type. show and showRewardVideo look an ad up by
 * type, then either place it in the container made by initViewAd or play it directly, reloading a
 * video that failed before. As the NetworkAd listener, the class matches each event's ad by
 * identity against the stored ads and forwards reward and splash results to the pending callback.
 * factory must run before the register calls, because each NetworkAd takes the source name current
 * when it is built.
 */
package com.ym.sdk.ymad.localad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xm.cmycontrol.adsource.IBaseAd;
import com.xm.cmycontrol.adsource.NetworkAd;
import com.xm.cmycontrol.callback.RewardCallBack;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.localad.xiaomi.XiaomiLocalAd;
import com.ym.sdk.ymad.utils.Constants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 渠道自家的广告（不经 CMY 聚合）：由渠道的广告 SDK 请求和展示
 */
public class LocalAdManager implements NetworkAd.Listener {

    private static final String TAG = Constants.TAG + ":local";
    public static final String REWARD_VIDEO = "rewardVideo";
    public static final String FULL_SCREEN_VIDEO = "fullScreenVideo";
    public static final String NATIVE = "native";
    private static final String BANNER = "banner";
    private static final String FLOAT_ICON = "floatIcon";
    private static final String SPLASH = "splash";
    /**
     * Eager singleton, so all the state below is shared by every caller.
     */
    private static final LocalAdManager instance = new LocalAdManager();

    /**
     * Keyed by ad type. Registering a type again replaces the earlier ad, and events from the
     * replaced ad then match no lookup.
     */
    private final Map<String, NetworkAd> ads = new HashMap<>();
    /**
     * Only types set up through initViewAd have a container here. show uses this to choose between
     * container display and direct play.
     */
    private final Map<String, ViewGroup> containers = new HashMap<>();
    /** 加载失败的视频，展示前重新请求 */
    private final Set<IBaseAd> unloaded = new HashSet<>();
    /**
     * factory changes this only when the variant name matches one of its three channel markers.
     */
    private String adSourceName = "";
    private Activity activity;
    /**
     * Holds a single pending reward request. A new showRewardVideo overwrites it, and the older
     * caller is not answered.
     */
    private RewardCallBack rewardCallBack;
    private SplashCallBack splashCallBack;

    public static LocalAdManager getInstance() {
        return instance;
    }

    /**
     * 按渠道选择渠道自家的广告 SDK
     */
    public void factory(String variantName) {
        // The markers are checked in order, so the first one the variant name contains decides the
        // source.
        if (variantName.contains(Constants.DESC_OPPO)) {
            adSourceName = "o";
        } else if (variantName.contains(Constants.DESC_VIVO)) {
            adSourceName = "v";
        } else if (variantName.contains(Constants.DESC_XIAOMI)) {
            adSourceName = "x";
        }
    }

    public void init(Activity activity, String appId) {
        this.activity = activity;
        NetworkAd.init(adSourceName, appId);
    }

    public void loadVideo(String adType, String adId) {
        // Each call builds a fresh ad, replaces any earlier ad of the same type, and starts
        // loading at once.
        NetworkAd ad = new NetworkAd(adSourceName, adId, adType, this);
        ads.put(adType, ad);
        ad.loadAd();
    }

    /**
     * 在游戏界面上放置广告容器，展示时广告显示在其中
     */
    public void initViewAd(Activity activity, String adType, String adId, int gravity) {
        this.activity = activity;
        FrameLayout container = new FrameLayout(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The container wraps its content and is placed by gravity inside the activity's content
        // view. Calling again for a type adds another container, but only the newest is kept in
        // the map.
        content.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        containers.put(adType, container);
        // The ad is registered but not loaded here. show hands it the container when it is
        // displayed.
        ads.put(adType, new NetworkAd(adSourceName, adId, adType, this));
    }

    public void initFloatIconAd(Activity activity, String adId) {
        // The float icon sits on the start edge, centred vertically.
        initViewAd(activity, FLOAT_ICON, adId, Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public void showFloatIconAd() {
        show(FLOAT_ICON);
    }

    public void initBanner(Activity activity, String adId) {
        // A banner position setting equal to "1" puts the banner at the top. Any other value,
        // including a missing one, puts it at the bottom.
        boolean top = "1".equals(YMSDK.getParams(Constants.PARAM_KEY_BANNER_POSITION));
        // Source "x" hands every banner call to XiaomiLocalAd instead of using a container here.
        if ("x".equals(adSourceName)) {
            XiaomiLocalAd.initBanner(activity, adId, top);
        } else {
            initViewAd(activity, BANNER, adId, (top ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
        }
    }

    public void showBanner() {
        if ("x".equals(adSourceName)) {
            XiaomiLocalAd.showBanner();
        } else {
            show(BANNER);
        }
    }

    public void hideBanner() {
        if ("x".equals(adSourceName)) {
            XiaomiLocalAd.hideBanner();
        } else {
            // Before initBanner has registered a banner, this does nothing.
            NetworkAd ad = ads.get(BANNER);
            if (ad != null) {
                ad.hideAd();
            }
        }
    }

    public void showRewardVideo(RewardCallBack callBack) {
        NetworkAd ad = ads.get(REWARD_VIDEO);
        // Without a registered reward video, the caller is failed at once and no callback is kept.
        if (ad == null) {
            callBack.rewardFailed("no reward video");
            return;
        }
        rewardCallBack = callBack;
        // remove returns true only for an ad whose last load failed. So only a failed video is
        // requested again, right before the show.
        if (unloaded.remove(ad)) {
            ad.loadAd();
        }
        ad.showAd();
    }

    /**
     * 视频直接播放，其他广告展示在各自的容器中
     */
    public void show(String adType) {
        NetworkAd ad = ads.get(adType);
        // An unregistered type only logs an error.
        if (ad == null) {
            LogUtil.e(TAG, adType + " 未初始化");
        } else if (containers.containsKey(adType)) {
            ad.showAd(activity, containers.get(adType));
        } else {
            // Types without a container are played directly: reloaded first if their last load
            // failed, then shown.
            if (unloaded.remove(ad)) {
                ad.loadAd();
            }
            ad.showAd();
        }
    }

    public void showSplash(Activity activity, String adId, ViewGroup container, SplashCallBack callBack) {
        splashCallBack = callBack;
        // Each call builds a new splash ad. The callback is stored before the show so splash
        // events can be forwarded to it.
        NetworkAd ad = new NetworkAd(adSourceName, adId, SPLASH, this);
        ads.put(SPLASH, ad);
        ad.showAd(activity, container);
    }

    private void rewardResult(boolean rewarded) {
        // The pending callback is cleared before it is called, so each request is answered at most
        // once. Example: getReward answers success, and the close that follows finds null and
        // sends nothing.
        RewardCallBack callBack = rewardCallBack;
        rewardCallBack = null;
        if (callBack == null) {
            return;
        }
        if (rewarded) {
            callBack.getReward();
        } else {
            callBack.rewardFailed("");
        }
    }

    @Override
    public void onAdReady(IBaseAd ad) {
        LogUtil.d(TAG, "onAdReady " + ad.getPosId());
        // A ready ad no longer needs a reload before its next show.
        unloaded.remove(ad);
    }

    @Override
    public void onAdShow(IBaseAd ad) {
        LogUtil.d(TAG, "onAdShow " + ad.getPosId());
        // Events are matched by identity, so an ad replaced by a newer one of the same type is not
        // recognised here.
        if (ad == ads.get(SPLASH)) {
            splashCallBack.onAdShow();
        }
    }

    @Override
    public void onAdFailed(IBaseAd ad, String errCode, String errMsg) {
        LogUtil.d(TAG, "onAdFailed " + ad.getPosId() + " " + errCode + " " + errMsg);
        // Only the two video types are marked for reload. Banner, native, float icon and splash
        // failures are not.
        if (ad == ads.get(REWARD_VIDEO) || ad == ads.get(FULL_SCREEN_VIDEO)) {
            unloaded.add(ad);
        }
        // A failed reward video answers the pending caller with a failure.
        if (ad == ads.get(REWARD_VIDEO)) {
            rewardResult(false);
        } else if (ad == ads.get(SPLASH)) {
            splashCallBack.onAdFailed();
        }
    }

    @Override
    public void onAdClose(IBaseAd ad) {
        LogUtil.d(TAG, "onAdClose " + ad.getPosId());
        if (ad == ads.get(SPLASH)) {
            splashCallBack.onAdClose();
        } else if (ad == ads.get(REWARD_VIDEO) || ad == ads.get(FULL_SCREEN_VIDEO)) {
            // Closing a reward video without a reward answers the pending caller with a failure.
            // Both video types then start loading again, ready for their next show.
            if (ad == ads.get(REWARD_VIDEO)) {
                rewardResult(false);
            }
            ((NetworkAd) ad).loadAd();
        }
    }

    @Override
    public void onAdClick(IBaseAd ad) {
        LogUtil.d(TAG, "onAdClick " + ad.getPosId());
    }

    /**
     * Reached when the ad grants its reward; answers the pending reward callback with success.
     */
    @Override
    public void getReward() {
        rewardResult(true);
    }
}
