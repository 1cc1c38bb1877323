/*
 * Pairs the FusionData from init with the caller's schedule flag, and BaseAdControl.setUp takes
 * its interval from here. Both fields are final, so a control keeps the scheme it was built with
 * even after a later init.
 */
package com.xm.cmycontrol.control;

/**
 * 一种广告的方案：后台下发的 fusionData，以及是否开启定时广告
 */
public class AdHolder {

    public static class FusionData {
        /** 广告源顺序，如 "x,k" */
        public final String scheme;
        /** 广告模式，"e" 时失败不切换广告源 */
        public final String advertisingModel;
        /** 定时广告间隔秒数，0 不开启 */
        public final int time;
        public final String version;

        public FusionData(String scheme, String advertisingModel, int time, String version) {
            this.scheme = scheme;
            this.advertisingModel = advertisingModel;
            this.time = time;
            this.version = version;
        }
    }

    public final FusionData fusionData;
    public final boolean isStartSchedule;

    public AdHolder(FusionData fusionData, boolean isStartSchedule) {
        this.fusionData = fusionData;
        this.isStartSchedule = isStartSchedule;
    }
}
