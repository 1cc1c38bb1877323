/*
 * Routes ad requests to the CMY singleton using AdParameter objects that subclasses supply through
 * the abstract init*Parameter methods; a null parameter switches that ad type off, both when
 * loading and when showing. initAd loads the native ad, then full-screen video, then reward video,
 * then the banner, and finally the optional float icon through LocalAdManager, passing
 * isShowTimeAd() to each CMY load. The show helpers log and forward a placement key, plus an
 * optional extra argument, to the matching CMY call. Reward videos share the gameSpot field with
 * their callback and keep Constants.playingState true from show until a callback fires.
 */
package com.ym.sdk.ymad.control.adControl;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.xm.cmycontrol.AdParameter;
import com.xm.cmycontrol.callback.RewardCallBack;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.CMY;
import com.ym.sdk.ymad.localad.LocalAdManager;
import com.ym.sdk.ymad.utils.AppUtil;
import com.ym.sdk.ymad.utils.Constants;
import com.ym.sdk.ymad.utils.UIHandler;

abstract class BaseNormalAdControl implements AdControl {
    protected static final String TAG = Constants.TAG;
    /**
     * Read once when the class loads, so later changes to isHideNativeByScreen are not seen; only
     * the exact string "true" lets hideNativeAd hide the native ad.
     */
    private static String isHideNative = YMSDK.getParams("isHideNativeByScreen");
    /**
     * Placement key of the latest showRewardVideo call; the reward callbacks read it when they
     * fire, so they report whichever call set it last.
     */
    private String gameSpot = "";

    /**
     * Each ad type loads only when its parameter method returns non-null; each parameter method is
     * called once for the check and again for the load.
     */
    @Override
    public void initAd(Activity activity) {
        LogUtil.d(TAG, "CMY初始化--");

        if (initNativeParameter() != null) {
            LogUtil.d(TAG, "CMY 插屏初始化");
            CMY.getInstance().initNative(activity, initNativeParameter(), isShowTimeAd(), AppUtil.getMarginArray("FeedAdPosition"));
        }
        if (initFullParameter() != null) {
            LogUtil.d(TAG, "CMY 全屏视频初始化");
            CMY.getInstance().loadFullScreenVideo(activity, initFullParameter(), isShowTimeAd());
        }
        if (initRewardParameter() != null) {
            LogUtil.d(TAG, "CMY 激励视频初始化");
            CMY.getInstance().loadRewardVideo(activity, initRewardParameter(), isShowTimeAd());
        }
        // The banner runs after the native and video loads and applies its own null and ShowBanner
        // checks.
        initBanner(activity);
        //初始化迷你小窗
        if (!TextUtils.isEmpty(initFloatIconParameter())) {
            // Reached only when a subclass overrides initFloatIconParameter with a non-empty
            // value; the manager is set up for Constants.variantName before init, and the icon is
            // shown right after init.
            LocalAdManager.getInstance().factory(Constants.variantName);
            LocalAdManager.getInstance().initFloatIconAd(activity, initFloatIconParameter());
            LocalAdManager.getInstance().showFloatIconAd();
        }
    }

    /**
     * Reloads only the reward video, with the same null check as initAd.
     */
    @Override
    public void initRewardVideoAd(Activity activity) {
        if (initRewardParameter() != null) {
            LogUtil.d(TAG, "CMY 激励视频初始化");
            CMY.getInstance().loadRewardVideo(activity, initRewardParameter(), isShowTimeAd());
        }
    }

    /**
     * Reloads only the native ad, with the same parameter and FeedAdPosition margins as initAd.
     */
    @Override
    public void initNativeAd(Activity activity) {
        if (initNativeParameter() != null) {
            LogUtil.d(TAG, "CMY 插屏初始化");
            CMY.getInstance().initNative(activity, initNativeParameter(), isShowTimeAd(), AppUtil.getMarginArray("FeedAdPosition"));
        }

    }

