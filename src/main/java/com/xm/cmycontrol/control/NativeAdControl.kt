/*
 * Shows native and banner ads inside a FrameLayout added to a host view, and on a failure steps to
 * the next ad source and shows again. createAdContainer must run before showAd, otherwise the
 * container is null and nothing is shown. retryNum counts failures since the last successful show.
 * Retries stop once retryNum reaches the number of sources, or at once when the fusion data's
 * advertising model is "e". BannerAdControl reuses all of this but leaves the native-showing flag
 * alone.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.adsource.INativeAd
import com.xm.cmycontrol.callback.RewardCallBack

/**
 * 原生广告：展示在游戏界面上的容器中，失败时换下一个广告源（模式 e 不换）
 */
open class NativeAdControl : BaseAdControl<INativeAd>() {

    private var adContainer: FrameLayout? = null
    private var retryNum = 0

    override fun createAdContainer(adContainer: ViewGroup?, position: Position?) {
        // A null parent returns early and leaves any earlier container in place, so later shows
        // still go to that one.
        val parent = adContainer ?: return
        val container = FrameLayout(parent.context)
        parent.addView(container, position?.toLayoutParams())
        this.adContainer = container
    }

    override fun showAd(activity: Activity?, adPoint: String) {
        activity?.let { mActivity = it }
        this.adPoint = adPoint
        // The call is reported under the current source's posId, or an empty id when no source is
        // chosen, before anything is shown.
        reportEvent("oncall", currAdSource?.posId ?: "")
        // With no container nothing is shown. mActivity keeps the last non-null activity, so a
        // retry from onAdFailed can pass a null activity and still reuse it.
        adContainer?.let { currAdSource?.showAd(mActivity, it) }
    }

    override fun showAd(activity: Activity?, adPoint: String, adSource: String) {
        if (!adSourceNames.contains(adSource)) return
        // Calls chooseAdSource(true) until the named source is current. Names not in adSourceNames
        // return early above and never reach this loop.
        while (currAdSourceName != adSource) chooseAdSource(true)
        showAd(activity, adPoint)
    }

    override fun hideAd() {
        currAdSource?.hideAd()
    }

    override fun onAdShow(adSource: IBaseAd) {
        super.onAdShow(adSource)
        // A successful show resets the failure count, so the next failure gets a full round of
        // retries.
        retryNum = 0
        markShowing(true)
    }

    override fun onAdFailed(adSource: IBaseAd, errCode: String, errMsg: String) {
        super.onAdFailed(adSource, errCode, errMsg)
        // Example with three sources: the first failure gives retryNum 1 and the second gives 2,
        // so both move on; the third gives 3 >= 3, which stops and resets. Each source is
        // therefore tried once per round. In model "e" the first failure stops.
        if (++retryNum >= adSourceNames.size || adHolder.fusionData.advertisingModel == "e") {
            retryNum = 0
        } else {
            chooseAdSource(true)
            // The retry reuses the activity and ad point kept from the failed call.
            showAd(mActivity, adPoint)
        }
    }

    override fun onAdClose(adSource: IBaseAd) {
        super.onAdClose(adSource)
        markShowing(false)
    }

    /**
     * Open so BannerAdControl can opt out. For native ads, isShowNative is set on show and cleared
     * on close.
     */
    protected open fun markShowing(showing: Boolean) {
        isShowNative = showing
    }

    override fun myAdType() = "native"

    /**
     * Native and banner ads have no separate load step, reward callback or schedule in this class,
     * so these three overrides do nothing.
     */
    override fun loadAd() {}

    override fun addRewardCallBack(callBack: RewardCallBack) {}

    override fun startSchedule(time: Int, isStart: Boolean) {}
}

/**
 * 横幅广告：与原生广告相同的展示方式
 */
class BannerAdControl : NativeAdControl() {

    /**
     * Banners never touch isShowNative, so showing or closing a banner leaves the native-showing
     * flag as it was.
     */
    override fun markShowing(showing: Boolean) {}

    override fun myAdType() = "banner"
}
