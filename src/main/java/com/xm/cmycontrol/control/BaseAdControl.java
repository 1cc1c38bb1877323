/*
 * Base of every ad control. It holds the ad sources that CMYSDK.create adds in scheme order, a
 * cursor over them, and the activity and AdHolder from setUp. Subclasses load and show through the
 * source at the cursor and move it with chooseAdSource. As the NetworkAd listener, it logs every
 * ad event, tagged with the current source name and ad point. The video and native flags are
 * static, so all controls of every type share them.
 */
package com.xm.cmycontrol.control;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.cmycontrol.adsource.IBaseAd;
import com.xm.cmycontrol.adsource.NetworkAd;
import com.xm.cmycontrol.callback.RewardCallBack;
import com.xm.smallprograminterface.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种广告的控制：按方案顺序排列的广告源，当前选中的广告源，以及广告事件
 */
public abstract class BaseAdControl<T extends IBaseAd> implements NetworkAd.Listener {

    /** 正在播放视频广告 */
    private static volatile boolean showVideo;
    /** 正在展示原生广告 */
    private static volatile boolean showNative;

    /**
     * Kept in step with adSourceNames: addAdSource appends to both lists, so index i names source
     * i.
     */
    private final List<T> adSources = new ArrayList<>();
    private final List<String> adSourceNames = new ArrayList<>();
    /**
     * Starts at 0 and changes only through chooseAdSource, which keeps it inside the list.
     */
    private int currIndex;

    protected Activity mActivity;
    protected String adPoint = "";
    protected int time;
    protected AdHolder adHolder;

    public void setUp(Activity activity, AdHolder adHolder) {
        this.mActivity = activity;
        this.adHolder = adHolder;
        // Copied so that subclasses have the schedule interval without going through adHolder.
        this.time = adHolder.fusionData.time;
    }

    public void addAdSource(T adSource) {
        adSources.add(adSource);
        adSourceNames.add(adSource.getADSourceName());
    }

    public List<String> getAdSourceNames() {
        return adSourceNames;
    }

    public T getCurrAdSource() {
        // Gives null here, and "" for the name below, when no scheme entry had a position ID.
        return adSources.isEmpty() ? null : adSources.get(currIndex);
    }

    public String getCurrAdSourceName() {
        return adSources.isEmpty() ? "" : adSourceNames.get(currIndex);
    }

    /**
     * 选择广告源
     *
     * @param next true 选下一个（末尾后回到第一个），false 回到第一个
     */
    public void chooseAdSource(boolean next) {
        if (!adSources.isEmpty()) {
            // With 3 sources and currIndex 2, next gives (2+1)%3 = 0, which wraps to the first
            // source.
            currIndex = next ? (currIndex + 1) % adSources.size() : 0;
        }
    }

    public void reportEvent(String key, String posId) {
        // adPoint is whatever the subclass last stored; its default is "".
        Log.e("CMY", myAdType() + " " + key + " " + getCurrAdSourceName() + ":" + posId + " " + adPoint);
    }

    public boolean getShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        // Writes the static field, so every control sees the change. FullScreenThread checks this
        // flag before a timed ad.
        BaseAdControl.showVideo = showVideo;
    }

    public boolean isShowNative() {
        return showNative;
    }

    public void setShowNative(boolean showNative) {
        BaseAdControl.showNative = showNative;
    }

    @Override
    public void onAdReady(IBaseAd adSource) {
        reportEvent("onload", adSource.getPosId());
    }

    @Override
    public void onAdShow(IBaseAd adSource) {
        reportEvent("onshow", adSource.getPosId());
    }

    @Override
    public void onAdFailed(IBaseAd adSource, String errCode, String errMsg) {
        reportEvent("RR", adSource.getPosId() + " " + errCode + " " + errMsg);
    }

    @Override
    public void onAdClose(IBaseAd adSource) {
        reportEvent("closed", adSource.getPosId());
    }

    @Override
    public void onAdClick(IBaseAd adSource) {
        reportEvent("onclick", adSource.getPosId());
    }

    @Override
    public void getReward() {
    }

    public void rewardFailed() {
    }

    public abstract void loadAd();

    public abstract void showAd(Activity activity, String adPoint);

    public abstract void showAd(Activity activity, String adPoint, String adSource);

    public abstract void hideAd();

    public abstract void createAdContainer(ViewGroup adContainer, Position position);

    public abstract void addRewardCallBack(RewardCallBack callBack);

    public abstract void startSchedule(int time, boolean isStart);

    public abstract String myAdType();
}
