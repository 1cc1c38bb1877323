/*
 * Central store of shared strings and ad IDs. Literal static final Strings are compile-time
 * constants that Java inlines into callers, so reading one does not initialize this class.
 * Touching any other field runs the whole static initializer once, which reads every ID through
 * YMSDK.getParams in textual order. The values are fixed from that moment, so the YMSDK params
 * must be available before the first such access. Non-final fields such as TAG, showSplashId,
 * idType and the two flags can be reassigned and act as process-wide state.
 */
package com.ym.sdk.ymad.utils;

import com.ym.sdk.YMSDK;

public class Constants {
    /**
     * Not final, so it is not inlined. BannerAD builds its own tag from this when BannerAD
     * initializes, so a later reassignment does not reach that tag.
     */
    public static String TAG = "ymad";
    /**
     * Channel identifier strings; as literals they are inlined wherever they are used.
     */
    public static final String DESC_OPPO = "oppo";
    public static final String DESC_VIVO = "vivo";
    public static final String DESC_KS = "ks";
    public static final String DESC_DY = "dy";
    public static final String DESC_XIAOMI = "xmad";
    public static final String DESC_ESS = "ym_cy_233ad";
    public static final String DESC_XIAOWO = "xiaowo";
    public static final String DESC_DOU_YIN = "ym_cy_dyad";
    public static final String DESC_HW_MIX = "ym_cy_hwad";
    public static final String DESC_OPPO_MIX = "ym_cy_oppoad";
    public static final String DESC_VIVO_MIX = "ym_cy_vivoad";
    public static final String DESC_KS_MIX = "ym_cy_ksad";
    public static final String DESC_OPPO_OFFICIAL = "ym_oppoad";
    public static final String DESC_VIVO_OFFICIAL = "ym_vivoad";
    /**
     * AD_TYPE_SHOW_BANNER and PARAM_KEY_SHOW_BANNER hold the same text, so a string comparison
     * cannot tell them apart.
     */
    public static final String AD_TYPE_CPAD = "CPAD";
    public static final String AD_TYPE_HIDE_BANNER = "HideBanner";
    public static final String AD_TYPE_SHOW_BANNER = "ShowBanner";
    public static final String AD_TYPE_BANNER_START = "BannerStartAD";
    public static final String AD_TYPE_BANNER_END = "BannerEndAD";
    public static final String AD_TYPE_NATIVE_START = "NativeStartAD";
    public static final String AD_TYPE_NATIVE_END = "NativeEndAD";
    public static final String AD_TYPE_SCENE_VIDEO = "SceneVideoAD";
    public static final String AD_TYPE_REWARD_VIDEO = "RewardVideoAD";
    public static final String BUSINESS_TYPE = "CMY";
    public static final String PARAM_KEY_BANNER_POSITION = "BannerPosition";
    public static final String PARAM_KEY_SHOW_BANNER = "ShowBanner";
    public static final String PARAM_KEY_MAIN_BANNER_SHOW = "mainBannerShow";
    public static final String PARAM_KEY_INSERT_AD_POSITION = "InsertAdtPosition";
    public static final String PARAM_KEY_FEED_AD_POSITION = "FeedAdPosition";
    /**
     * Mode codes are strings, not ints, so they must be compared with equals.
     */
    public static final String AD_MODE_OPPO = "2";
    public static final String AD_MODE_VIVO = "1";
    public static final String AD_MODE_DOUYIN = "3";
    public static final String AD_MODE_DOUYIN_EXPAND = "4";
    public static final String ORIGINAL_OPPO_SPLASH = "oppo_splash";
    public static final String ORIGINAL_OPPO_REWARD = "oppo_RewardVideo";
    /**
     * BannerAD compares YDK_99 with YMSDK.ydk to allow a banner load on every showAd, not only the
     * first.
     */
    public static final String YDK_103 = "103";
    public static final String YDK_404 = "404";
    public static final String YDK_99 = "99";
    /**
     * Read once at class initialization; a parameter set in YMSDK afterwards is not seen here.
     */
    public static String variantName = YMSDK.getParams("variantName");
    public static String appName = YMSDK.getParams("gameName");
    //oppo
    public static String OPPO_APP_ID = YMSDK.getParams("OPPOADAppID");
    public static String OPPO_INSERT_ID = YMSDK.getParams("OPPOADInsertID");
    public static String OPPO_FULL_VIDEO_ID = YMSDK.getParams("OPPOADInsertVideoID");
    public static String OPPO_VIDEO_ID = YMSDK.getParams("OPPOADVideoID");
    public static String OPPO_NATIVE_ID = YMSDK.getParams("OPPOADNativeID");
    public static String OPPO_BANNER_ID = YMSDK.getParams("OPPOADBannerID");
    public static String OPPO_SPLASH_ID = YMSDK.getParams("OPPOADSplashID");//开屏

