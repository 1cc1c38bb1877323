/*
 * Single entry point for the game. init picks a channel ad control from the build variant and ydk,
 * starts CMY for some schemes, then shows a splash ad. ADEvent, pay and the dialogs all use the
 * activity stored by init. Results go back as integer codes through onResult to the registered
 * IYMSDKListener. Settings are read once from a properties file in assets.
 */
package com.ym.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.channel.sdk.ChannelSDK;
import com.montgame.unifiedlog.UnifyLog;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.listener.IYMSDKListener;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.control.adControl.AdControl;
import com.ym.sdk.ymad.control.cmyControl.CMYControl;
import com.ym.sdk.ymad.utils.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class YMSDK {

    private static final String TAG = "YMSDK";
    private static final String PARAMS_FILE = "ymsdk.properties";

    /**
     * Set by YMApplication.onCreate; getParams needs it before its first call.
     */
    public static Application mainappref;
    /** 后台下发的广告方案：99 全部广告，103 渠道广告，404 本地广告，"" 暂无 */
    public static String ydk = "";

    private static Properties params;
    private static YMSDK instance;

    /**
     * Optional: while it is null, onResult only logs.
     */
    private IYMSDKListener listener;
    private Activity activity;
    private AdControl adControl;

    public static YMSDK getInstance() {
        if (instance == null) {
            instance = new YMSDK();
        }
        return instance;
    }

    /**
     * 读取 assets 里的游戏配置
     *
     * @return 配置值，没有该键时为 ""
     */
    public static String getParams(String key) {
        if (params == null) {
            params = new Properties();
            // The file is read only on the first call; later calls reuse params.
            try (InputStream in = mainappref.getAssets().open(PARAMS_FILE)) {
                params.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                // On failure, params stays an empty Properties, so every key returns "" and the
                // file is not read again.
                LogUtil.e(TAG, "读取配置失败：" + e.getMessage());
            }
        }
        return params.getProperty(key, "");
    }

    public void setListenerCallback(IYMSDKListener listener) {
        this.listener = listener;
    }

    public void onResult(int code, String msg) {
        LogUtil.d(TAG, "onResult code=" + code + ",msg=" + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread, so the runnable finishes before this
        // returns; otherwise it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * 按渠道和广告方案选择广告控制，启动 CMY 聚合广告，并展示开屏广告
     */
    public void init(Activity activity) {
        this.activity = activity;
        // An unknown variant or ydk gives NoAdControl, so adControl is non-null after init.
        adControl = AdControl.choose(Constants.variantName, ydk);
        LogUtil.d(TAG, "init variantName=" + Constants.variantName + ",ydk=" + ydk + ",adControl=" + adControl.getClass().getSimpleName());
        CMYControl cmyControl = CMYControl.choose(Constants.variantName);
        // CMY runs only for ydk 99 or 103, and only when the variant has a CMY control. Its scheme
        // comes back as code 15 and its version as code 16.
        if (cmyControl != null && (Constants.YDK_99.equals(ydk) || Constants.YDK_103.equals(ydk))) {
            cmyControl.loadCMY(activity, false, (scheme, version) -> {
                onResult(15, scheme);
                onResult(16, version);
            });
        }
        // The splash is requested after initAd has set up the control, and it covers the
        // activity's content view.
        adControl.initAd(activity);
        adControl.showSplashAd(activity, activity.findViewById(android.R.id.content), new SplashCallBack() {
            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "开屏广告展示");
            }

            @Override
            public void onAdClose() {
                LogUtil.d(TAG, "开屏广告关闭");
            }

            @Override
            public void onAdFailed() {
                LogUtil.d(TAG, "开屏广告失败");
            }
        });
    }

    /**
     * These lifecycle hooks only log.
     */
    public void onCreate() {
        LogUtil.v(TAG, "onCreate");
    }

    public void onStart() {
        LogUtil.v(TAG, "onStart");
    }

    public void onResume() {
        LogUtil.v(TAG, "onResume");
    }

    public void onPause() {
        LogUtil.v(TAG, "onPause");
    }

    public void onStop() {
        LogUtil.v(TAG, "onStop");
    }

    public void onBackPress() {
        LogUtil.v(TAG, "onBackPress");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.v(TAG, "onRequestPermissionsResult requestCode=" + requestCode);
    }

    public void ADEvent(String adType, String adSpot) {
        LogUtil.d(TAG, "ADEvent adType=" + adType + ",adSpot=" + adSpot);
        // Ignored until init has chosen a control.
        if (adControl != null) {
            adControl.showAd(activity, adType, adSpot);
        }
    }

    /**
     * 渠道支付，结果经 onResult 返回：6 成功，7 失败，8 取消
     */
    public void pay(String payCode) {
        LogUtil.d(TAG, "pay payCode=" + payCode);
        // Any result other than success or cancel is reported as a failure, code 7.
        ChannelSDK.pay(activity, payCode, (result, code) -> {
            if (result == ChannelSDK.PAY_SUCCESS) {
                onResult(6, code);
            } else if (result == ChannelSDK.PAY_CANCELLED) {
                onResult(8, code);
            } else {
                onResult(7, code);
            }
        });
    }

    public void exit() {
        // Only the positive button finishes the activity; cancel just closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> activity.finish())
                .setNegativeButton("取消", null)
                .show();
    }

    public void moreGame() {
        ChannelSDK.moreGame(activity);
    }

    public void aboutInfo() {
        // A missing key shows as empty text, since getParams returns "" for it.
        new AlertDialog.Builder(activity)
                .setTitle("关于")
                .setMessage("游戏名称：" + getParams("gameName") + "\n著作权人：" + getParams("softCompany"))
                .setPositiveButton("确定", null)
                .show();
    }

    public void CountlyLevel(String event, String value) {
        LogUtil.d(TAG, "CountlyLevel " + event + ":" + value);
        // Logged, then forwarded unchanged to UnifyLog.
        UnifyLog.getInstance().onEvent(event, value);
    }
}
