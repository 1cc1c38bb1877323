/*
 * Runs on the schedule thread and moves the control's loadAd onto the main thread with no delay.
 */
package com.xm.cmycontrol.time;

import com.xm.cmycontrol.control.BaseAdControl;
import com.xm.cmycontrol.utils.UIHandler;

/**
 * 定时请求激励视频，保持有可播放的广告
 */
public class RewardVideoThread implements Runnable {

    private final BaseAdControl<?> control;

    public RewardVideoThread(BaseAdControl<?> control) {
        this.control = control;
    }

    @Override
    public void run() {
        UIHandler.postDelay(control::loadAd, 0);
    }
}
