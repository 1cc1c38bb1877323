/*
 * Routes the game's ad event names to the inherited show and hide methods, passing the activity
 * and key on. Show events forward both the activity and the key. Hide events take neither.
 */
package com.ym.sdk.ymad.control.adControl;

import android.app.Activity;

/**
 * 播放全部广告源的广告
 */
abstract class BasePlayAllAdControl extends BaseNormalAdControl {

    @Override
    public void showAd(Activity activity, String adType, String key) {
        // Switching on a String calls hashCode, so a null adType throws here rather than falling
        // to default.
        switch (adType) {
            case "SceneVideoAD":
                showSceneVideo(activity, key);
                break;
            case "RewardVideoAD":
                showRewardVideo(activity, key);
                break;
            case "CPAD":
                showCPAD(activity, key);
                break;
            case "NativeStartAD":
                showNativeAd(activity, key);
                break;
            case "NativeEndAD":
                hideNativeAd();
                break;
            // Two event names each map to the same banner show, and two more to the same banner
            // hide.
            case "ShowBanner":
            case "BannerStartAD":
                showBanner(activity, key);
                break;
            case "HideBanner":
            case "BannerEndAD":
                hideBanner();
                break;
            // Unknown ad types are ignored without a log or callback.
            default:
                break;
        }
    }
}
