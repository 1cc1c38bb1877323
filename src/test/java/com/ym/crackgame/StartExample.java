package com.ym.crackgame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: the app from its launcher, a reward video and a purchase.
 * Every UnitySendMessage shows in the log lines (tag Unity); each toast is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private int toasts;

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log lines, the Unity messages among them, to the console.
        ShadowLog.stream = System.out;
        // Robolectric's media player fails a data source it has no info for; each source gets 1000
        // ms of length and no prepare delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        step("start", null);
        UnityPlayerActivity game = App.startGame();
        // 4000 ms lets the 3000 ms splash close by itself.
        step("splash", () -> App.idle(4000));
        step("ask a reward video", () -> game.ADEvent("RewardVideoAD", "10"));
        step("buy item 1", () -> game.Pay(1, "Shop", "OnPayResult"));
    }

    private void step(String name, Runnable action) {
        System.out.println("== " + name);
        if (action != null) {
            action.run();
            App.idle(100);
        }
        // toasts holds the number already printed, so a step prints only the latest toast, and
        // only if it appeared during that step.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
    }
}
