/*
 * Drives the game activity's purchase, exit, about, more-games and analytics calls under
 * Robolectric, then checks the messages sent to the game, the toasts, the dialogs, the ChannelSDK
 * log lines and the UnifyLog records. The static flag Constants.payover marks whether a purchase
 * is open and is shared by every test. The ChannelSDK stub answers PAY_FAILED unless a test sets
 * the next answer. It posts that answer to the main looper, so each test idles before it reads the
 * outcome.
 */
package com.ym.crackgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.channel.sdk.ChannelSDK;
import com.montgame.unifiedlog.UnifyLog;
import com.ym.sdk.YMSDK;
import com.ym.sdk.constant.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Returns the last count entries of App.sent(). If fewer entries exist, subList gets a
     * negative start and throws IndexOutOfBoundsException.
     */
    private static List<String> last(int count) {
        List<String> sent = App.sent();
        return sent.subList(sent.size() - count, sent.size());
    }

    @Before
    public void noPurchaseUnderWay() {
        // Pay clears payover while a purchase is open. A static value outlives each test, so it is
        // set back to true here or a previous test could block this one's Pay.
        Constants.payover = true;
    }

    @Test
    public void anUnpaidPurchaseFailsAndFreesTheNextOne() throws Exception {
        UnityPlayerActivity game = App.startGame();
        game.Pay(3, "Shop", "OnPay");
        assertFalse(Constants.payover);
        // The stub's answer is posted, not called directly, so it only runs once the looper idles.
        App.idle(100);
        assertEquals(Arrays.asList("Shop.OnPay(Fail)"), last(1));
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        assertTrue(Constants.payover);
        game.Pay(4, "Shop", "OnPay");
        // Both pays log result=1. The stub resets its answer to PAY_FAILED after every call, and
        // the second Pay went through because payover was back to true.
        assertEquals(Arrays.asList("pay 3 result=1", "pay 4 result=1"), App.logs("ChannelSDK"));
    }

    @Test
    public void billingAnswersReachTheGameByTheirCodes() throws Exception {
        UnityPlayerActivity game = App.startGame();
        // The chosen answer covers one purchase only, so the cancel case below sets its own answer
        // again.
        ChannelSDK.setNextPayResult(ChannelSDK.PAY_SUCCESS);
        game.Pay(1, "Shop", "OnPay");
        App.idle(100);
        assertEquals("Shop.OnPay(Success)", last(1).get(0));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // A cancel (code 2) reaches the game as Fail, the same as a failure, but shows its own
        // toast.
        ChannelSDK.setNextPayResult(ChannelSDK.PAY_CANCELLED);
        game.Pay(2, "Bag", "OnBuy");
        App.idle(100);
        assertEquals("Bag.OnBuy(Fail)", last(1).get(0));
        assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoPaysWithinTwoSecondsMakeOnePurchase() throws Exception {
        UnityPlayerActivity game = App.startGame();
        game.Pay(1, "Shop", "OnPay");
        game.Pay(1, "Shop", "OnPay");
        App.idle(100);
        // The second Pay was made at once, so only one ChannelSDK line is expected.
        assertEquals(1, App.logs("ChannelSDK").size());
        // With payover forced false, 2000 ms of idling must see it true again. This shows the
        // open-purchase mark is released by time, not only by a billing answer.
        Constants.payover = false;
        App.idle(2000);
        assertTrue(Constants.payover);
    }

    @Test
    public void reissueSendsTheIndexToTheGame() throws Exception {
        App.startGame();
        YMSDK.getInstance().onResult(10, "5");
        assertEquals(Arrays.asList("PlatformSetting.SetOrderReissuePayIndex(5)"), last(1));
        assertEquals("补发道具", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAsksAndEndsTheGameOnlyOnYes() throws Exception {
        UnityPlayerActivity game = App.startGame();
        game.OnExitGame();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Negative first: the game must keep running. Positive on a second dialog must then finish
        // it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle(100);
        assertFalse(game.isFinishing());
        game.OnExitGame();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle(100);
        assertTrue(game.isFinishing());
    }

    @Test
    public void moreGamesAndAboutShowTheirPages() throws Exception {
        UnityPlayerActivity game = App.startGame();
        game.MoreGame();
        assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());
        game.OnAboutInfo();
        ShadowAlertDialog about = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("游戏名称：小萌猴\n著作权人：小萌猴网络科技有限公司", about.getMessage().toString());
    }

    @Test
    public void payEventsGoToAnalytics() throws Exception {
        UnityPlayerActivity game = App.startGame();
        game.PayEvent(3, 6, 1);
        game.pay(2, "30", 0, 1, 4);
        List<String> records = UnifyLog.getInstance().records;
        // UnifyLog is a singleton whose records pile up across tests, so only the last three are
        // compared. The first two PayEvent values are recorded as 3.0 and 6.0 while the third
        // stays 1, and pay records 2.0|30|0|1.0|4.
        assertEquals(Arrays.asList("init ydk=99", "PayEvent=3.0|6.0|1", "pay=2.0|30|0|1.0|4"), records.subList(records.size() - 3, records.size()));
    }
}
