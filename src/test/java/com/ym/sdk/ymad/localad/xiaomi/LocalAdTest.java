/*
 * Runs the local ad path (LocalAdManager, BannerAD and the channels' ads behind the NetworkAd
 * stub) under Robolectric, with the channel and plan chosen through App.plan. It checks the
 * message last sent to the game, the ad log counts, the toasts and the views added to the
 * activity. Ad IDs in Constants, BannerAD.isFirst, YMSDK.ydk and NetworkAd's static app-ID map are
 * static, so they carry over between starts. Tests therefore set IDs before startGame, and setup
 * restores the shipped settings and isFirst.
 */
package com.ym.sdk.ymad.localad.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.xm.cmycontrol.adsource.IBaseAd;
import com.xm.cmycontrol.adsource.NetworkAd;
import com.ym.crackgame.App;
import com.ym.crackgame.UnityPlayerActivity;
import com.ym.sdk.YMSDK;
import com.ym.sdk.ymad.localad.LocalAdManager;
import com.ym.sdk.ymad.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocalAdTest {

    @Before
    public void shippedSettingsAndFirstBanner() throws Exception {
        App.reset();
        // isFirst is private and static, so it is reached by reflection and set with a null
        // target. This puts it back to true before every test.
        Field isFirst = BannerAD.class.getDeclaredField("isFirst");
        isFirst.setAccessible(true);
        isFirst.set(null, true);
    }

    private static String lastSent() {
        List<String> sent = App.sent();
        return sent.get(sent.size() - 1);
    }

    /**
     * Counts every "onAdShow <posId>" line under ymad:local for the whole test. Because the count
     * is cumulative, it spans every startGame in that test.
     */
    private static int shows(String posId) {
        return Collections.frequency(App.logs("ymad:local"), "onAdShow " + posId);
    }

    /**
     * Chooses channel vivo with plan 404 and sets every vivo ID before startGame, so the start
     * sees them.
     */
    private static UnityPlayerActivity vivo404() throws Exception {
        App.plan("vivo", "404");
        Constants.VIVO_APP_ID = "va";
        Constants.VIVO_REWARD_ID = "vr";
        Constants.VIVO_INSERT_ID = "vn";
        Constants.VIVO_BANNER_ID = "vb";
        Constants.VIVO_SPLASH_ID = "vs";
        return App.startGame();
    }

    @Test
    public void channelRewardVideosRewardTheGameOrFail() throws Exception {
        App.plan("xmad", "103");
        UnityPlayerActivity game = App.startGame();
        App.idle(100);
        game.ADEvent("RewardVideoAD", "21");
        App.idle(100);
        assertEquals("AdvertisementControl.FinishAdvertisement(21)", lastSent());
        // For 24, the test fetches the reward ad from LocalAdManager's private map and fires show
        // then close with no reward in between. The game must then get FailAdvertisement.
        game.ADEvent("RewardVideoAD", "24");
        Field ads = LocalAdManager.class.getDeclaredField("ads");
        ads.setAccessible(true);
        IBaseAd reward = ((Map<String, IBaseAd>) ads.get(LocalAdManager.getInstance())).get(LocalAdManager.REWARD_VIDEO);
        LocalAdManager.getInstance().onAdShow(reward);
        LocalAdManager.getInstance().onAdClose(reward);
        App.idle(100);
        assertEquals("AdvertisementControl.FailAdvertisement()", lastSent());

        // With an empty vivo app ID, the reward request fails, because the stub fills only when
        // both the source's app ID and the unit ID are non-empty. Registering "va" for source "v"
        // directly in NetworkAd then lets the same game's next request finish.
        Constants.VIVO_APP_ID = "";
        Constants.VIVO_REWARD_ID = "vr";
        App.plan("vivo", "404");
        game = App.startGame();
        App.idle(100);
        game.ADEvent("RewardVideoAD", "22");
        App.idle(100);
        assertEquals("AdvertisementControl.FailAdvertisement()", lastSent());
        NetworkAd.init("v", "va");
        game.ADEvent("RewardVideoAD", "22");
        App.idle(100);
        assertEquals("AdvertisementControl.FinishAdvertisement(22)", lastSent());

        // Oppo with an empty video ID answers with a no-ad toast, which is what this checks.
        App.plan("oppo", "404");
        Constants.OPPO_VIDEO_ID = "";
        App.startGame().ADEvent("RewardVideoAD", "23");
        assertEquals("抱歉暂无广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachControlShowsWhatItsSwitchSays() throws Exception {
        UnityPlayerActivity game = vivo404();
        App.idle(100);
        // Under vivo 404, these three controls give one insert show for "vn" and a banner view.
        // BannerEndAD must then remove the banner view.
        game.ADEvent("CPAD", "1");
        game.ADEvent("NativeStartAD", "1");
        game.ADEvent("ShowBanner", "1");
        App.idle(100);
        assertEquals(1, shows("vn"));
        assertNotNull(App.shown(game, "v banner vb"));
        game.ADEvent("BannerEndAD", "1");
        assertNull(App.shown(game, "v banner vb"));

        App.plan("xmad", "103");
        game = App.startGame();
        App.idle(100);
        game.ADEvent("CPAD", "1");
        App.idle(100);
        game.ADEvent("CPAD", "1");
        game.ADEvent("SceneVideoAD", "1");
        App.idle(100);
        // Under xmad 103, the two CPAD and one SceneVideoAD give two native shows and one insert
        // show in total.
        assertEquals(2, shows("xm_native_01"));
        assertEquals(1, shows("xm_insert_01"));

        App.plan("xmad", "404");
        game = App.startGame();
        App.idle(100);
        game.ADEvent("CPAD", "1");
        game.ADEvent("SceneVideoAD", "1");
        App.idle(100);
        // The counts are unchanged from the 103 run (2 and 1), so under plan 404 neither the
        // native nor the insert ad showed.
        assertEquals(2, shows("xm_native_01"));
        assertEquals(1, shows("xm_insert_01"));
    }

    @Test
    public void xiaomiBannerShowsOverTheGameAndLoadsOnceOutsidePlan99() throws Exception {
        App.plan("xmad", "103");
        App.set("BannerPosition", "1");
        UnityPlayerActivity game = App.startGame();
        game.ADEvent("ShowBanner", "1");
        App.idle(100);
        // The stub adds a TextView to the banner container; its FrameLayout parent carries the
        // gravity. Masking keeps only the vertical bits, which BannerPosition "1" must make TOP.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((FrameLayout) App.shown(game, "xiaomi banner xm_banner_01").getParent()).getLayoutParams();
        assertEquals(Gravity.TOP, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        game.ADEvent("HideBanner", "1");
        App.idle(100);
        assertNull(App.shown(game, "xiaomi banner"));
        game.ADEvent("BannerStartAD", "1");
        App.idle(100);
        // After HideBanner, a later BannerStartAD must not show the banner again (the test expects
        // a single load outside plan 99).
        assertNull(App.shown(game, "xiaomi banner"));
    }

    @Test
    public void aBannerThatFailsIsRetriedThreeTimesOneSecondApart() throws Exception {
        YMSDK.ydk = "99";
        BannerAD banner = new BannerAD();
        // An empty ad ID makes the MMAdBanner stub fail every load through a posted
        // onBannerAdLoadError.
        banner.initAd(App.startGame(), "", false);
        banner.showAd();
        App.idle(100);
        // Errors run 1 after 100 ms, 2 after another 1000 ms, and 4 after 5000 more. That is the
        // first try plus three retries one second apart, and the count stops at 4 though five more
        // seconds passed.
        assertEquals(1, App.logs("ymad:banner").stream().filter(msg -> msg.startsWith("banner onError")).count());
        App.idle(1000);
        assertEquals(2, App.logs("ymad:banner").stream().filter(msg -> msg.startsWith("banner onError")).count());
        App.idle(5000);
        assertEquals(4, App.logs("ymad:banner").stream().filter(msg -> msg.startsWith("banner onError")).count());
    }

    @Test
    public void channelSplashShowsOrFailsWithoutItsId() throws Exception {
        UnityPlayerActivity game = vivo404();
        App.idle(100);
        // NetworkAd closes a splash only after SPLASH_TIME (3000 ms), so after 100 ms it is still
        // shown.
        assertNotNull(App.shown(game, "v splash vs"));
        // An empty splash ID on a fresh start must log the splash failure (the text 开屏广告失败,
        // "splash ad failed") under YMSDK.
        Constants.VIVO_SPLASH_ID = "";
        App.startGame();
        assertTrue(App.logs("YMSDK").contains("开屏广告失败"));
    }

    @Test
    public void vivoFloatIconIsMadeAtInitAndShown() throws Exception {
        App.plan("vivo", "103");
        Constants.VIVO_APP_ID = "va";
        Constants.VIVO_FLOAT_ICON_ID = "vfi";
        UnityPlayerActivity game = App.startGame();
        App.idle(100);
        // Under vivo plan 103, the float icon must be made at start and on screen after one short
        // idle.
        assertNotNull(App.shown(game, "v floatIcon vfi"));
    }
}
