/*
 * Hosts the Unity player as the game's activity and bridges it to the YM SDK. Creation builds the
 * player, registers the ad bridge and SDK listener, initializes the SDK and background music, then
 * sends startup flags to Unity. Unity calls public methods such as Pay, ADEvent and OnExitGame.
 * The SDK answers through one listener, whose integer codes are switched on the main thread into
 * UnitySendMessage calls, toasts and ad-manager callbacks. Lifecycle and input events are
 * forwarded to both the player and the SDK.
 */
package com.ym.crackgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cg.R;
import com.crackInterface.CrackAdMgr;
import com.montgame.unifiedlog.UnifyLog;
import com.unity3d.player.UnityPlayer;
import com.ym.sdk.YMSDK;
import com.ym.sdk.constant.Constants;
import com.ym.sdk.listener.IYMSDKListener;
import com.ym.sdk.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class UnityPlayerActivity extends Activity {

	/**
	 * Both are set in setCrackUnityPlayer to the newest instance. mContext is the context used for
	 * ad-failure toasts.
	 */
	public static UnityPlayerActivity mInstance;
    public static Activity mContext;

    private LoadingProgressBar loadingBar = new LoadingProgressBar();

    /**
     * Unity object and method that buySuccess, buyFaid and buyCancel report to. The most recent
     * Pay call sets them, so results go to the last caller; both are empty until the first Pay.
     */
    private static String UnityGameObjectName = "";
    private static String unityRecallNameString = "";

    /**
     * Set on every Pay call; the result handlers here never clear them.
     */
    public static int M_payCode;

    public static boolean M_thirdPay_flag;
    protected UnityPlayer mUnityPlayer;

    /**
     * Only read when logging a successful ad in case 12. Inside ADEvent, the parameter of the same
     * name shadows it.
     */
    private static String ADSpot = "0";
    private static final String TAG = "UnityPlayer";

    /**
     * Read when the instance is created. It is compared exactly with the no-ad channels and by
     * substring with the channel families, so "ym_oppo" also passes the "oppo" check.
     */
    private final String variantName = YMSDK.getParams("variantName");

    /**
     * HideSplash removes this view from the player and then nulls it, so later calls do nothing.
     */
    private static ImageView logoView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// On API 28 and above the game draws into the display cutout area; older versions keep the
		// default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		disableAPIDialog();

		// Must run before the UnitySendMessage calls below, because it creates the Unity player.
		initGame();

		UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsShowVersion", "false");
		UnityPlayer.UnitySendMessage("PlatformSetting", "IsShowUnityToast", "false");
		// For the no-ad variant, feeds code 9 with "true" into the SDK. The listener's case 9
		// turns that code into SetIsShowMoreGame and a MoreGame ad event.
		if (AppConstants.CHANNEL_OPPO_NO_AD.equals(variantName)) {
			YMSDK.getInstance().onResult(9, "true");
		}
		// Requests the service button ad only when ydk differs from "99" and the variant contains
		// either family name. For example, "ym_vivo" qualifies through its "vivo" substring.
		if (!AppConstants.YDK_99.equals(YMSDK.ydk) && (variantName.contains(AppConstants.CHANNEL_OPPO) || variantName.contains(AppConstants.CHANNEL_VIVO))) {
			YMSDK.getInstance().ADEvent("ServiceButton", "50,100");
		}
		UnifyLog.getInstance().init(this, YMSDK.ydk);
    }


	// Suppresses the hidden API usage warning dialog shown on Android P and later
	private void disableAPIDialog(){
        // The hidden field exists only from P onward, so earlier versions return at once. Any
        // reflection failure is just printed, and startup continues.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGame() {
        // The player and the ad bridge exist first. The listener is registered before init and
        // onCreate, so any result the SDK reports from them finds it in place.
        setCrackUnityPlayer();
        YMCallback();
        YMSDK.getInstance().init(this);
        YMSDK.getInstance().onCreate();
        playBGM();
    }

    private void playBGM() {
	    // Creates the music on the shared BGMManager. onResume starts it, onPause pauses it and
	    // onDestroy releases it.
	    BGMManager.getInstance().createMediaPlayer(this, R.raw.bgm);
    }

    private void setCrackUnityPlayer() {
        // Ad requests from CrackAdMgr route through this activity's ADEvent, and so through its
        // no-ad and loading-bar rules. The manager also reads the current activity and ydk from
        // here.
        CrackAdMgr.setMutual(new CrackAdMgr.Mutual() {
            @Override
            public void playAd(String adType, String adSpot) {
                ADEvent(adType, adSpot);
            }

            @Override
            public Activity getCurrentActivity() {
                return UnityPlayerActivity.this;
            }

            @Override
            public String getYdk() {
                return YMSDK.ydk;
            }
        });
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        mContext = this;
        mInstance = this;
    }

    public void HideSplash(){
    	
        LogUtil.d("Unity", "隐藏Logo");

        try{
        	// View removal runs on the UI thread of Unity's current activity; a null logoView
        	// means there is nothing to remove.
        	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				LogUtil.d("Unity", "try to remove image view");
    				if(logoView == null)
    				{
    					return;
    				}
    				mUnityPlayer.removeView(logoView);
    				logoView = null;
    			}
    		});
        }
        catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Static overload taking a context. It returns the package name from the package manager, or
     * null if the lookup throws.
     */
    public synchronized static String getPackageName(Context context) {
        try {
        	return context.getPackageManager().getPackageInfo(context.getPackageName(),0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public void YMCallback() {
        // Each result is reposted to the main thread before the switch, since the handlers show
        // toasts and message Unity. Unlisted codes, such as 14, reach default and are ignored.
        YMSDK.getInstance().setListenerCallback(new IYMSDKListener() {
            @Override
            public void onResult(final int code, final String msg) {
                YMSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (code) {
                            case 0:
                                LogUtil.d("YMMID", "no network available");
                                break;
                            case 1:
                                LogUtil.d("YMMID", "init success");
                                break;
                            case 2:
                                LogUtil.d("YMMID", "init failed");
                                break;
                            case 3:
                                LogUtil.d("YMMID", "login success");
                                break;
                            case 4:
                                LogUtil.d("YMMID", "login failed");
                                break;
                            case 5:
                                UnityPlayer.UnitySendMessage("PlatformSetting", "IsShowCompanyInfo", msg);
                                UnityPlayer.UnitySendMessage("PlatformSetting", "IsShowCompanyOtherInfo", msg);
                                UnityPlayer.UnitySendMessage("PlatformSetting", "IsShowAllCompanyInfo", msg);
                                break;
                            case 6:
                                LogUtil.d("YMMID", "pay success");
                                buySuccess(msg);
                                break;
                            case 7:
                                LogUtil.d("YMMID", "pay failed");
                                buyFaid(msg);
                                break;
                            case 8:
                                LogUtil.d("YMMID", "pay canceled");
                                buyCancel(msg);
                                break;
                            case 9:
                                UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsShowMoreGame", msg);
                                YMSDK.getInstance().ADEvent("MoreGame", YMSDK.getParams("MoreGamePosition"));
                                break;
                            case 10:
                                payBackCheck(msg);
                                break;
                            case 11:
                                LogUtil.d("UnityPlayer", "广告播放失败");
                                UnityPlayer.UnitySendMessage("ADInterface", "FailAdvertisement", msg);
                                UnityPlayer.UnitySendMessage("AdvertisementControl", "FailAdvertisement", msg);

                                // Failure goes to both Unity ad objects and to CrackAdMgr before
                                // any toast is decided.
                                CrackAdMgr.PlayAdFailCallback(msg);

                                // A msg shorter than two characters is replaced by the default
                                // failure text, and "BUY" shows no toast. For example, "" toasts
                                // the default, while "No fill" toasts itself.
                                String loadfailtip = msg.length() < 2 ? "广告展示失败" : msg;
                                if ("BUY".equals(msg)) {
                                    break;
                                } else {
                                    Toast.makeText(mContext, loadfailtip, Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            case 12:
                                LogUtil.d("UnityPlayer", "广告播放成功");
                                LogUtil.d("UnityPlayer", "下发道具");
                                // Success goes to CrackAdMgr and both Unity ad objects. The tip
                                // only reaches the log, prefixed by ADSpot, so "" logs "0"
                                // followed by the default success text.
                                CrackAdMgr.PlayAdSuccessCallback(msg);
                                UnityPlayer.UnitySendMessage("ADInterface", "FinishAdvertisement", msg);
                                UnityPlayer.UnitySendMessage("AdvertisementControl", "FinishAdvertisement", msg);
                                String loadsuccesstip = msg.length() < 2 ? "广告展示成功" : msg;
                                LogUtil.e("UnityPlayer", ADSpot + loadsuccesstip);
                                break;
                            case 13:
                                UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsAdOpen", msg);
                                break;
                            case 15:
                                LogUtil.e("UnityPlayer", "设置渠道广告方案：" + msg);
                                UnityPlayer.UnitySendMessage("PlatformSetting", "SetAdChannel", msg);
                                break;
                            case 16:
                                LogUtil.e("UnityPlayer", "设置渠道广告版本：" + msg);
                                UnityPlayer.UnitySendMessage("PlatformSetting", "SetAdVersion", msg);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Called by the game with a pay index and the Unity object and method to notify. The request
     * is issued only while Constants.payover is true. Pay clears the flag; a result handler or a
     * 2-second timer sets it back. So a second Pay within 2 seconds, with no result yet, is
     * dropped without any callback, though it still updates the callback target.
     */
    public void Pay(final int paycode_index, final String gameobj_name, final String recall_name) {
        LogUtil.e("UnityPlayer", "调用Pay，paycode_index=" + paycode_index + ",gameobj_name=" + gameobj_name + ",recall_name=" + recall_name);
        M_payCode = paycode_index;
        M_thirdPay_flag = true;
        YMSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UnityGameObjectName = gameobj_name;
                unityRecallNameString = recall_name;
                LogUtil.d("UnityPlayer", "UnityGameObjectName=" + UnityGameObjectName);
                LogUtil.d("UnityPlayer", "unityRecallNameString=" + unityRecallNameString);
                if (Constants.payover) {
                    Constants.payover = false;
                    // Reopens payments after 2000 ms even if the SDK never reports a result.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Constants.payover = true;
                        }
                    }, 2000);
                    YMSDK.getInstance().pay(paycode_index + "");
                }
            }
        });
    }

    /**
     * Each result handler reopens payments and answers the last Pay caller. Success sends
     * "Success"; failure and cancel both send "Fail".
     */
    public void buySuccess(String orderid) {
        Constants.payover = true;
        UnityPlayer.UnitySendMessage(UnityGameObjectName, unityRecallNameString, "Success");
        Toast.makeText(UnityPlayerActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
    }

    public void buyFaid(String s) {
        Constants.payover = true;
        Toast.makeText(UnityPlayerActivity.this, "购买失败", Toast.LENGTH_SHORT).show();
        UnityPlayer.UnitySendMessage(UnityGameObjectName, unityRecallNameString, "Fail");
    }

    public void buyCancel(String s) {
        Constants.payover = true;
        Toast.makeText(UnityPlayerActivity.this, "取消购买", Toast.LENGTH_SHORT).show();
        UnityPlayer.UnitySendMessage(UnityGameObjectName, unityRecallNameString, "Fail");
    }

    /**
     * Forwards the reissue index to PlatformSetting and shows a long toast; payover is left
     * unchanged.
     */
    public void payBackCheck(String index) {
        UnityPlayer.UnitySendMessage("PlatformSetting", "SetOrderReissuePayIndex", index);
        LogUtil.e("UnityPlayer", "paybackcheck index:" + index);
        Toast.makeText(this, "补发道具", Toast.LENGTH_LONG).show();
    }

    public void Toast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Parses "|"-separated "key-value" pairs, skipping empty segments; for example, "a-1||b-2"
     * gives {a=1, b=2}. Each non-empty segment must contain '-'. Text after a second '-' is
     * dropped, and a repeated key keeps its last value.
     */
    private HashMap<String, String> StrToHash(String str) {
        HashMap<String, String> hash = new HashMap<String, String>();
        String[] strarray = str.split("\\|");

        for (int i = 0; i < strarray.length; i++) {
            if (strarray[i] != null && !strarray[i].isEmpty()) {
                String[] strsarray = strarray[i].split("-");
                hash.put(strsarray[0], strsarray[1]);
            }
        }
        return hash;
    }

    /**
     * Gate for ad requests from Unity and CrackAdMgr. Rewarded video on either no-ad variant is
     * never requested; instead it reports code 11 with a no-ad message and returns. Other rewarded
     * video shows the loading bar on the UI thread, unless the variant contains "ym_hwad". Every
     * request past the first check goes to the SDK.
     */
    public void ADEvent(String ADType, String ADSpot) {
        LogUtil.d(TAG, "ADEvent ADType: " + ADType +"ADSpot:"+ADSpot);
        if ("RewardVideoAD".equals(ADType) && (AppConstants.CHANNEL_OPPO_NO_AD.equals(variantName) || AppConstants.CHANNEL_VIVO_NO_AD.equals(variantName))) {
            YMSDK.getInstance().onResult(11, "抱歉暂无广告");
            return;
        }
        if ("RewardVideoAD".equals(ADType) && !variantName.contains(AppConstants.CHANNEL_HW_OFFICIAL)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingBar.showLoadingView(UnityPlayerActivity.this);
                }
            });
        }
        YMSDK.getInstance().ADEvent(ADType, ADSpot);
    }


    public void OnExitGame() {
        LogUtil.e("UnityPlayer", "OnExitGame");
        YMSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YMSDK.getInstance().exit();
            }
        });
    }

    public void SendEvent() {
        LogUtil.v("Unity", "SendEvent");
    }

    public void MoreGame() {
        LogUtil.v("Unity", "MoreGame");
        YMSDK.getInstance().moreGame();
    }

    public void OnAboutInfo() {
        LogUtil.v("Unity", "OnAboutInfo");
        YMSDK.getInstance().aboutInfo();
    }

    @Override
    protected void onStart() {
        LogUtil.v(TAG, "onStart");
        super.onStart();
        YMSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        // Resume and pause mirror each other across the Unity player, the SDK and the music, with
        // super running first.
        LogUtil.v(TAG, "onResume");
        super.onResume();
        mUnityPlayer.resume();
        YMSDK.getInstance().onResume();
        BGMManager.getInstance().start();
    }


    @Override
    protected void onPause() {
        LogUtil.v(TAG, "onPause");
        super.onPause();
        mUnityPlayer.pause();
        YMSDK.getInstance().onPause();
        BGMManager.getInstance().pause();
    }

    @Override
    protected void onStop() {
        LogUtil.v(TAG, "onStop");
        // The SDK is stopped before super.onStop, the reverse of onStart's order.
        YMSDK.getInstance().onStop();
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        LogUtil.v(TAG, "onDestroy");
        mUnityPlayer.quit();
        BGMManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LogUtil.v(TAG, "onBackPressed");
        super.onBackPressed();
        YMSDK.getInstance().onBackPress();
    }

    public void JustInit() {
        LogUtil.v("Unity", "JustInit");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls return it instead of the launch intent.
        setIntent(intent);
    }

    /**
     * Joins level, amount and sex with '|' under the PayEvent key; for example, 3, 6 and 1 give
     * "3.0|6.0|1".
     */
    public void PayEvent(float level, float Chargeamount, int Sex) {
        LogUtil.e("Unity", "PayEvent " + level);

        String value = String.valueOf(level) + "|" + String.valueOf(Chargeamount) + "|" + String.valueOf(Sex);
        LogUtil.v(TAG, "PayEvent_data: " + value);
        YMSDK.getInstance().CountlyLevel("PayEvent", value);
    }

    /**
     * Same idea with five fields under "pay": pay(2, "6", 1, 0, 1) sends "2.0|6|1|0.0|1", and a
     * null amount becomes "null".
     */
    public void pay(double level, String Chargeamount, int Sex, double VIP, int type) {
        LogUtil.e("Unity", "PayEvent " + VIP);

        String value = String.valueOf(level) + "|" + String.valueOf(Chargeamount) + "|" + String.valueOf(Sex) + "|" + String.valueOf(VIP) + "|" + String.valueOf(type);
        LogUtil.v(TAG, "PayEvent_data: " + value);
        YMSDK.getInstance().CountlyLevel("pay", value);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multiple-repeat key events go straight to the player. Other key events take the normal
        // path into onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and handed to the SDK exit flow instead of Unity. Every other key
        // is injected into the player.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YMSDK.getInstance().exit();
            return true;
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.e("UnityPlayer", "requestCode=" + requestCode);
        YMSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
