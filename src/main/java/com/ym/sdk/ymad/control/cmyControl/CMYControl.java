/*
 * Maps a build variant name to the channel implementation that starts CMY, through one loadCMY
 * call taking a context, debug flag and callback.
 */
package com.ym.sdk.ymad.control.cmyControl;

import android.content.Context;

import com.xm.cmycontrol.callback.AdSchemeCallBack;
import com.ym.sdk.ymad.utils.Constants;

public interface CMYControl {

    void loadCMY(Context activity, boolean isDebug, AdSchemeCallBack back);

    /**
     * 按渠道选择 CMY 的初始化，没有对应渠道时为 null
     */
    static CMYControl choose(String variantName) {
        // The first match wins, so a name containing several channel constants gets the earlier
        // branch.
        if (variantName.contains(Constants.DESC_OPPO)) {
            return new CMYOPPO();
        } else if (variantName.contains(Constants.DESC_VIVO)) {
            return new CMYVIVO();
        } else if (variantName.contains(Constants.DESC_XIAOMI)) {
            return new CMYXiaomi();
        }
        return null;
    }
}