    /**
     * 初始化Banner
     */
    protected void initBanner(Activity activity) {
        // A null banner parameter stops here with an error log; otherwise the banner is created
        // only when ShowBanner is exactly "1".
        if (initBannerParameter() == null) {
            LogUtil.e(TAG, "banner 参数为空！！不展示 banner");
            return;
        }
        if ("1".equals(YMSDK.getParams("ShowBanner"))) {
            int marginTop = 0;
            //包名含 rzhcr 时 banner 额外留出边距
            if (YMSDK.mainappref.getPackageName().contains("rzhcr")) {
                // The margin applies only when the package name contains this marker; otherwise
                // the top margin stays 0.
                marginTop = 70;
            }
            // The third argument is BannerPosition equal to "1", and the fourth is true only for
            // the fixed landscape constant, so sensor or reverse landscape gives false; for
            // example BannerPosition "0" in a fixed-landscape activity passes false, true.
            CMY.getInstance().initBanner(activity, initBannerParameter(), "1".equals(YMSDK.getParams("BannerPosition")), (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE), marginTop);
            // After 500 ms the banner is hidden again when mainBannerShow is "0", so ShowBanner
            // "1" with mainBannerShow "0" creates the banner and then hides it; any other value
            // leaves it alone.
            UIHandler.delayRunnable(() -> {
                //主界面不显示Banner
                if ("0".equals(YMSDK.getParams("mainBannerShow"))) {
                    LogUtil.d(TAG, "主界面不显示Banner!!");
                    CMY.getInstance().hideBanner();
                }
            }, 500);
        } else {
            LogUtil.e(TAG, "不显示Banner！如有错误，请查看数据库 ShowBanner 字段!");
        }
    }

    /**
     * 场景视频
     *
     * @param activity 上下文
     * @param s        广告点位
     */
    void showSceneVideo(Activity activity, String s) {
        LogUtil.e(TAG, "场景SceneVideoAD--" + s);
        // When the full parameter is null the call returns without any result callback, unlike
        // showRewardVideo.
        if (initFullParameter() == null) {
            return;
        }
        CMY.getInstance().showFullScreenVideo(activity, s);
    }

    /**
     * 场景视频
     *
     * @param activity 上下文
     * @param s        广告点位
     */
    void showSceneVideo(Activity activity, String s, String other) {
        LogUtil.e(TAG, "场景SceneVideoAD--" + s);
        if (initFullParameter() == null) {
            return;
        }
        CMY.getInstance().showFullScreenVideo(activity, s, other);
    }

    /**
     * 激励视频
     *
     * @param activity 上下文
     * @param s        广告点位
     */
    void showRewardVideo(Activity activity, String s) {
        LogUtil.e(TAG, "激励RewardVideoAD--" + s);
        // Stored before the null check, so even the no-ad path updates the spot.
        gameSpot = s;
        if (initRewardParameter() == null) {
            // Without a reward parameter the game gets result 11 at once, and no callback or
            // playing flag is set.
            YMSDK.getInstance().onResult(11, "抱歉，暂无广告");
            return;
        }
        // A new callback is added on each call; getReward reports 12 with the spot, and
        // rewardFailed reports 11 with the spot only when it is "BUY" and with an empty string
        // otherwise; both clear playingState.
        CMY.getInstance().addRewardCallBack(new RewardCallBack() {
            @Override
            public void getReward() {
                YMSDK.getInstance().onResult(12, gameSpot);
                //回调之后，播放状态设为未播放
                Constants.playingState = false;
            }

            @Override
            public void rewardFailed(String msg) {
                LogUtil.i(TAG, "reward failed" + gameSpot);
                if (gameSpot.equals("BUY")) {
                    YMSDK.getInstance().onResult(11, gameSpot);
                } else {
                    YMSDK.getInstance().onResult(11, "");
                }
                //回调之后，播放状态设为未播放
                Constants.playingState = false;
            }
        });
        // Set just before showing, so it stays true until one of the callbacks resets it.
        Constants.playingState = true;
        CMY.getInstance().showRewardVideo(activity, s);
    }

    /**
     * 激励视频
     *
     * @param activity 上下文
     * @param s        广告点位
     */
    void showRewardVideo(Activity activity, String s, String other) {
        // Same flow as the two-argument overload, with other also passed to CMY.showRewardVideo.
        LogUtil.e(TAG, "激励RewardVideoAD--" + s);
        gameSpot = s;
        if (initRewardParameter() == null) {
            YMSDK.getInstance().onResult(11, "抱歉，暂无广告");
            return;
        }
        CMY.getInstance().addRewardCallBack(new RewardCallBack() {
            @Override
            public void getReward() {
                YMSDK.getInstance().onResult(12, gameSpot);
                //回调之后，播放状态设为未播放
                Constants.playingState = false;
            }

            @Override
            public void rewardFailed(String msg) {
                LogUtil.i(TAG, "reward failed" + gameSpot);
                if (gameSpot.equals("BUY")) {
                    YMSDK.getInstance().onResult(11, gameSpot);
                } else {
                    YMSDK.getInstance().onResult(11, "");
                }
                //回调之后，播放状态设为未播放
                Constants.playingState = false;
            }
        });
        Constants.playingState = true;
        CMY.getInstance().showRewardVideo(activity, s, other);
    }

