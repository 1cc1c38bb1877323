/*
 * Contract for a channel's ad handling, plus the factory that picks an implementation from the
 * build variant and the scheme code.
 */
package com.ym.sdk.ymad.control.adControl;

import android.app.Activity;
import android.widget.FrameLayout;

import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.ymad.utils.Constants;

public interface AdControl {

    void initAd(Activity activity);

    void initRewardVideoAd(Activity activity);

    void initNativeAd(Activity activity);

    boolean isShowTimeAd();

    void showAd(Activity activity, String adType, String adSpot);

    void showSplashAd(Activity activity, FrameLayout contentLy, SplashCallBack splashCallBack);

    /**
     * 按渠道和广告方案选择广告控制，其他情况不跑广告
     */
    static AdControl choose(String variantName, String ydk) {
        // Variants are tested in the order OPPO, VIVO, Xiaomi, so a name containing more than one
        // marker takes the first match.
        if (variantName.contains(Constants.DESC_OPPO)) {
            switch (ydk) {
                case Constants.YDK_99:
                    return new OPPOAdControl.OPPO99AdControl();
                case Constants.YDK_103:
                    return new OPPOAdControl.OPPO103AdControl();
                case Constants.YDK_404:
                    return new OPPOAdControl.OPPO404Control();
            }
        } else if (variantName.contains(Constants.DESC_VIVO)) {
            switch (ydk) {
                case Constants.YDK_99:
                    return new VIVOAdControl.VIVO99AdControl();
                case Constants.YDK_103:
                    return new VIVOAdControl.VIVO103AdControl();
                case Constants.YDK_404:
                    return new VIVOAdControl.VIVO404Control();
            }
        } else if (variantName.contains(Constants.DESC_XIAOMI)) {
            switch (ydk) {
                case Constants.YDK_99:
                    return new XiaomiAdControl.Xiaomi99AdControl();
                case Constants.YDK_103:
                    // For Xiaomi, scheme 103 uses LocalAdControl rather than a Xiaomi-named class.
                    return new XiaomiAdControl.LocalAdControl();
                case Constants.YDK_404:
                    return new XiaomiAdControl.Xiaomi404AdControl();
            }
        }
        // Reached when no channel marker matches or when ydk fits none of the cases, for example
        // an empty ydk. That switch falls through to here.
        return new NoAdControl();
    }
}
