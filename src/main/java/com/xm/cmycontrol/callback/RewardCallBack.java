/*
 * Reports whether a rewarded ad earned its reward, with a message on failure.
 */
package com.xm.cmycontrol.callback;

public interface RewardCallBack {
    void getReward();

    void rewardFailed(String msg);
}
