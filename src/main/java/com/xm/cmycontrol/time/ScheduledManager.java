/*
 * Runs one-shot tasks on a single daemon thread. Each schedule method cancels the previous future
 * of its kind before keeping the new one. Both are synchronized, so two callers cannot both keep a
 * future.
 */
package com.xm.cmycontrol.time;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 定时任务：每种定时广告只保留最近一次安排
 */
public class ScheduledManager {

    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CMY-schedule");
        // A daemon thread, so a pending ad never keeps the process alive.
        thread.setDaemon(true);
        return thread;
    });
    private static ScheduledFuture<?> fullVideoFuture;
    private static ScheduledFuture<?> rewardVideoFuture;

    public static ScheduledFuture<?> scheduler(Runnable runnable, int seconds) {
        return executor.schedule(runnable, seconds, TimeUnit.SECONDS);
    }

    public static synchronized void scheduleFullVideo(FullScreenThread thread, int seconds) {
        if (fullVideoFuture != null) {
            // false lets a task that has already started finish; only a pending task is dropped.
            fullVideoFuture.cancel(false);
        }
        fullVideoFuture = scheduler(thread, seconds);
    }

    public static synchronized void scheduleRewardVideo(RewardVideoThread thread, int seconds) {
        if (rewardVideoFuture != null) {
            rewardVideoFuture.cancel(false);
        }
        rewardVideoFuture = scheduler(thread, seconds);
    }
}
