package com.xm.cmycontrol;

import android.text.TextUtils;

import com.xm.cmycontrol.control.AdHolder;
import com.ym.sdk.YMSDK;

/**
 * Stand-in for the CMY backend that hands out the ad scheme (the backend is not rebuilt): the
 * scheme is read from the app's settings, CMYAdScheme (ad source order), CMYAdModel,
 * CMYAdTime (timed-ad interval in seconds) and CMYAdVersion.
 */
public final class SchemeServer {

    public static AdHolder.FusionData fetchScheme() {
        String time = YMSDK.getParams("CMYAdTime");
        return new AdHolder.FusionData(YMSDK.getParams("CMYAdScheme"), YMSDK.getParams("CMYAdModel"),
                TextUtils.isEmpty(time) ? 0 : Integer.parseInt(time), YMSDK.getParams("CMYAdVersion"));
    }
}
