/*
 * Maps ad-type strings onto ad display calls for three VIVO variants, each a nested control class
 * that supplies its ad unit ids from Constants. VIVO404Control extends BaseLocalAdControl, where
 * each init*ID method returns a raw id string. VIVO103AdControl and VIVO99AdControl extend
 * BasePlayAllAdControl, where each init*Parameter method builds an AdParameter. VIVO99AdControl
 * also adds KS_* ids for splash, native, full and reward. Both BasePlayAllAdControl variants post
 * the splash to the main thread 1.5 s later through CMY. They also report no ad at once when
 * VIVO_REWARD_ID is empty.
 */
package com.ym.sdk.ymad.control.adControl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.xm.cmycontrol.AdParameter;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.CMY;
import com.ym.sdk.ymad.utils.Constants;

/**
 * Holder with no members of its own; only the nested classes carry behaviour.
 */
final class VIVOAdControl {
    static final class VIVO404Control extends BaseLocalAdControl implements AdControl {
        @Override
        protected String initAppID() { return Constants.VIVO_APP_ID;}
        @Override
        protected String initSplashID() { return Constants.VIVO_SPLASH_ID; }
        @Override
        protected String initBannerID() { return Constants.VIVO_BANNER_ID; }
        @Override
        protected String initNativeID() { return Constants.VIVO_INSERT_ID; }
        @Override
        protected String initFullVideoID() { return Constants.VIVO_FULL_VIDEO_ID; }
        @Override
        protected String initRewardVideoID() { return Constants.VIVO_REWARD_ID; }
        @Override
        protected String initInsertID() { return Constants.VIVO_INSERT_ID; }
        @Override
        protected String initFloatIconID() { return Constants.VIVO_FLOAT_ICON_ID; }

        @Override
        public boolean isShowTimeAd() {
            // Returns false, unlike VIVO99AdControl, which returns true.
            return false;
        }

        /**
         * Per-instance guard, set on the first CPAD or NativeStartAD request and never cleared, so
         * a given instance calls showNative at most once.
         */
        private boolean isShowCPAD=false;

        @Override
        public void showAd(Activity activity,String adType, String params) {
            // Unknown adType values match no case and make no call; a null adType throws
            // NullPointerException, because a Java switch on String calls hashCode.
            switch (adType) {
                case "CPAD":
                case "NativeStartAD":
                    if (!isShowCPAD)//控制只展示一次
                    {
                        isShowCPAD=true;
                        showNative(activity);
                    }
                    break;
                case "NativeEndAD":
                    // Accepted but ignored: this variant makes no native hide call.
                    break;
                case "SceneVideoAD":
                    // Scene video maps to the base full video call, and params is not passed on.
                    showFullVideo();
                    break;
                case "RewardVideoAD":
                    showRewardVideo(params);
                    break;
                case "BannerStartAD":
                case "ShowBanner":
                    showBanner(activity);
                    break;
                case "BannerEndAD":
                case "HideBanner":
                    hideBanner();
                    break;
            }
        }
    }
    /**
     * Builds every slot from a VIVO_* id alone, and delays interstitials as well as the splash.
     */
    static final class VIVO103AdControl extends BasePlayAllAdControl {
        @Override
        protected AdParameter initSplashParameter() {
            // The builder lambda must return a value for the callback type, so it returns null
            // after setting the id.
            return AdParameter.Companion.build((builder -> {
                builder.setVivoAdParameter(Constants.VIVO_SPLASH_ID);
                return null;
            }));
        }

        @Override
        protected AdParameter initBannerParameter() {
            return AdParameter.Companion.build((builder -> {
                builder.setVivoAdParameter(Constants.VIVO_BANNER_ID);
                return null;
            }));
        }

        @Override
        protected AdParameter initNativeParameter() {
            return AdParameter.Companion.build((builder -> {
                builder.setVivoAdParameter(Constants.VIVO_INSERT_ID);
                return null;
            }));
        }

        @Override
        protected AdParameter initFullParameter() {
            return AdParameter.Companion.build((builder -> {
                builder.setVivoAdParameter(Constants.VIVO_FULL_VIDEO_ID);
                return null;
            }));
        }

        @Override
        protected AdParameter initRewardParameter() {
            return AdParameter.Companion.build((builder -> {
                builder.setVivoAdParameter(Constants.VIVO_REWARD_ID);
                return null;
            }));
        }

        @Override
        protected String initFloatIconParameter() {
            return Constants.VIVO_FLOAT_ICON_ID;
        }