    /**
     * 非激励视频广告
     *
     * @param activity 上下文
     * @param s        广告点位
     */
    void showCPAD(Activity activity, String s) {
        // CPAD requests are served as native ads, so the native parameter decides whether anything
        // shows.
        LogUtil.e(TAG, "插屏CPAD--" + s);
        showNativeAd(activity, s);
    }

    void showCPAD(Activity activity, String nativeKey, String other) {
        LogUtil.e(TAG, "插屏CPAD--" + nativeKey);
        showNativeAd(activity, nativeKey, other);
    }

    /**
     * 提供给游戏的接口
     *
     * @param activity 上下文
     * @param s        广告点位
     */
    void showNativeAd(Activity activity, String s) {
        LogUtil.e(TAG, "信息流插屏显示--" + s);
        // Returns silently when the native parameter is null.
        if (initNativeParameter() == null) {
            return;
        }
        CMY.getInstance().showNative(activity, s);
    }

    /**
     * 提供给游戏的接口
     *
     * @param activity 上下文
     * @param s        广告点位
     */
    void showNativeAd(Activity activity, String s, String other) {
        LogUtil.e(TAG, "信息流插屏显示--" + s);
        if (initNativeParameter() == null) {
            return;
        }
        CMY.getInstance().showNative(activity, s, other);
    }

    /**
     * 隐藏信息流插屏
     */
    void hideNativeAd() {
        LogUtil.e(TAG, "信息流插屏关闭--" + isHideNative);
        // Depends only on the static isHideNative flag; any value but "true" leaves just the log.
        if ("true".equals(isHideNative)) {
            CMY.getInstance().hideNative();
        }
    }

    /**
     * 提供给游戏的接口
     *
     * @param activity 上下文
     * @param s        广告点位
     */
    void showBanner(Activity activity, String s) {
        // No parameter check here; the call always goes to CMY.
        LogUtil.e(TAG, "展示banner--" + s);
        CMY.getInstance().showBanner(activity, s);
    }

    /**
     * 提供给游戏的接口
     *
     * @param activity 上下文
     * @param s        广告点位
     */
    void showBanner(Activity activity, String s, String other) {
        LogUtil.e(TAG, "展示banner--" + s);
        CMY.getInstance().showBanner(activity, s, other);
    }

    /**
     * 提供给游戏的接口
     */
    void hideBanner() {
        LogUtil.e(TAG, "隐藏banner--");
        CMY.getInstance().hideBanner();
    }

    /**
     * 展示开屏广告
     */
    @Override
    public void showSplashAd(Activity activity, FrameLayout contentLy, SplashCallBack splashCallBack) {
        // A null splash parameter fails at once through onAdFailed, so splashCallBack must be
        // non-null.
        if (initSplashParameter() == null) {
            LogUtil.e(TAG, "开屏广告参数为空！！不展示开屏");
            splashCallBack.onAdFailed();
            return;
        }
        CMY.getInstance().showSplash(activity, initSplashParameter(), contentLy, splashCallBack);
    }

    /**
     * 不同分包都有不同的初始化参数，传递给基类
     *
     * @return CMY sdk需要用到的初始化参数
     */
    protected abstract AdParameter initSplashParameter();

    /**
     * 不同分包都有不同的初始化参数，传递给基类
     *
     * @return CMY sdk需要用到的初始化参数
     */
    protected abstract AdParameter initBannerParameter();

    /**
     * 不同分包都有不同的初始化参数，传递给基类
     *
     * @return CMY sdk需要用到的初始化参数
     */
    protected abstract AdParameter initNativeParameter();

    /**
     * 不同分包都有不同的初始化参数，传递给基类
     *
     * @return CMY sdk需要用到的初始化参数
     */
    protected abstract AdParameter initFullParameter();

    /**
     * 不同分包都有不同的初始化参数，传递给基类
     *
     * @return CMY sdk需要用到的初始化参数
     */
    protected abstract AdParameter initRewardParameter();

    /**
     * 迷你小窗参数，为空时不初始化迷你小窗
     *
     * @return 迷你小窗初始化参数
     */
    protected String initFloatIconParameter() {
        // The empty default makes initAd skip the float icon.
        return "";
    }
}
