/*
 * Builds and keeps one ad control per ad type. init registers each network that has an app ID and
 * stores the fetched FusionData. create then fills a control with one NetworkAd for each scheme
 * entry that has a position ID, in scheme order, and files it under myAdType(). show, hide and
 * addRewardCallBack look controls up in that map, so they act only after the matching loadVideo,
 * initView or showSplash.
 */
package com.xm.cmycontrol;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.xm.cmycontrol.adsource.IBaseAd;
import com.xm.cmycontrol.adsource.NetworkAd;
import com.xm.cmycontrol.callback.AdSchemeCallBack;
import com.xm.cmycontrol.callback.RewardCallBack;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.xm.cmycontrol.control.AdHolder;
import com.xm.cmycontrol.control.BaseAdControl;
import com.xm.cmycontrol.control.Position;
import com.xm.cmycontrol.control.SplashAdControl;
import com.xm.smallprograminterface.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * CMY 聚合广告：按后台下发的广告方案，为每种广告建立一个控制，广告源为有广告位ID的广告网络
 */
public class CMYSDK {

    private static final String TAG = "CMY";
    /**
     * The order in which init registers app IDs; the names match AdParameter.idOf.
     */
    private static final String[] AD_SOURCE_NAMES = {"o", "v", "k", "x"};

    public static String ydk = "";
    /**
     * The scheme stays empty until init runs, so a control created earlier gets no ad sources and
     * a schedule time of 0.
     */
    private static AdHolder.FusionData fusionData = new AdHolder.FusionData("", "", 0, "");
    /**
     * Keyed by myAdType(), so a second control of the same type replaces the first.
     */
    private static final Map<String, BaseAdControl<?>> controls = new HashMap<>();

    /**
     * 以各广告网络的应用ID初始化，取得广告方案
     */
    public static void init(Context context, AdParameter appIds, boolean isDebug, AdSchemeCallBack back) {
        for (String name : AD_SOURCE_NAMES) {
            String appId = appIds.idOf(name);
            if (!TextUtils.isEmpty(appId)) {
                NetworkAd.init(name, appId);
            }
        }
        // Every later create reads this FusionData, so init must run first for a scheme to apply.
        fusionData = SchemeServer.fetchScheme();
        Log.e(TAG, "广告方案 " + fusionData.scheme + "，模式 " + fusionData.advertisingModel + "，定时 " + fusionData.time);
        back.onAdScheme(fusionData.scheme, fusionData.version);
    }

    @SuppressWarnings("unchecked")
    private static <T extends IBaseAd> BaseAdControl<T> create(BaseAdControl<T> control, Activity activity, AdParameter parameter, boolean isStartSchedule) {
        // Entries are trimmed, so "x, k" with Xiaomi and Kuaishou position IDs set gives sources
        // [x, k] in that order. An empty scheme splits to one empty entry, idOf returns null for
        // it, and the control gets no sources.
        for (String name : fusionData.scheme.split(",")) {
            String posId = parameter.idOf(name.trim());
            if (!TextUtils.isEmpty(posId)) {
                // The cast to T is unchecked under erasure, so the NetworkAd is added whatever T
                // the control declares.
                control.addAdSource((T) new NetworkAd(name.trim(), posId, control.myAdType(), control));
            }
        }
        control.setUp(activity, new AdHolder(fusionData, isStartSchedule));
        controls.put(control.myAdType(), control);
        return control;
    }

    /**
     * 激励视频、全屏视频：建立后即请求广告
     */
    public static void loadVideo(BaseAdControl<?> control, Activity activity, AdParameter parameter, boolean isStartSchedule) {
        create(control, activity, parameter, isStartSchedule).loadAd();
        // Works on the same control that create returned and loaded. It gets the scheme interval
        // in seconds and the caller's flag.
        control.startSchedule(fusionData.time, isStartSchedule);
    }

    /**
     * 原生、横幅：建立后在游戏界面上放置广告容器
     */
    public static void initView(BaseAdControl<?> control, Activity activity, AdParameter parameter, Position position) {
        // The container goes into the activity's content view at the given Position; views are
        // created with isStartSchedule false.
        create(control, activity, parameter, false).createAdContainer(activity.findViewById(android.R.id.content), position);
    }

    /**
     * @param adSource 指定的广告源，null 时为当前广告源
     */
    public static void show(String adType, Activity activity, String adPoint, String adSource) {
        BaseAdControl<?> control = controls.get(adType);
        if (control == null) {
            Log.e(TAG, adType + " 未初始化");
        } else if (adSource == null) {
            control.showAd(activity, adPoint);
        } else {
            control.showAd(activity, adPoint, adSource);
        }
    }

    public static void hide(String adType) {
        BaseAdControl<?> control = controls.get(adType);
        if (control != null) {
            control.hideAd();
        }
    }

    public static void showNative(Activity activity, String adPoint) {
        show("native", activity, adPoint, null);
    }

    public static void addRewardCallBack(RewardCallBack callBack) {
        BaseAdControl<?> control = controls.get("rewardVideo");
        if (control != null) {
            control.addRewardCallBack(callBack);
        }
    }

    public static void showSplash(Activity activity, AdParameter parameter, String adSource, ViewGroup adContainer, SplashCallBack back) {
        // The splash control is registered under its own type first, so the show call right after
        // it can find the control.
        create(new SplashAdControl(adContainer, back), activity, parameter, false);
        show("splash", activity, "splash", adSource);
    }
}
