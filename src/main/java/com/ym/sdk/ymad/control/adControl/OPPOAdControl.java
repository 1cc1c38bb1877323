/*
 * Groups the OPPO ad controls. OPPO99AdControl builds AdParameter objects from the OPPO IDs in
 * Constants, adding KS IDs for native and full video, and turns isShowTimeAd on. It also stops
 * reward requests with result 11 when no OPPO video ID is set, then delegates to its parent's
 * showAd. OPPO103AdControl reuses those parameters but dispatches each ad type itself, adds the
 * "o" argument to show calls and the splash, and turns isShowTimeAd off. OPPO404Control supplies
 * only the app, splash and reward video IDs and handles only reward requests.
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
 * Holder only; the controls are nested static classes.
 */
final class OPPOAdControl {
    /**
     * 103分包，广告调用附带 "o" 参数
     */
    static final class OPPO103AdControl extends OPPO99AdControl {
        /**
         * The empty-ID check runs before the switch, so a reward request with no OPPO video ID
         * gets result 11 and never reaches showRewardVideo.
         */
        @Override
        public void showAd(Activity activity, String adType, String key) {
            if ("RewardVideoAD".equals(adType)
                    && TextUtils.isEmpty(Constants.OPPO_VIDEO_ID)) {
                YMSDK.getInstance().onResult(11, "抱歉暂无广告");
                return;
            }
            // Unknown ad types hit default and do nothing; ShowBanner and BannerStartAD are
            // aliases, as are HideBanner and BannerEndAD.
            switch (adType) {
                case "SceneVideoAD":
                    showSceneVideo(activity, key, "o");
                    break;
                case "RewardVideoAD":
                    this.showRewardVideo(activity, key, "o");
                    break;
                case "CPAD":
                    showCPAD(activity, key, "o");
                    break;
                case "NativeStartAD":
                    showNativeAd(activity, key, "o");
                    break;
                case "NativeEndAD":
                    hideNativeAd();
                    break;
                case "ShowBanner":
                case "BannerStartAD":
                    showBanner(activity, key, "o");
                    break;
                case "HideBanner":
                case "BannerEndAD":
                    hideBanner();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean isShowTimeAd() {
            // Overrides the parent's true with false.
            return false;
        }

        @Override
        public void showSplashAd(Activity activity, FrameLayout contentLy, SplashCallBack splashCallBack) {
            // A null parameter fails at once without delay; otherwise the splash with "o" is
            // posted to the main looper and shown after 1000 ms, using the activity and container
            // captured by the lambda.
            if (initSplashParameter() == null) {
                LogUtil.e(TAG, "开屏广告参数为空！！不展示开屏");
                splashCallBack.onAdFailed();
                return;
            }
            //延时加载OPPO开屏
            new Handler(Looper.getMainLooper()).postDelayed(() -> CMY.getInstance().showSplash(activity, initSplashParameter(), "o", contentLy, splashCallBack), 1000);
        }
    }

    static class OPPO99AdControl extends BasePlayAllAdControl {
        @Override
        protected AdParameter initSplashParameter() {
            // The builder lambda must return a value, so each of these returns null after setting
            // the IDs.
            return AdParameter.Companion.build(adParameter -> {
                adParameter.setOppoAdParameter(Constants.OPPO_SPLASH_ID);
                return null;
            });
        }

        @Override
        protected AdParameter initBannerParameter() {
            return AdParameter.Companion.build(adParameter -> {
                adParameter.setOppoAdParameter(Constants.OPPO_BANNER_ID);
                return null;
            });
        }

        @Override
        protected AdParameter initNativeParameter() {
            return AdParameter.Companion.build(adParameter -> {
                // Native and insert IDs are joined into one OPPO value, so IDs A and B give "A_B";
                // the KS feed ID is set alongside.
                adParameter.setOppoAdParameter(Constants.OPPO_NATIVE_ID + "_" + Constants.OPPO_INSERT_ID);
                adParameter.setKsAdParameter(Constants.KS_FEED_ID);
                return null;
            });
        }

        @Override
        protected AdParameter initFullParameter() {
            return AdParameter.Companion.build(adParameter -> {
                adParameter.setOppoAdParameter(Constants.OPPO_FULL_VIDEO_ID);
                adParameter.setKsAdParameter(Constants.KS_FULL_VIDEO_ID);
                return null;
            });
        }

        @Override
        protected AdParameter initRewardParameter() {
            return AdParameter.Companion.build(adParameter -> {
                adParameter.setOppoAdParameter(Constants.OPPO_VIDEO_ID);
                return null;
            });
        }

        @Override
        public boolean isShowTimeAd() {
            // True here, false in OPPO103AdControl and OPPO404Control.
            return true;
        }

        @Override
        public void showAd(Activity activity, String adType, String key) {
            // An empty OPPO video ID short-circuits reward requests with result 11; every other
            // case goes to the parent.
            if ("RewardVideoAD".equals(adType)
                    && TextUtils.isEmpty(Constants.OPPO_VIDEO_ID)) {
                YMSDK.getInstance().onResult(11, "抱歉暂无广告");
                return;
            }
            super.showAd(activity, adType, key);
        }

        @Override
        public void showSplashAd(Activity activity, FrameLayout contentLy, SplashCallBack splashCallBack) {
            // Same 1000 ms delayed splash on the main looper as OPPO103AdControl, without the "o"
            // argument.
            if (initSplashParameter() == null) {
                LogUtil.e(TAG, "开屏广告参数为空！！不展示开屏");
                splashCallBack.onAdFailed();
                return;
            }
            //延时加载OPPO开屏
            new Handler(Looper.getMainLooper()).postDelayed(() -> CMY.getInstance().showSplash(activity, initSplashParameter(), contentLy, splashCallBack), 1000);
        }
    }

    /**
     * Only the app, splash and reward video IDs are filled; every other ID returns an empty
     * string.
     */
    static final class OPPO404Control extends BaseLocalAdControl implements AdControl {

        @Override
        protected String initAppID() {
            return Constants.OPPO_APP_ID;
        }

        @Override
        protected String initSplashID() {
            return Constants.OPPO_SPLASH_ID;
        }

        @Override
        protected String initRewardVideoID() {
            return Constants.OPPO_VIDEO_ID;
        }

        @Override
        protected String initBannerID() {
            return "";
        }

        @Override
        protected String initFloatIconID() {
            return "";
        }

        @Override
        protected String initFullVideoID() {
            return "";
        }

        @Override
        protected String initInsertID() {
            return "";
        }

        @Override
        protected String initNativeID() {
            return "";
        }

        @Override
        public boolean isShowTimeAd() {
            return false;
        }


        @Override
        public void showAd(Activity activity, String adType, String key) {
            // Reward requests with an empty OPPO video ID get result 11; any other ad type is
            // ignored, since only RewardVideoAD reaches showRewardVideo.
            if ("RewardVideoAD".equals(adType)
                    && TextUtils.isEmpty(Constants.OPPO_VIDEO_ID)) {
                YMSDK.getInstance().onResult(11, "抱歉暂无广告");
                return;
            }
            if ("RewardVideoAD".equals(adType)) {
                showRewardVideo(key);
            }
        }
    }
}