        @Override
        public void showAd(Activity activity, String adType, String params) {
            //未配置激励视频ID时直接返回无广告
            if ("RewardVideoAD".equals(adType)
                    && TextUtils.isEmpty(Constants.VIVO_REWARD_ID)) {
                // Short-circuits before any ad call: with VIVO_REWARD_ID null or empty, the result
                // callback gets code 11 and the no-ad message, and the switch below never sees the
                // request.
                YMSDK.getInstance().onResult(11, "抱歉暂无广告");
                return;
            }
            //插屏延时1.5秒展示
            if ("CPAD".equals(adType)
                    || "NativeStartAD".equals(adType)) {
                // Posting to the main looper delays the interstitial by 1500 ms and runs showCPAD
                // on the UI thread, whatever thread called showAd; showAd itself returns at once.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    LogUtil.e(TAG,"延时1.5S");
                    showCPAD(activity, params, "v");
                }, 1500);
                return;
            }
            // CPAD and NativeStartAD never reach this switch, and RewardVideoAD reaches it only
            // with a non-empty id; each show branch passes params and "v" to the base method.
            switch (adType) {
                case "NativeEndAD":
                    hideNativeAd();
                    break;
                case "SceneVideoAD":
                    showSceneVideo(activity, params, "v");
                    break;
                case "RewardVideoAD":
                    showRewardVideo(activity, params, "v");
                    break;
                case "BannerStartAD":
                case "ShowBanner":
                    showBanner(activity, params, "v");
                    break;
                case "BannerEndAD":
                case "HideBanner":
                    hideBanner();
                    break;
            }
        }

        @Override
        public void showSplashAd(Activity activity, FrameLayout layout, SplashCallBack back){
            // initSplashParameter builds a new AdParameter on each call, so this check and the
            // delayed show each build their own instance.
            if(initSplashParameter()==null){
                LogUtil.e(TAG,"开屏广告参数为空！！不展示开屏");
                // Fails the callback synchronously, with no delay, so the caller is not kept
                // waiting.
                back.onAdFailed();
            }else {
                // back is handed to CMY.showSplash only after the 1500 ms main-thread delay.
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        CMY.getInstance().showSplash(activity,initSplashParameter(), "v", layout, back), 1500);
            }
        }

        @Override
        public boolean isShowTimeAd() {
            return false;
        }
    }
    /**
     * Not final, unlike the other two VIVO variants; every slot except banner pairs a KS_* id with
     * the VIVO_* id.
     */
    static class VIVO99AdControl extends BasePlayAllAdControl {

        @Override
        protected AdParameter initSplashParameter() {
            return AdParameter.Companion.build((builder -> {
                builder.setKsAdParameter(Constants.KS_SPLASH_ID);
                builder.setVivoAdParameter(Constants.VIVO_SPLASH_ID);
                return null;
            }));
        }

        @Override
        protected AdParameter initBannerParameter() {
            return AdParameter.Companion.build((builder -> {
                // Banner is the only slot here built without a KS_* id.
                builder.setVivoAdParameter(Constants.VIVO_BANNER_ID);
                return null;
            }));
        }

        @Override
        protected AdParameter initNativeParameter() {
            return AdParameter.Companion.build((builder -> {
                builder.setKsAdParameter(Constants.KS_FEED_ID);
                builder.setVivoAdParameter(Constants.VIVO_INSERT_ID);
                return null;
            }));
        }

        @Override
        protected AdParameter initFullParameter() {
            return AdParameter.Companion.build((builder -> {
                builder.setKsAdParameter(Constants.KS_FULL_VIDEO_ID);
                builder.setVivoAdParameter(Constants.VIVO_FULL_VIDEO_ID);
                return null;
            }));
        }

        @Override
        protected AdParameter initRewardParameter() {
            return AdParameter.Companion.build((builder -> {
                builder.setKsAdParameter(Constants.KS_VIDEO_ID);
                builder.setVivoAdParameter(Constants.VIVO_REWARD_ID);
                return null;
            }));
        }

        @Override
        protected String initFloatIconParameter() {
            return Constants.VIVO_FLOAT_ICON_ID;
        }



        @Override
        public void showAd(Activity activity, String adType, String params) {
            //未配置激励视频ID时直接返回无广告
            if ("RewardVideoAD".equals(adType)
                    && TextUtils.isEmpty(Constants.VIVO_REWARD_ID)) {
                YMSDK.getInstance().onResult(11, "抱歉暂无广告");
                return;
            }
            //插屏改为展示场景视频
            if ("CPAD".equals(adType)
                    || "NativeStartAD".equals(adType)) {
                // Interstitial requests become a scene video through the two-argument base
                // overload, with no delay and no "v" argument.
                showSceneVideo(activity, params);
                return;
            }
            // Every other type goes to the base dispatch, including NativeEndAD and a
            // RewardVideoAD whose id is non-empty.
            super.showAd(activity,adType,params);
        }

        @Override
        public void showSplashAd(Activity activity, FrameLayout layout, SplashCallBack back){
            if(initSplashParameter()==null){
                LogUtil.e(TAG,"开屏广告参数为空！！不展示开屏");
                back.onAdFailed();
            }else {
                // Uses the same 1500 ms main-thread delay as VIVO103AdControl, but calls the
                // showSplash overload without the "v" argument.
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        CMY.getInstance().showSplash(activity, initSplashParameter(), layout, back), 1500);
            }
        }

        @Override
        public boolean isShowTimeAd() {
            // Returns true, the opposite of the other two VIVO variants.
            return true;
        }
    }
}
