/*
 * Shows a banner ad in a container attached to an activity's content view, and retries the load a
 * few times when it fails. initAd must run first: it adds the container, creates the MMAdBanner
 * and builds the config bound to that container, and showAd or a retry would dereference a null
 * bannerAd or adConfig without it. showAd clears and reveals the container, then starts a load.
 * onBannerAdLoaded shows the first ad with this object as action listener, while
 * onBannerAdLoadError schedules a retry. hideAd only hides the container and leaves the banner
 * itself alone.
 */
package com.ym.sdk.ymad.localad.xiaomi;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.R;
import com.ym.sdk.ymad.utils.Constants;
import com.ym.sdk.ymad.utils.UIHandler;

import java.util.List;

class BannerAD implements MMAdBanner.BannerAdListener, MMBannerAd.AdBannerActionListener {

    private static final String TAG = Constants.TAG + ":banner";

    private MMAdBanner bannerAd;
    private MMAdConfig adConfig;
    private FrameLayout adContainer;
    /**
     * Static, so shared by every BannerAD instance: once showAd has passed anywhere in the
     * process, later calls load only when YMSDK.ydk equals YDK_99.
     */
    private static volatile boolean isFirst = true;

    /**
     * Counts retries since the last shown ad and is reset only by onAdShow, so once three retries
     * are spent, a later failed load is not retried until an ad shows.
     */
    private int retryCount;
    private static final int MAX_RETRY_COUNT = 3;

    public void initAd(Activity activity, String bannerId, boolean topBanner) {
        LogUtil.d(TAG, "call init ad, id is = " + bannerId);
        initView(activity, topBanner);
        bannerAd = new MMAdBanner(activity, bannerId);
        bannerAd.onCreate();
        initAdConfig(activity);
    }

    public void showAd() {
        LogUtil.e(TAG, "banner call show");
        // Returning early also skips the clear and reveal, so a container hidden by hideAd stays
        // hidden.
        if (!isShowAdAgain()) {
            return;
        }
        // Clearing drops the previous banner's views so the new ad renders into an empty
        // container.
        clearAdContainer();
        showAdContainer();
        bannerAd.load(adConfig, this);
    }


    public void hideAd() {
        LogUtil.d(TAG, "banner call hide");
        hideAdContainer();
    }


    @Override
    public void onBannerAdLoaded(List<MMBannerAd> ads) {
        LogUtil.d(TAG, "banner onBannerAdLoaded");
        // Only the first ad in the list is shown; a null or empty list is ignored and does not
        // start a retry.
        if (ads != null && ads.size() > 0) {
            ads.get(0).show(this);
        }
    }

    @Override
    public void onBannerAdLoadError(MMAdError error) {
        LogUtil.d(TAG, "banner onError, errCode = " + error.errorCode + ", errMsg = " + error.errorMessage);
        // Trace: errors one to three each reload after 1000 ms as retryCount goes 1, 2, 3; the
        // fourth error raises it to 4 and stops. The count is bumped inside the delayed task, not
        // when the error arrives.
        UIHandler.delayRunnable(new Runnable() {
            @Override
            public void run() {
                if (++retryCount <= MAX_RETRY_COUNT) {
                    bannerAd.load(adConfig, BannerAD.this);
                }
            }
        }, 1000L);
    }

    @Override
    public void onAdShow() {
        LogUtil.d(TAG, "banner onAdShow");
        resetRetryCount();
    }

    @Override
    public void onAdClicked() {
        LogUtil.d(TAG, "banner onAdClicked");
    }

    @Override
    public void onAdDismissed() {
        LogUtil.d(TAG, "banner onAdDismissed");
    }

    @Override
    public void onAdRenderFail(int errCode, String errMsg) {
        LogUtil.d(TAG, "banner onAdRenderFail, errCode:" + errCode + ", errMsg: " + errMsg);
    }

    private void initView(Activity activity, boolean topBanner) {
        FrameLayout activityRoot = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated with no parent, so the layout params built below alone decide its size and
        // placement.
        adContainer = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.xmad_layout_ad_banner, null);
        adContainer.setBackgroundColor(Color.TRANSPARENT);
        // Full width and content height; gravity defaults to bottom and switches to top only when
        // topBanner is set.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(marginLayoutParams);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (topBanner) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request halves the width, e.g. a
        // 2340-pixel-wide display gives a 1170-pixel banner; other landscape modes keep full
        // width.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            params.width = display.getWidth() / 2;
        }
        activityRoot.addView(adContainer, params);
    }

    private void initAdConfig(Activity activity) {
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // Fixed image and view sizes handed to the SDK. The banner is bound to adContainer, so
        // initView has to run before this, as initAd does.
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 360;
        adConfig.viewHeight = 54;
        adConfig.setBannerContainer(adContainer);
        adConfig.setBannerActivity(activity);
    }

    private boolean isShowAdAgain() {
        // The flag is cleared on every passing call, including one let through by the YDK_99 path.
        if (isFirst || Constants.YDK_99.equals(YMSDK.ydk)) {
            isFirst = false;
            return true;
        }
        return false;
    }

    private void showAdContainer() {
        // The null check covers a show or hide before initAd; the visibility change is posted
        // through UIHandler rather than applied directly.
        if (adContainer != null) {
            UIHandler.post(() -> adContainer.setVisibility(View.VISIBLE));
        }
    }

    private void hideAdContainer() {
        if (adContainer != null) {
            UIHandler.post(() -> adContainer.setVisibility(View.GONE));
        }
    }

    private void clearAdContainer() {
        if (adContainer != null) {
            UIHandler.post(() -> adContainer.removeAllViews());
        }
    }

    private void resetRetryCount() {
        retryCount = 0;
    }
}
