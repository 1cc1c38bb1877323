/*
 * Checks timed ads by sleeping the real thread, then idling the main looper so that whatever the
 * timer posted runs and is logged. Settings are reset before the test. The channel and plan are
 * switched midway to check a second timed path.
 */
package com.ym.crackgame;

import static org.junit.Assert.assertEquals;

import com.ym.sdk.ymad.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * CMY's timed ads run on a real timer that outlives a test, so they are tried apart from the other CMY cases.
 */
@RunWith(RobolectricTestRunner.class)
public class CmyTimedAdTest {

    @Before
    public void shippedSettings() throws Exception {
        App.reset();
    }

    @Test
    public void timedFullScreenVideoPlaysAgainAfterItCloses() throws Exception {
        // With CMYAdTime "1", each 1.3 s round adds one show. Counting the exact log line checks
        // that the video plays again after closing, not just once.
        App.set("CMYAdTime", "1");
        App.startGame();
        for (int played = 1; played <= 2; played++) {
            Thread.sleep(1300);
            App.idle(100);
            assertEquals(played, Collections.frequency(App.logs("CMY"), "fullScreenVideo onshow x:xm_insert_01 timeAd"));
        }

        // On OPPO plan 103 with scheme "o", the timer calls a reward video from source o instead.
        // It is logged once, with nothing after the id.
        App.plan("oppo", "103");
        App.set("CMYAdScheme", "o");
        Constants.OPPO_APP_ID = "oa";
        Constants.OPPO_VIDEO_ID = "ov";
        App.startGame();
        Thread.sleep(1300);
        App.idle(100);
        assertEquals(1, Collections.frequency(App.logs("CMY"), "rewardVideo oncall o:ov "));
    }
}
