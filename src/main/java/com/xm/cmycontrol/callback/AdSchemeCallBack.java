/*
 * CMYSDK.init calls onAdScheme once, right after it has the FusionData.
 */
package com.xm.cmycontrol.callback;

/**
 * 后台下发的广告方案：广告源顺序和方案版本
 */
public interface AdSchemeCallBack {
    void onAdScheme(String scheme, String version);
}
