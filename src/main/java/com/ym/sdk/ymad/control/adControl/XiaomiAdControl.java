/*
 * Maps ad-type strings onto ad calls for three XIAOMI variants nested in one holder.
 * LocalAdControl and Xiaomi404AdControl extend BaseLocalAdControl and return raw XIAOMI_* id
 * strings, with empty strings for the slots they leave unused. Xiaomi99AdControl extends
 * BasePlayAllAdControl and builds AdParameter objects that pair XIAOMI_* ids with KS_* ids for
 * every slot but banner. It hands most requests to its base class. Only Xiaomi99AdControl checks
 * for an empty reward id and overrides showSplashAd, posting the splash to the main thread with no
 * delay.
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

final class XiaomiAdControl {
    /**
     * Unlike VIVO404Control, this class has no once-only guard, so every CPAD or NativeStartAD
     * request calls showNative.
     */
    static final class LocalAdControl extends BaseLocalAdControl implements AdControl {
        @Override
        protected String initAppID() { return Constants.XIAOMI_APP_ID;}
        @Override
        protected String initSplashID() { return Constants.XIAOMI_SPLASH_ID; }
        @Override
        protected String initBannerID() { return Constants.XIAOMI_BANNER_ID; }
        @Override
        protected String initNativeID() { return Constants.XIAOMI_NATIVE_ID; }
        /**
         * The full video slot reuses XIAOMI_INSERT_ID.
         */
        @Override
        protected String initFullVideoID() { return Constants.XIAOMI_INSERT_ID; }
        @Override
        protected String initRewardVideoID() { return Constants.XIAOMI_REWARD_ID; }
        /**
         * Insert and float icon slots are empty strings for this variant.
         */
        @Override
        protected String initInsertID() { return ""; }
        @Override
        protected String initFloatIconID() { return ""; }

        @Override
        public boolean isShowTimeAd() {
            return false;
        }

        @Override
        public void showAd(Activity activity,String adType, String adSpot) {
            // NativeEndAD and unknown types match no case and do nothing; a null adType throws
            // NullPointerException from the String switch.
            switch (adType) {
                case "CPAD":
                case "NativeStartAD":
                    showNative(activity);
                    break;
                case "SceneVideoAD":
                    showFullVideo();
                    break;
                case "RewardVideoAD":
                    showRewardVideo(adSpot);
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
     * Serves only reward video and banner: the native, insert and float icon ids are empty
     * strings.
     */
    static final class Xiaomi404AdControl extends BaseLocalAdControl implements AdControl {

        @Override
        protected String initAppID() {
            return Constants.XIAOMI_APP_ID;
        }

        @Override
        protected String initSplashID() {
            return Constants.XIAOMI_SPLASH_ID;
        }

        @Override
        protected String initBannerID() {
            return Constants.XIAOMI_BANNER_ID;
        }

        @Override
        protected String initNativeID() {
            return "";
        }

        @Override
        protected String initFullVideoID() {
            return Constants.XIAOMI_INSERT_ID;
        }

        @Override
        protected String initRewardVideoID() {
            return Constants.XIAOMI_REWARD_ID;
        }

        @Override
        protected String initFloatIconID() {
            return "";
        }
        @Override
        protected String initInsertID() {
            return "";
        }

        @Override
        public boolean isShowTimeAd() {
            return false;
        }

        @Override
        public void showAd(Activity activity,String adType, String params) {
            // CPAD, NativeStartAD, SceneVideoAD and NativeEndAD fall through this switch with no
            // call.
            switch (adType) {
                case "RewardVideoAD":
                    showRewardVideo(params);
                    break;
                case "ShowBanner":
                case "BannerStartAD":
                    showBanner(activity);
                    break;
                case "HideBanner":
                case "BannerEndAD":
                    hideBanner();
                    break;
            }
        }
    }
    /**
     * Not final; the splash, native, full and reward slots each pair a XIAOMI_* id with a KS_* id.
     */
    static class Xiaomi99AdControl extends BasePlayAllAdControl {

        @Override
        protected AdParameter initSplashParameter() {
            return AdParameter.Companion.build((builder -> {
                builder.setXiaomiAdParameter(Constants.XIAOMI_SPLASH_ID);
                builder.setKsAdParameter(Constants.KS_SPLASH_ID);
                return null;
            }));
        }

        @Override
        protected AdParameter initBannerParameter() {
            return AdParameter.Companion.build((builder -> {
                builder.setXiaomiAdParameter(Constants.XIAOMI_BANNER_ID);
                return null;
            }));
        }

        @Override
        protected AdParameter initNativeParameter() {
            return AdParameter.Companion.build((builder -> {
                builder.setXiaomiAdParameter(Constants.XIAOMI_NATIVE_ID);
                builder.setKsAdParameter(Constants.KS_FEED_ID);
                return null;
            }));
        }

        @Override
        protected AdParameter initFullParameter() {
            return AdParameter.Companion.build((builder -> {
                // Full video uses XIAOMI_INSERT_ID together with KS_FULL_VIDEO_ID.
                builder.setXiaomiAdParameter(Constants.XIAOMI_INSERT_ID);
                builder.setKsAdParameter(Constants.KS_FULL_VIDEO_ID);
                return null;
            }));
        }

        @Override
        protected AdParameter initRewardParameter() {
            return AdParameter.Companion.build((builder -> {
                builder.setXiaomiAdParameter(Constants.XIAOMI_REWARD_ID);
                builder.setKsAdParameter(Constants.KS_VIDEO_ID);
                return null;
            }));
        }

        @Override
        public void showAd(Activity activity, String adType, String params) {
            //未配置激励视频ID时直接返回无广告
            if ("RewardVideoAD".equals(adType)
                    && TextUtils.isEmpty(Constants.XIAOMI_REWARD_ID)) {
                // With XIAOMI_REWARD_ID null or empty, the result callback gets code 11 and the
                // no-ad message, and the base class never sees the request.
                YMSDK.getInstance().onResult(11, "抱歉暂无广告");
                return;
            }
            //NativeEndAD 不处理
            if ("NativeEndAD".equals(adType)){
                return;
            }
            super.showAd(activity,adType,params);
        }

        @Override
        public void showSplashAd(Activity activity, FrameLayout layout, SplashCallBack back){
            if(initSplashParameter()==null){
                LogUtil.e(TAG,"开屏广告参数为空！！不展示开屏");
                back.onAdFailed();
            }else {
                // A 0 ms delay still posts to the main queue. The splash therefore runs on the
                // main thread after the current message finishes, not inside this call, even when
                // showSplashAd is called from another thread.
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        CMY.getInstance().showSplash(activity, initSplashParameter(), layout, back), 0);
            }
        }

        @Override
        public boolean isShowTimeAd() {
            // Returns true, matching VIVO99AdControl and unlike the two local Xiaomi variants.
            return true;
        }
    }

}
