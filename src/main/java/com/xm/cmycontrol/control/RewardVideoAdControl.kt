/*
 * Drives rewarded video ads over a list of ad sources. loadAd loads one source and arms a timeout
 * that clears the loading flag. Source callbacks then either mark an ad available or move on to
 * another source. showAd plays the ready ad from a task posted to UIHandler. isLoadingAd gates
 * both loading and showing, specificAdName limits which source counts, and the shared isAvailable
 * flag links onAdReady to the posted show task.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.adsource.IRewardVideoAd
import com.xm.cmycontrol.callback.RewardCallBack
import com.xm.cmycontrol.time.RewardVideoThread
import com.xm.cmycontrol.time.ScheduledManager
import com.xm.cmycontrol.utils.UIHandler
import com.xm.smallprograminterface.Log
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

class RewardVideoAdControl : BaseAdControl<IRewardVideoAd>() {

    /**
     * Remembered from startSchedule so that onAdClose can restart the schedule with the same
     * switch.
     */
    private var isStartSchedule = false
    /**
     * True from loadAd until a wanted source is ready, every source has failed, or the timeout
     * runs; while true, loadAd and both showAd overloads do nothing.
     */
    private val isLoadingAd = AtomicBoolean(false)
    /**
     * Pending timeout task, cancelled once loading ends so it cannot clear the flag of a later
     * load.
     */
    private var scheduledFuture: ScheduledFuture<*>? = null
    private var callBack: RewardCallBack? = null
    /**
     * Failures counted since the last loadAd or accepted ready, compared against
     * adSourceNames.size.
     */
    private var retryCount: Int = 0
    /**
     * Empty lets any source satisfy the request; otherwise only the source with this name counts.
     */
    private var specificAdName = ""

    /**
     * 请求广告
     */
    override fun loadAd() {
        // compareAndSet makes a concurrent second call return without starting another load.
        if (isLoadingAd.compareAndSet(false, true)) {
            resetRetryCount()
            chooseAdSource(false)
            // The timer is armed before the load, so a source that never calls back cannot leave
            // isLoadingAd stuck true.
            timeOut()
            loadCurrAd()
        }
    }

    /**
     * 播放广告
     */
    @Synchronized
    override fun showAd(
        activity: Activity?,
        adPoint: String) {

        if (!isLoadingAd.get()){
            specificAdName = ""
            showCurrAd(activity, adPoint, 0)
        }

    }

    /**
     * 播放指定广告
     */
    @Synchronized
    override fun showAd(
        activity: Activity?,
        adPoint: String,
        adSource: String) {

        if (!isLoadingAd.get()) {
            specificAdName = adSource
            val delay: Long
            if (currAdSourceName == adSource) {
                delay = 0L
            } else {
                // Switching also starts loading the new source; an unknown name drops the show
                // silently.
                if (!chooseAdSourceByName(adSource)) {
                    return
                }
                //为防止没来的及加载广告, 给真实播放广告设置延迟, 使广告提前加载, 防止拿空.
                delay = 1500L
            }
            showCurrAd(activity, adPoint, delay)
        }

    }

    private fun loadCurrAd(){
        reportEvent("oncall", currAdSource?.posId ?:"")
        currAdSource?.loadAd()
    }

    private fun showCurrAd(
        activity: Activity?,
        adPoint: String,
        delay: Long) {

        // A null activity keeps the one stored earlier.
        activity?.let { mActivity = it }
        this.adPoint = adPoint

        UIHandler.postDelay(object : Runnable {
            override fun run() {
                if (isAvailable){
                    // The flag is cleared first so one ready ad plays only once.
                    isAvailable = false
                    // For a named request whose source is not current, the ready flag is consumed
                    // but nothing plays.
                    if (TextUtils.isEmpty(specificAdName) || specificAdName==currAdSourceName){
                        currAdSource?.showAd()
                    }
                }else{//广告还没来得及加载，则重新请求广告
                    loadAd()
                    startSchedule(adHolder.fusionData.time, adHolder.isStartSchedule)
                }
            }
        }, delay)
    }

    override fun addRewardCallBack(callBack: RewardCallBack) {
        this.callBack = callBack
    }

    /**
     * 开启定时任务
     */
    override fun startSchedule(time: Int, isStart: Boolean) {
        Log.e("CMY", "reward 定时任务时间间隔为 time = $time, 0 则不开启定时任务")
        this.isStartSchedule = isStart
        if (time > 0 && isStart) ScheduledManager.scheduleRewardVideo(
            RewardVideoThread(this), time)
    }

    override fun onAdReady(adSource: IBaseAd) {
        super.onAdReady(adSource)
        // A ready event from an unwanted source is sent to onAdFailed so the search goes on.
        if (TextUtils.isEmpty(specificAdName) || specificAdName==adSource.getADSourceName()){
            isAvailable = true
            isLoadingAd.set(false)
            scheduledFuture?.cancel(false)

            resetRetryCount()
        }else{
            onAdFailed(adSource, "null", "This advertisement source is not what we want")
        }
    }

    override fun onAdShow(adSource: IBaseAd) {
        super.onAdShow(adSource)
        setShowVideo(true)
    }

    override fun onAdFailed(
        adSource: IBaseAd,
        errCode: String,
        errMsg: String) {

        super.onAdFailed(adSource, errCode, errMsg)

        // With three source names, failures one and two choose another source and load it, and the
        // third gives 3 >= 3, ending the load with rewardFailed; advertisingModel "e" ends it on
        // the first failure.
        if (isOutOfSourceCount(++retryCount) || adHolder.fusionData.advertisingModel=="e"){
            isLoadingAd.set(false)
            scheduledFuture?.cancel(false)
            callBack?.rewardFailed("")
        }else{
            chooseAdSource(true)
            // Calls the source directly, so retries are not reported as "oncall".
            currAdSource?.loadAd()
        }
    }

    override fun onAdClose(adSource: IBaseAd) {
        super.onAdClose(adSource)
        // Clears the named request so the next load accepts any source.
        specificAdName = ""
        loadAd()
        setShowVideo(false)
        startSchedule(time, isStartSchedule)
    }


    override fun getReward() {
        callBack?.getReward()
    }

    override fun rewardFailed() {
        callBack?.rewardFailed("")
    }

    override fun createAdContainer(adContainer: ViewGroup?, position: Position) {}

    override fun myAdType() = "rewardVideo"

    /**
     * 加载超时后重置状态为可重新加载
     */
    private fun timeOut() {
        scheduledFuture?.cancel(false)
        scheduledFuture = ScheduledManager.scheduler(object : Runnable{
            override fun run() {
                // Clears the flag only if it is still set.
                isLoadingAd.compareAndSet(true, false)
            }
        }, 10)
    }

    override fun hideAd() {
    }

    /**
     * 重置尝试次数为0次
     */
    private fun resetRetryCount() {
        retryCount = 0
    }

    /**
     * 判断是否超过广告源数
     */
    private fun isOutOfSourceCount(index: Int): Boolean {
        return index >= adSourceNames.size
    }

    private fun chooseAdSourceByName(name: String): Boolean{
        // Refuses while a load is running and for names not in the list.
        return if (adSourceNames.contains(name) && !isLoadingAd.get()) {
            val size = adSourceNames.size
            // Makes at most one round of chooseAdSource(true) calls, then loads the matching
            // source.
            for (i in 0 until size) {
                chooseAdSource(true)
                if (currAdSourceName == name) {
                    loadCurrAd()
                    return true
                }
            }
            false
        } else false
    }

    companion object {
        @JvmStatic
        @Volatile
        private var isAvailable = false
    }
}
