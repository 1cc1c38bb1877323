/*
 * Drives a full-screen video ad slot across the ad sources that BaseAdControl holds, loading from
 * one source and falling through to the next on failure. loadAd sets an atomic loading flag, picks
 * a source, starts a timeout and starts the load. The source callbacks onAdReady, onAdFailed and
 * onAdClose clear that flag, move to another source or reload. showAd does nothing while a load is
 * in progress. Otherwise it posts a delayed task that either shows the ready ad, or shows a native
 * ad and reloads when none is ready.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import com.xm.cmycontrol.CMYSDK
import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.adsource.IFullScreenVideoAd
import com.xm.cmycontrol.callback.RewardCallBack
import com.xm.cmycontrol.time.FullScreenThread
import com.xm.cmycontrol.time.ScheduledManager
import com.xm.cmycontrol.utils.UIHandler
import com.xm.smallprograminterface.Log
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

class FullScreenVideoAdControl : BaseAdControl<IFullScreenVideoAd>() {

    /**
     * Kept in the companion, so every instance of this class shares one availability flag; it is
     * volatile because the delayed UI task reads it while callbacks write it.
     */
    companion object {
        // 是否有可用的广告
        @Volatile
        private var isAvailable = false
    }

    /**
     * 是否开启播放后定时
     */
    private var isStartSchedule = false

    /**
     * Set by loadAd and cleared on ready, on giving up, or by the timeout; while it is true both
     * showAd overloads return at once.
     */
    private val isLoadingAd = AtomicBoolean(false)
    /**
     * Counts failures in the current load cycle and is compared against the number of source
     * names.
     */
    private var retryCount = 0

    // 指定展示的广告来源
    private var specificAdName = ""
    /**
     * The pending timeout task; it is cancelled when an ad is ready or loading gives up.
     */
    private var scheduledFuture: ScheduledFuture<*>?= null

    override fun loadAd() {
        // The compare-and-set drops a loadAd call made while another load is still running.
        if (isLoadingAd.compareAndSet(false, true)) {
            resetRetryCount()
            // 选择加载的广告源
            chooseAdSource(false)
            timeOut()
            loadCurrAd()
        }
    }

    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String) {
        if (isLoadingAd.get()) {
            return
        }
        specificAdName = ""
        showCurrAd(activity, adPoint, 0)
    }

    @Synchronized
    override fun showAd(activity: Activity?, adPoint: String, adSource: String) {
        if (isLoadingAd.get())
            return
        specificAdName = adSource
        // A different source must first be picked and loaded, so showing waits 1500 ms; if the
        // requested source is already current, it shows with no delay.
        var time: Long = 1500
        // 如果当前选中的广告源和需要被展示的广告源相等，不需要重新加载
        if (currAdSourceName == adSource) {
            time = 0
        } else if (!chooseAdSourceByName(adSource)) {
            return
        }
        showCurrAd(activity, adPoint, time)
    }

    /**
     * 加载当前选中的广告
     */
    private fun loadCurrAd() {
        val posId = getCurrAdSource()?.posId ?: ""
        reportEvent("oncall", posId)
        getCurrAdSource()?.loadAd()
    }

    /**
     * 展示当前选中的广告
     */
    private fun showCurrAd(activity: Activity?, adPoint: String, time: Long) {
        if (activity != null) {
            this.mActivity = activity
        }
        this.adPoint = adPoint
        UIHandler.postDelay(object : Runnable {
            override fun run() {
                // When nothing is ready after the delay, the ad schedule is restarted from
                // adHolder's fusion data.
                if (!isAvailable) {
                    // 没有广告可用
                    showNativeAd()
                    loadAd()
                    startSchedule(adHolder.fusionData.time,adHolder.isStartSchedule)
                    return
                }
                // 赋值广告可用之后就不管有没有展示，不可用
                isAvailable = false
                if (TextUtils.isEmpty(specificAdName) || specificAdName == currAdSourceName) {
                    getCurrAdSource()?.showAd()
                }
            }
        }, time)
    }

    override fun hideAd() {
    }

    override fun createAdContainer(adContainer: ViewGroup?, position: Position?) {
    }

    override fun addRewardCallBack(callBack: RewardCallBack) {
    }

    override fun startSchedule(time: Int, isStart: Boolean) {
        Log.e("CMY", "fullScreen 定时任务时间间隔为 time = $time, 0则不开启定时任务")
        this.isStartSchedule = isStart
        // When time is zero or less, or isStart is false, no task is scheduled, but
        // isStartSchedule is still saved for onAdClose to reuse.
        if (time > 0 && isStart) {
            this.time = time
            ScheduledManager.scheduleFullVideo(FullScreenThread(this), time)
        }
    }

    override fun onAdReady(adSource: IBaseAd) {
        super.onAdReady(adSource)
        // A ready ad from a source other than the requested one goes through onAdFailed, which
        // moves on to the next source.
        if (!TextUtils.isEmpty(specificAdName) && specificAdName != adSource.getADSourceName()) {
            // 不是指定播放的广告源
            onAdFailed(adSource, "null", "This advertisement source is not what we want")
            return
        }
        isAvailable = true
        isLoadingAd.set(false)
        scheduledFuture?.cancel(false)
        resetRetryCount()
    }

    override fun onAdShow(adSource: IBaseAd) {
        super.onAdShow(adSource)
        // 标记正在播放视频，在onAdClose之后，变为false
        showVideo = true
    }

    override fun onAdFailed(adSource: IBaseAd, errCode: String, errMsg: String) {
        super.onAdFailed(adSource, errCode, errMsg)
        // 当广告加载失败
        if (isOutOfSourceCount(++retryCount)
            || adHolder.fusionData.advertisingModel == "e") {
            isLoadingAd.set(false)
            scheduledFuture?.cancel(false)
            return
        }
        chooseAdSource(true)
        loadCurrAd()
    }

    override fun onAdClose(adSource: IBaseAd) {
        super.onAdClose(adSource)
        showNativeAd()
        specificAdName = ""
        loadAd()
        showVideo = false
        // Reuses the interval saved by the last startSchedule call that scheduled a task.
        startSchedule(time, isStartSchedule)
    }

    override fun myAdType(): String {
        return "fullScreenVideo"
    }

    /**
     * 展示原生广告
     */
    private fun showNativeAd() {
        if (CMYSDK.ydk == "99" && !isShowNative) {
            // mActivity is force-unwrapped, so this throws if no activity was ever set.
            CMYSDK.showNative(mActivity!!, "afterShowFullVideo")
        }
    }


    /**
     * 在加载广告的时候，需要定时监听，10s后还没有加载到广告，则重置加载状态
     */
    private fun timeOut() {
        scheduledFuture?.cancel(false)
        scheduledFuture = ScheduledManager.scheduler(object : Runnable {
            override fun run() {
                // 如果当前的广告为正在加载状态，10秒后还没有加载完成，修改状态为false
                isLoadingAd.compareAndSet(true, false)
            }
        }, 10)
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    private fun isOutOfSourceCount(index: Int): Boolean {
        return index >= adSourceNames.size
    }

    /**
     * 通过ADSourceName, 选择指定的广告源
     */
    private fun chooseAdSourceByName(adName: String): Boolean {
        // Selection is refused while a load is in progress.
        if (adSourceNames.contains(adName) && !isLoadingAd.get()) {
            //广告源
            val size = adSourceNames.size
            // Calls chooseAdSource(true) at most once per source name until the requested name is
            // current, then loads that source.
            for (index in 0 until size) {
                chooseAdSource(true)
                if (currAdSourceName == adName) {
                    loadCurrAd()
                    return true
                }
            }
        }
        return false
    }
}
