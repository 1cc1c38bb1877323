/*
 * Robolectric tests that start the game screen through App and check the CMY ad flow by its
 * visible results. The results checked are log lines under "CMY" and "YMSDK", messages sent to the
 * game, toasts and views on screen. Each test starts from the shipped settings. It then changes
 * the channel, plan and ad scheme with App.plan and App.set before starting the game, so the new
 * values apply from start-up. The vivo helper sets a plan and scheme and fills the vivo ids, which
 * single tests then blank to force a failure.
 */
package com.ym.crackgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.crackInterface.CrackAdMgr;
import com.unity3d.player.UnityPlayer;
import com.xm.cmycontrol.adsource.NetworkAd;
import com.ym.sdk.ymad.control.adControl.AdControl;
import com.ym.sdk.ymad.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CmyAdTest {

    @Before
    public void shippedSettings() throws Exception {
        // Settings, the channel and the native-showing flag are static, so without this reset one
        // test's changes would carry into the next.
        App.reset();
    }

    private static boolean logged(String prefix) {
        // Matching on a prefix lets a test ignore whatever text follows in the log line.
        return App.logs("CMY").stream().anyMatch(msg -> msg.startsWith(prefix));
    }

    private static List<String> last(int count) {
        List<String> sent = App.sent();
        // Returns the last count messages sent to the game, oldest first. Asking for more than
        // were sent throws.
        return sent.subList(sent.size() - count, sent.size());
    }

    private static void vivo(String ydk, String scheme) throws Exception {
        App.plan("vivo", ydk);
        App.set("CMYAdScheme", scheme);
        // These write static fields in Constants, which App.reset does not restore.
        Constants.VIVO_APP_ID = "va";
        Constants.VIVO_REWARD_ID = "vr";
        Constants.VIVO_FULL_VIDEO_ID = "vf";
        Constants.VIVO_INSERT_ID = "vn";
        Constants.VIVO_SPLASH_ID = "vs";
    }

    @Test
    public void rewardVideoShowsTheSpinnerAndRewardsTheGame() throws Exception {
        UnityPlayerActivity game = App.startGame();
        App.idle(100);
        game.ADEvent("RewardVideoAD", "10");
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ProgressBar);
        App.idle(100);
        assertEquals(Arrays.asList("ADInterface.FinishAdvertisement(10)", "AdvertisementControl.FinishAdvertisement(10)"), last(2));
        assertTrue(logged("rewardVideo onshow x:xm_reward_01 10"));
    }

    @Test
    public void aFailingNetworkHandsOverToTheNextAndAllFailingFailsTheAd() throws Exception {
        // Scheme "v,k" tries v first and k second. A blank vivo app id makes v fail, so the ad
        // passes to k.
        vivo("99", "v,k");
        Constants.VIVO_APP_ID = "";
        UnityPlayerActivity game = App.startGame();
        App.idle(100);
        game.ADEvent("RewardVideoAD", "10");
        App.idle(100);
        assertTrue(logged("rewardVideo RR v:vr"));
        assertTrue(logged("rewardVideo onshow k:1 10"));
        assertEquals("AdvertisementControl.FinishAdvertisement(10)", last(1).get(0));

        // With v as the only source there is nothing to hand over to. The game hears a failure
        // with empty text, and a failure toast appears.
        App.set("CMYAdScheme", "v");
        game = App.startGame();
        App.idle(100);
        game.ADEvent("RewardVideoAD", "10");
        App.idle(100);
        assertEquals(Arrays.asList("ADInterface.FailAdvertisement()", "AdvertisementControl.FailAdvertisement()"), last(2));
        assertEquals("广告展示失败", ShadowToast.getTextOfLatestToast());
        // A BUY key fails to the game carrying the key but adds no toast. The toast count of 1
        // covers the whole test.
        game.ADEvent("RewardVideoAD", "BUY");
        App.idle(100);
        assertEquals("AdvertisementControl.FailAdvertisement(BUY)", last(1).get(0));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void inModeEAFailingNetworkIsNotHandedOver() throws Exception {
        // Model "e" stops at the first failure instead of trying the next source.
        App.set("CMYAdModel", "e");
        vivo("99", "v,k");
        Constants.VIVO_APP_ID = "";
        NetworkAd.init("v", "");
        App.startGame();
        // 1.6 s gives the splash time to fail, and the failure is logged without another source
        // being tried.
        App.idle(1600);
        assertTrue(App.logs("YMSDK").contains("开屏广告失败"));

        App.plan("xmad", "99");
        App.set("CMYAdScheme", "x,k");
        UnityPlayerActivity game = App.startGame();
        // Source x is initialised again with an empty app id after the game has started.
        NetworkAd.init("x", "");
        game.ADEvent("NativeStartAD", "6");
        App.idle(100);
        assertTrue(logged("native RR x:xm_native_01"));
        // k's native view stays absent, showing the x failure was not handed over.
        assertNull(App.shown(game, "k native"));
    }

    @Test
    public void withoutARewardIdTheGameHearsNoAd() throws Exception {
        vivo("99", "v");
        // A blank reward id leads to the no-ad message and toast straight away, without any idle.
        Constants.VIVO_REWARD_ID = "";
        App.startGame().ADEvent("RewardVideoAD", "10");
        assertEquals("AdvertisementControl.FailAdvertisement(抱歉暂无广告)", last(1).get(0));
        assertEquals("抱歉暂无广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theControlFollowsTheChannelAndThePlan() {
        // Each row gives channel, plan and the expected control class. Both "oppo" and "ym_oppo"
        // reach OPPO controls. Plan 103 on xmad gives LocalAdControl. An empty plan, or a channel
        // with no ads, gives NoAdControl.
        String[][] cases = {{"oppo", "99", "OPPO99AdControl"}, {"ym_oppo", "103", "OPPO103AdControl"}, {"oppo", "404", "OPPO404Control"},
                {"vivo", "99", "VIVO99AdControl"}, {"vivo", "103", "VIVO103AdControl"}, {"vivo", "404", "VIVO404Control"},
                {"xmad", "99", "Xiaomi99AdControl"}, {"xmad", "103", "LocalAdControl"}, {"xmad", "404", "Xiaomi404AdControl"},
                {"xmad", "", "NoAdControl"}, {"ym_hwad", "99", "NoAdControl"}};
        for (String[] c : cases) {
            // The message carries the channel and plan, so a failing row can be identified.
            assertEquals(c[0] + " " + c[1], c[2], AdControl.choose(c[0], c[1]).getClass().getSimpleName());
        }
    }

    @Test
    public void vivoTurnsInterstitialsIntoSceneVideosOrDelaysThem() throws Exception {
        // On vivo plan 99, a CPAD interstitial plays the full-screen video vf and also shows the
        // native vn. NativeEndAD removes that native view.
        vivo("99", "v");
        UnityPlayerActivity game = App.startGame();
        App.idle(100);
        game.ADEvent("CPAD", "3");
        App.idle(100);
        assertTrue(logged("fullScreenVideo onshow v:vf 3"));
        assertNotNull(App.shown(game, "v native vn"));
        game.ADEvent("NativeEndAD", "3");
        assertNull(App.shown(game, "v native vn"));

        // On plan 103 the interstitial is delayed: it is absent at 1.4 s and shown by 1.6 s.
        vivo("103", "k,v");
        game = App.startGame();
        game.ADEvent("CPAD", "4");
        App.idle(1400);
        assertNull(App.shown(game, "v native vn"));
        App.idle(200);
        assertNotNull(App.shown(game, "v native vn"));
    }

    @Test
    public void oppo103PlaysOppoAndXiaomi99KeepsItsNative() throws Exception {
        App.plan("oppo", "103");
        App.set("CMYAdScheme", "k,o");
        Constants.OPPO_APP_ID = "oa";
        Constants.OPPO_FULL_VIDEO_ID = "of";
        UnityPlayerActivity game = App.startGame();
        App.idle(100);
        // On oppo plan 103 a scene video plays the OPPO full-screen video within 1.7 s.
        game.ADEvent("SceneVideoAD", "5");
        App.idle(1600);
        assertTrue(logged("fullScreenVideo onshow o:of 5"));

        App.plan("xmad", "99");
        App.set("CMYAdScheme", "x,k");
        game = App.startGame();
        // On xmad plan 99, a NativeEndAD right after NativeStartAD leaves the native view on
        // screen.
        game.ADEvent("NativeStartAD", "6");
        game.ADEvent("NativeEndAD", "6");
        App.idle(100);
        assertNotNull(App.shown(game, "x native xm_native_01"));
    }

    @Test
    public void bannerIsMadeAtInitWhereTheSettingsSayAndFollowsTheGame() throws Exception {
        // With shipped settings, the banner is already on screen shortly after start, before any
        // BannerStartAD.
        UnityPlayerActivity game = App.startGame();
        App.idle(100);
        // Gravity is read from the banner's container, which is the parent of its text view.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((ViewGroup) App.shown(game, "x banner").getParent()).getLayoutParams();
        // The mask drops the horizontal bits, leaving only the vertical placement.
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        game.ADEvent("HideBanner", "1");
        assertNull(App.shown(game, "x banner"));
        game.ADEvent("BannerStartAD", "1");
        App.idle(100);
        assertNotNull(App.shown(game, "x banner"));

        // BannerPosition "1" moves the banner to the top. mainBannerShow "0" makes it disappear
        // within another 0.5 s.
        App.set("BannerPosition", "1");
        App.set("mainBannerShow", "0");
        game = App.startGame();
        App.idle(100);
        params = (FrameLayout.LayoutParams) ((ViewGroup) App.shown(game, "x banner").getParent()).getLayoutParams();
        assertEquals(Gravity.TOP, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        App.idle(500);
        assertNull(App.shown(game, "x banner"));
    }

    @Test
    public void splashShowsOverTheGameThenLeavesIt() throws Exception {
        UnityPlayerActivity game = App.startGame();
        App.idle(100);
        // The splash shows over the game at start and is gone 3 s later, while the Unity player
        // remains the content's first child.
        assertNotNull(App.shown(game, "x splash xm_splash_01"));
        App.idle(3000);
        assertNull(App.shown(game, "x splash"));
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);

        vivo("99", "v");
        // A blank vivo splash id makes the splash fail, which is logged under YMSDK.
        Constants.VIVO_SPLASH_ID = "";
        App.startGame();
        App.idle(1600);
        assertTrue(App.logs("YMSDK").contains("开屏广告失败"));
    }

    @Test
    public void channelsWithoutAdsAnswerAtOnce() throws Exception {
        // Both channels without ads answer the reward request at once, each with its own toast
        // text.
        App.plan("ym_vivo", "99");
        App.startGame().ADEvent("RewardVideoAD", "10");
        assertEquals("抱歉暂无广告", ShadowToast.getTextOfLatestToast());
        App.plan("ym_hwad", "99");
        App.startGame().ADEvent("RewardVideoAD", "10");
        assertEquals("抱歉暂时没有广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdAskedThroughCrackAdMgrAnswersItsCaller() throws Exception {
        // The callback records what it hears, in order. The shipped setup succeeds with key 8,
        // then ym_oppo on plan 99 fails at once with the no-ad message.
        List<String> heard = new ArrayList<>();
        CrackAdMgr.AdCallback callback = new CrackAdMgr.AdCallback() {
            @Override
            public void onSuccess(String adSpot) {
                heard.add("success " + adSpot);
            }

            @Override
            public void onFail(String msg) {
                heard.add("fail " + msg);
            }
        };
        App.startGame();
        App.idle(100);
        CrackAdMgr.playAd("RewardVideoAD", "8", callback);
        App.idle(100);
        App.plan("ym_oppo", "99");
        App.startGame();
        CrackAdMgr.playAd("RewardVideoAD", "9", callback);
        assertEquals(Arrays.asList("success 8", "fail 抱歉暂无广告"), heard);
    }
}
