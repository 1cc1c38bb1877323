/*
 * Checks start-up end to end: the health screen, the game screen's Unity player, and settings sent
 * to the game. Also covered are music, analytics, the routes by which SDK result codes reach the
 * game, and input and lifecycle forwarding. No reset runs before these tests. Each test sets its
 * plan through YMSDK.ydk or App.plan itself.
 */
package com.ym.crackgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ht.tjxmh.mi.R;
import com.montgame.unifiedlog.UnifyLog;
import com.unity3d.player.UnityPlayer;
import com.ym.sdk.YMSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void healthScreenShowsSoftCompanyOutsidePlan99ThenOpensTheGame() throws Exception {
        YMSDK.ydk = "404";
        Activity health = App.launch();
        assertEquals(View.VISIBLE, health.findViewById(R.id.soft_company_linearLayout).getVisibility());
        assertEquals("著作权人：小萌猴网络科技有限公司", ((TextView) health.findViewById(R.id.health_soft_tv)).getText().toString());
        // After 2.5 s the health screen starts the game screen and finishes itself.
        App.idle(2500);
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(health).getNextStartedActivity().getComponent().getClassName());
        assertTrue(health.isFinishing());

        YMSDK.ydk = "99";
        assertEquals(View.GONE, App.launch().findViewById(R.id.soft_company_linearLayout).getVisibility());
    }

    @Test
    public void gameScreenStartsUnityMusicAdsAndAnalytics() throws Exception {
        // Gives every media source a 1000 ms duration, so the background music can be prepared and
        // started under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        UnityPlayerActivity game = App.startGame();
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // Start-up sends these platform settings to the game, including the ad channel "x,k".
        assertTrue(App.sent().containsAll(Arrays.asList("PlatformSetting.SetIsShowVersion(false)",
                "PlatformSetting.IsShowUnityToast(false)", "PlatformSetting.SetAdChannel(x,k)")));
        assertTrue(UnifyLog.getInstance().records.contains("init ydk=99"));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(bgm()).getState());
        // Pausing the activity pauses the music. Stopping and destroying it releases the player,
        // leaving the field null.
        App.controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(bgm()).getState());
        App.controller.stop().destroy();
        assertNull(bgm());
    }

    private static MediaPlayer bgm() throws Exception {
        // Reads the private player field, since the test needs its state.
        Field player = BGMManager.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(BGMManager.getInstance());
    }

    @Test
    public void oppoAndVivoChannelsAskForMoreGamesAndServiceButton() throws Exception {
        // OPPO plan 103 asks the game to show more games and logs MoreGame and ServiceButton
        // events at spot "50,100".
        App.plan("ym_oppo", "103");
        App.startGame();
        assertTrue(App.sent().contains("PlatformSetting.SetIsShowMoreGame(true)"));
        assertTrue(App.logs("YMSDK").containsAll(Arrays.asList("ADEvent adType=MoreGame,adSpot=50,100", "ADEvent adType=ServiceButton,adSpot=50,100")));

        // On vivo plan 99 the ServiceButton event is logged exactly once.
        App.plan("vivo", "99");
        App.startGame();
        assertEquals(1, Collections.frequency(App.logs("YMSDK"), "ADEvent adType=ServiceButton,adSpot=50,100"));
    }

    @Test
    public void sdkResultsReachTheGame() throws Exception {
        App.startGame();
        // Only messages after this count are compared, so start-up messages do not matter.
        int before = App.sent().size();
        YMSDK sdk = YMSDK.getInstance();
        // The five setting codes yield the seven PlatformSetting messages below, in order. Code 12
        // finishes the ad with its text, and code 11 fails it with its text.
        sdk.onResult(5, "true");
        sdk.onResult(9, "false");
        sdk.onResult(13, "true");
        sdk.onResult(15, "a");
        sdk.onResult(16, "2");
        sdk.onResult(12, "7");
        sdk.onResult(11, "BUY");
        // A BUY failure shows no toast. Empty text shows the generic failure toast, and any other
        // text is shown as the toast itself.
        assertEquals(0, ShadowToast.shownToastCount());
        sdk.onResult(11, "");
        assertEquals("广告展示失败", ShadowToast.getTextOfLatestToast());
        sdk.onResult(11, "抱歉暂无广告");
        assertEquals("抱歉暂无广告", ShadowToast.getTextOfLatestToast());
        List<String> sent = App.sent();
        assertEquals(Arrays.asList("PlatformSetting.IsShowCompanyInfo(true)", "PlatformSetting.IsShowCompanyOtherInfo(true)",
                "PlatformSetting.IsShowAllCompanyInfo(true)", "PlatformSetting.SetIsShowMoreGame(false)",
                "PlatformSetting.SetIsAdOpen(true)", "PlatformSetting.SetAdChannel(a)", "PlatformSetting.SetAdVersion(2)",
                "ADInterface.FinishAdvertisement(7)", "AdvertisementControl.FinishAdvertisement(7)",
                "ADInterface.FailAdvertisement(BUY)", "AdvertisementControl.FailAdvertisement(BUY)",
                "ADInterface.FailAdvertisement()", "AdvertisementControl.FailAdvertisement()",
                "ADInterface.FailAdvertisement(抱歉暂无广告)", "AdvertisementControl.FailAdvertisement(抱歉暂无广告)"),
                sent.subList(before, sent.size()));
        assertTrue(App.logs("YMSDK").contains("ADEvent adType=MoreGame,adSpot=50,100"));
    }

    @Test
    public void inputAndLifecycleReachUnityAndTheBackKeyAsksToExit() throws Exception {
        UnityPlayerActivity game = App.startGame();
        // One uptime stamp serves all the synthetic events. Key down, key up, the multi-character
        // key event, the touch and the hover each reach Unity once, five injections in all.
        long now = SystemClock.uptimeMillis();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        game.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        game.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        assertEquals(5, Collections.frequency(App.logs("Unity"), "injectEvent KeyEvent") + Collections.frequency(App.logs("Unity"), "injectEvent MotionEvent"));

        // Back opens an exit dialog instead of finishing the activity.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(game.isFinishing());
        // Pausing, stopping and destroying reach Unity as resume, pause and quit log lines.
        App.controller.pause().stop().destroy();
        assertTrue(App.logs("Unity").containsAll(Arrays.asList("resume", "pause", "quit")));
    }
}
