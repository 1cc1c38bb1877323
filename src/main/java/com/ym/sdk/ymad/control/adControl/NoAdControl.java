/*
 * Ad control that does nothing: init calls are empty, isShowTimeAd is false, and show requests
 * only log.
 */
package com.ym.sdk.ymad.control.adControl;

import android.app.Activity;
import android.widget.FrameLayout;

import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.utils.Constants;

final class NoAdControl implements AdControl {
    @Override
    public void initRewardVideoAd(Activity activity) {

    }

    @Override
    public void initNativeAd(Activity activity) {

    }

    @Override
    public boolean isShowTimeAd() {
        return false;
    }

    @Override
    public void initAd(Activity activity) {

    }

    @Override
    public void showAd(Activity activity, String adType, String key) {
        LogUtil.e(Constants.TAG, "非99或66不跑广告");
        // Only reward requests answer the game, with result 11, so a caller waiting on a reward
        // still gets a result.
        if ("RewardVideoAD".equals(adType)) {
            YMSDK.getInstance().onResult(11, "抱歉暂时没有广告");
        }
    }

    @Override
    public void showSplashAd(Activity activity, FrameLayout contentLy, SplashCallBack splashCallBack) {
        // Splash reports close right away, not failure.
        splashCallBack.onAdClose();
    }
}
