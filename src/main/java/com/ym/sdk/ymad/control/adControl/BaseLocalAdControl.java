/*
 * Runs a channel's own ads through the shared LocalAdManager, while subclasses supply only the
 * IDs. initAd sets up the manager for the build variant, then loads or places each ad type whose
 * ID is non-empty. The show methods forward to the manager. Reward and splash results go back to
 * the game through YMSDK.onResult and the caller's SplashCallBack.
 */
package com.ym.sdk.ymad.control.adControl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xm.cmycontrol.callback.RewardCallBack;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.localad.LocalAdManager;
import com.ym.sdk.ymad.utils.Constants;

/**
 * 渠道自家广告（不经 CMY），广告位ID为空的广告不加载
 */
abstract class BaseLocalAdControl implements AdControl {
    protected static final String TAG = Constants.TAG;

    private final LocalAdManager manager = LocalAdManager.getInstance();

    @Override
    public void initAd(Activity activity) {
        // The manager is set for the variant first, then initialised with the app ID; every load
        // below comes after both.
        manager.factory(Constants.variantName);
        manager.init(activity, initAppID());
        initRewardVideoAd(activity);
        initNativeAd(activity);
        if (!TextUtils.isEmpty(initFullVideoID())) {
            manager.loadVideo(LocalAdManager.FULL_SCREEN_VIDEO, initFullVideoID());
        }
        if (!TextUtils.isEmpty(initBannerID())) {
            manager.initBanner(activity, initBannerID());
        }
        // The float icon is shown right after it is set up, with no separate show call.
        if (!TextUtils.isEmpty(initFloatIconID())) {
            manager.initFloatIconAd(activity, initFloatIconID());
            manager.showFloatIconAd();
        }
    }

    @Override
    public void initRewardVideoAd(Activity activity) {
        if (!TextUtils.isEmpty(initRewardVideoID())) {
            manager.loadVideo(LocalAdManager.REWARD_VIDEO, initRewardVideoID());
        }
    }

    @Override
    public void initNativeAd(Activity activity) {
        if (!TextUtils.isEmpty(initNativeID())) {
            manager.initViewAd(activity, LocalAdManager.NATIVE, initNativeID(), Gravity.CENTER);
        }
    }

    void showRewardVideo(String spot) {
        LogUtil.e(TAG, "激励RewardVideoAD--" + spot);
        manager.showRewardVideo(new RewardCallBack() {
            @Override
            public void getReward() {
                // A reward passes the ad spot back as code 12.
                YMSDK.getInstance().onResult(12, spot);
            }

            @Override
            public void rewardFailed(String msg) {
                // Failure is code 11. The spot is sent back only when it is "BUY"; otherwise the
                // message is "".
                YMSDK.getInstance().onResult(11, "BUY".equals(spot) ? spot : "");
            }
        });
    }

    void showNative(Activity activity) {
        manager.show(LocalAdManager.NATIVE);
    }

    void showFullVideo() {
        manager.show(LocalAdManager.FULL_SCREEN_VIDEO);
    }

    void showBanner(Activity activity) {
        manager.showBanner();
    }

    void hideBanner() {
        manager.hideBanner();
    }

    @Override
    public void showSplashAd(Activity activity, FrameLayout contentLy, SplashCallBack splashCallBack) {
        // With no splash ID, the callback fails at once and synchronously, so the caller is not
        // left waiting.
        if (TextUtils.isEmpty(initSplashID())) {
            LogUtil.e(TAG, "开屏广告参数为空！！不展示开屏");
            splashCallBack.onAdFailed();
            return;
        }
        manager.showSplash(activity, initSplashID(), contentLy, splashCallBack);
    }

    /**
     * The ID getters are checked with TextUtils.isEmpty, so "" or null turns that ad type off. The
     * app ID is passed on without a check.
     */
    protected abstract String initAppID();

    protected abstract String initSplashID();

    protected abstract String initBannerID();

    protected abstract String initNativeID();

    protected abstract String initFullVideoID();

    protected abstract String initRewardVideoID();

    protected abstract String initInsertID();

    protected abstract String initFloatIconID();
}