    //vivo
    public static String VIVO_APP_ID = YMSDK.getParams("VIVOADAppID");
    public static String VIVO_SPLASH_ID = YMSDK.getParams("VIVOADSplashID");
    public static String VIVO_BANNER_ID = YMSDK.getParams("VIVOADBannerID");
    public static String VIVO_REWARD_ID = YMSDK.getParams("VIVOADRewardID");
    public static String VIVO_NATIVE_ID = YMSDK.getParams("VIVOADNativeID");
    public static String VIVO_INSERT_ID = YMSDK.getParams("VIVOADInterstitialID");
    public static String VIVO_FULL_VIDEO_ID = YMSDK.getParams("VIVOADFullVideoID");
    public static String VIVO_FLOAT_ICON_ID = YMSDK.getParams("VIVOADFloatIconID");

    public static String CSJ_APP_ID = YMSDK.getParams("CSJAppID");
    public static String CSJ_INTER_ID = YMSDK.getParams("CSJInsertID");
    public static String CSJ_VIDEO_ID = YMSDK.getParams("CSJVideoID");
    public static String CSJ_FULL_VIDEO_ID = YMSDK.getParams("CSJFullVideoID");
    public static String CSJ_BANNER_ID = YMSDK.getParams("CSJBannerID");
    public static String CSJ_SPLASH_ID = YMSDK.getParams("CSJSplashID");
    public static String CSJ_FEED_ID = YMSDK.getParams("CSJFeedID");
    //ks
    public static String KS_APP_ID = "".equals(YMSDK.getParams("KSAppID")) ? "1" : YMSDK.getParams("KSAppID");
    public static String KS_SPLASH_ID = "".equals(YMSDK.getParams("KSSplashID")) ? "1" : YMSDK.getParams("KSSplashID");
    public static String KS_BANNER_ID = "".equals(YMSDK.getParams("KSBannerID")) ? "1" : YMSDK.getParams("KSBannerID");
    public static String KS_FEED_ID = "".equals(YMSDK.getParams("KSFeedID")) ? "1" : YMSDK.getParams("KSFeedID");
    public static String KS_VIDEO_ID = "".equals(YMSDK.getParams("KSVideoID")) ? "1" : YMSDK.getParams("KSVideoID");
    public static String KS_FULL_VIDEO_ID = "".equals(YMSDK.getParams("KSFullVideoID")) ? "1" : YMSDK.getParams("KSFullVideoID");


    public static String GDT_APP_ID = YMSDK.getParams("GDTAppID");
    public static String GDT_INTER_ID = YMSDK.getParams("GDTInsertID");
    public static String GDT_VIDEO_ID = YMSDK.getParams("GDTVideoID");
    public static String GDT_FULL_VIDEO_ID = YMSDK.getParams("GDTFullVideoID");
    public static String GDT_BANNER_ID = YMSDK.getParams("GDTBannerID");
    public static String GDT_SPLASH_ID = YMSDK.getParams("GDTSplashID");
    // 小米广告SDK
    public static final String XIAOMI_APP_ID = YMSDK.getParams("XM_Ad_APPID");
    public static final String XIAOMI_SPLASH_ID = YMSDK.getParams("XM_SPLASHID");
    public static final String XIAOMI_INSERT_ID = YMSDK.getParams("XM_INSERTID");
    public static final String XIAOMI_REWARD_ID = YMSDK.getParams("XM_REWARDID");
    public static final String XIAOMI_BANNER_ID = YMSDK.getParams("XM_BANNERID");
    public static final String XIAOMI_NATIVE_ID = YMSDK.getParams("XM_NATIVEID");

    //展示广告类型
    public static final String STAY_AD_NATIVE = "native";
    public static final String STAY_AD_REWARD_VIDEO = "rewardVideo";
    public static final String STAY_AD_FULL_SCREEN_VIDEO = "fullScreenVideo";
    /**
     * Event key names, kept as literals so callers inline them.
     */
    public static final String KEY_NAME_LOAD = "onload";
    public static final String KEY_NAME_SHOW = "onshow";
    public static final String KEY_NAME_CLICK = "onclick";
    public static final String KEY_NAME_CLOSE = "closed";
    public static final String KEY_NAME_ERROR = "RR";
    public static final String KEY_NAME_CALL = "oncall";

    /**
     * Fully qualified activity class name, kept as a literal.
     */
    public static final String UNITY_ACTIVITY_PACKAGE_NAME = "com.qiyimao.UnityPlayerActivity";
    //闪屏广告展示状态
    public static String showSplashId = "ff";

    public static String OW_APP_ID = YMSDK.getParams("OnewayPublishID");
    public static String OW_VIDEO_ID = YMSDK.getParams("OnewayRewardID");
    public static String OW_FULL_VIDEO_ID = YMSDK.getParams("OnewayFullVideoID");
    /**
     * Starts as "Local"; being non-final, its value depends on whatever assigns it later.
     */
    public static String idType = "Local";

    /**
     * Process-wide flags: playingState starts false and isUnityStop starts true.
     */
    public static boolean playingState = false;
    public static boolean isUnityStop = true;
    /**
     * Read once like the other getParams fields; it is final but not inlined.
     */
    public static final String NBSDK_VALUE = YMSDK.getParams("nbsdk_value");

}
