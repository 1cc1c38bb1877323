/*
 * A fixed instance that maps the YM ad calls onto CMYSDK. init copies YMSDK's scheme code into
 * CMYSDK before starting it. The init and load methods create one control per ad type, and the
 * show, hide and reward calls then look those controls up by the type strings below. Each show
 * overload without adSource passes null, which makes CMYSDK use the control's current source.
 */
package com.ym.sdk.ymad;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xm.cmycontrol.AdParameter;
import com.xm.cmycontrol.CMYSDK;
import com.xm.cmycontrol.callback.AdSchemeCallBack;
import com.xm.cmycontrol.callback.RewardCallBack;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.xm.cmycontrol.control.BannerAdControl;
import com.xm.cmycontrol.control.FullScreenVideoAdControl;
import com.xm.cmycontrol.control.NativeAdControl;
import com.xm.cmycontrol.control.Position;
import com.xm.cmycontrol.control.RewardVideoAdControl;
import com.ym.sdk.YMSDK;

/**
 * YM 广告模块调用 CMY 聚合广告的入口
 */
public class CMY {

    /**
     * These are keys into CMYSDK's control map, which is keyed by each control's myAdType(), so
     * they must equal those values.
     */
    private static final String REWARD_VIDEO = "rewardVideo";
    private static final String FULL_SCREEN_VIDEO = "fullScreenVideo";
    private static final String NATIVE = "native";
    private static final String BANNER = "banner";
    private static final CMY instance = new CMY();

    public static CMY getInstance() {
        return instance;
    }

    public void init(Context context, AdParameter adParameter, boolean isDebug, AdSchemeCallBack back) {
        // Copied first, so CMYSDK.ydk is set before CMYSDK.init runs.
        CMYSDK.ydk = YMSDK.ydk;
        CMYSDK.init(context, adParameter, isDebug, back);
    }

    public void initNative(Activity activity, AdParameter adParameter, boolean isShowTimeAd, int[] margins) {
        // The native view is centred and full width, with the caller's four margins read as left,
        // top, right, bottom.
        CMYSDK.initView(new NativeAdControl(), activity, adParameter, new Position(Gravity.CENTER, margins, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void loadFullScreenVideo(Activity activity, AdParameter adParameter, boolean isShowTimeAd) {
        // The flag is passed as isStartSchedule to both create and startSchedule in CMYSDK.
        CMYSDK.loadVideo(new FullScreenVideoAdControl(), activity, adParameter, isShowTimeAd);
    }

    public void loadRewardVideo(Activity activity, AdParameter adParameter, boolean isShowTimeAd) {
        CMYSDK.loadVideo(new RewardVideoAdControl(), activity, adParameter, isShowTimeAd);
    }

    /**
     * @param top       是否在顶部展示
     * @param landscape 横屏时 banner 为半屏宽
     */
    public void initBanner(Activity activity, AdParameter adParameter, boolean top, boolean landscape, int marginTop) {
        // Top or bottom, always centred horizontally.
        int gravity = (top ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
        // On a 1920-pixel-wide landscape screen the banner is 960 pixels wide; in portrait it
        // fills the width.
        int width = landscape ? activity.getResources().getDisplayMetrics().widthPixels / 2 : ViewGroup.LayoutParams.MATCH_PARENT;
        // Only the top margin is set, from marginTop; the other three are 0.
        CMYSDK.initView(new BannerAdControl(), activity, adParameter, new Position(gravity, new int[]{0, marginTop, 0, 0}, width));
        // Shown at once under the ad point "initBanner", using the current source.
        CMYSDK.show(BANNER, activity, "initBanner", null);
    }

    public void showFullScreenVideo(Activity activity, String adPoint) {
        CMYSDK.show(FULL_SCREEN_VIDEO, activity, adPoint, null);
    }

    /**
     * adSource picks one named source instead of the current one.
     */
    public void showFullScreenVideo(Activity activity, String adPoint, String adSource) {
        CMYSDK.show(FULL_SCREEN_VIDEO, activity, adPoint, adSource);
    }

    public void showRewardVideo(Activity activity, String adPoint) {
        CMYSDK.show(REWARD_VIDEO, activity, adPoint, null);
    }

    public void showRewardVideo(Activity activity, String adPoint, String adSource) {
        CMYSDK.show(REWARD_VIDEO, activity, adPoint, adSource);
    }

    public void showNative(Activity activity, String adPoint) {
        CMYSDK.show(NATIVE, activity, adPoint, null);
    }

    public void showNative(Activity activity, String adPoint, String adSource) {
        CMYSDK.show(NATIVE, activity, adPoint, adSource);
    }

    public void showBanner(Activity activity, String adPoint) {
        CMYSDK.show(BANNER, activity, adPoint, null);
    }

    public void showBanner(Activity activity, String adPoint, String adSource) {
        CMYSDK.show(BANNER, activity, adPoint, adSource);
    }

    public void hideNative() {
        // Does nothing if no native control was created.
        CMYSDK.hide(NATIVE);
    }

    public void hideBanner() {
        CMYSDK.hide(BANNER);
    }

    public void addRewardCallBack(RewardCallBack callBack) {
        // Takes effect only after loadRewardVideo has registered a reward control.
        CMYSDK.addRewardCallBack(callBack);
    }

    public void showSplash(Activity activity, AdParameter adParameter, FrameLayout contentLy, SplashCallBack splashCallBack) {
        // A null adSource lets the new splash control use its current source.
        CMYSDK.showSplash(activity, adParameter, null, contentLy, splashCallBack);
    }

    public void showSplash(Activity activity, AdParameter adParameter, String adSource, FrameLayout contentLy, SplashCallBack splashCallBack) {
        CMYSDK.showSplash(activity, adParameter, adSource, contentLy, splashCallBack);
    }
}
