/*
 * Keeps one static banner for the Xiaomi channel; show and hide do nothing until initBanner has
 * run.
 */
package com.ym.sdk.ymad.localad.xiaomi;

import android.app.Activity;

/**
 * 小米渠道自家广告：横幅由小米广告 SDK 展示
 */
public final class XiaomiLocalAd {

    private static BannerAD bannerAD;

    public static void initBanner(Activity activity, String bannerId, boolean topBanner) {
        // Each call replaces the stored banner, so later show and hide calls act on the newest
        // one.
        bannerAD = new BannerAD();
        bannerAD.initAd(activity, bannerId, topBanner);
    }

    public static void showBanner() {
        if (bannerAD != null) {
            bannerAD.showAd();
        }
    }

    public static void hideBanner() {
        if (bannerAD != null) {
            bannerAD.hideAd();
        }
    }
}
