/*
 * Runs on the schedule thread and posts to the main thread. There it asks the control for a timed
 * ad with a null activity and the point "timeAd".
 */
package com.xm.cmycontrol.time;

import com.xm.cmycontrol.control.BaseAdControl;
import com.xm.cmycontrol.utils.UIHandler;

/**
 * 定时播放全屏视频，正在播放视频时跳过
 */
public class FullScreenThread implements Runnable {

    private final BaseAdControl<?> control;

    public FullScreenThread(BaseAdControl<?> control) {
        this.control = control;
    }

    @Override
    public void run() {
        UIHandler.postDelay(() -> {
            if (!control.getShowVideo()) {
                control.showAd(null, "timeAd");
            }
        }, 0);
    }
}
