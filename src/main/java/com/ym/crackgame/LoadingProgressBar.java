/*
 * Adds a centred spinner to the activity's content view and removes that same spinner after
 * SHOW_TIME. Each call adds its own spinner, so overlapping calls stack.
 */
package com.ym.crackgame;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 拉取激励视频时盖在游戏上的加载圈，一段时间后自行移除
 */
public class LoadingProgressBar {

    /**
     * Milliseconds before the spinner is removed.
     */
    private static final long SHOW_TIME = 2000;

    public void showLoadingView(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        ProgressBar progressBar = new ProgressBar(activity);
        content.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.postDelayed(() -> content.removeView(progressBar), SHOW_TIME);
    }
}
