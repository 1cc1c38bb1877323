/*
 * Shows splash ads straight into a given container, with no separate load step, and reports
 * results to a SplashCallBack. showAd shows the current source, or first switches to a named one.
 * A failure moves on to another source and shows again until every source name has been tried. A
 * successful show resets that count. Both close and click end with callBack.onAdClose.
 */
package com.xm.cmycontrol.control

import android.app.Activity
import android.view.ViewGroup
import com.xm.cmycontrol.adsource.IBaseAd
import com.xm.cmycontrol.adsource.ISplashAd
import com.xm.cmycontrol.callback.RewardCallBack
import com.xm.cmycontrol.callback.SplashCallBack
import com.xm.smallprograminterface.Log

class SplashAdControl(
    private var adContainer: ViewGroup,
    private val callBack: SplashCallBack
) :
    BaseAdControl<ISplashAd>() {
    /**
     * Counts failures since the last successful show and is compared against adSourceNames.size.
     */
    var retryNum = 0

    override fun showAd(
        activity: Activity?,
        adPoint: String) {

        // With no sources configured, the callback fails at once.
        if (adSourceNames.size == 0) {
            callBack.onAdFailed()
        } else {
            this.adPoint = adPoint
            activity?.let { mActivity=it }
            // Nothing is shown without an activity, but the "oncall" event is still reported.
            activity?.let {
                Log.e("CMY", "splash =====> ${adContainer.visibility}")
                currAdSource?.showAd(it, adContainer)
            }
            reportEvent("oncall", currAdSource?.posId ?:"")
        }
    }

    override fun showAd(
        activity: Activity?,
        adPoint: String,
        adSource: String) {

        if (adSourceNames.size == 0) {
            callBack.onAdFailed()
        } else {
            this.adPoint = adPoint
            activity?.let { mActivity=it }
            // A name that cannot be selected fails through the callback.
            if (chooseAdSourceByName(adSource)) {
                activity?.let {
                    Log.e("CMY", "splash =====> ${adContainer.visibility}")
                    currAdSource?.showAd(it, adContainer)
                }
                reportEvent("oncall", currAdSource?.posId ?:"")
            } else {
                callBack.onAdFailed()
            }
        }

    }

    override fun onAdShow(adSource: IBaseAd) {
        super.onAdShow(adSource)
        retryNum = 0
        callBack.onAdShow()
    }

    override fun onAdFailed(adSource: IBaseAd, errCode: String, errMsg: String) {
        super.onAdFailed(adSource, errCode, errMsg)
        // With two names, the first failure sets retryNum to 1 and shows another source, and the
        // second gives 2 >= 2, which calls onAdFailed; model "e" fails on the first.
        if (++retryNum >= adSourceNames.size || adHolder.fusionData.advertisingModel == "e") callBack.onAdFailed()
        else {
            chooseAdSource(true)
            // Retries use the unnamed overload, so they are not limited to a requested source.
            showAd(mActivity, adPoint)
        }
    }

    override fun onAdClose(adSource: IBaseAd) {
        super.onAdClose(adSource)

        // Selects another source before reporting the close, ready for a later showAd.
        chooseAdSource(true)
        callBack.onAdClose()
    }

    override fun onAdClick(adSource: IBaseAd) {
        super.onAdClick(adSource)
        // A click also ends the splash through onAdClose.
        callBack.onAdClose()
    }

    override fun createAdContainer(adContainer: ViewGroup?, position: Position) {
        // A null container keeps the current one.
        adContainer?.let { this.adContainer = it }
    }

    override fun myAdType() = "splash"

    override fun loadAd() {}

    override fun hideAd() {}

    override fun addRewardCallBack(callBack: RewardCallBack) {}

    override fun startSchedule(time: Int, isStart: Boolean) {}

    private fun chooseAdSourceByName(adSource: String): Boolean {
        // The current source already matches, so no switch is needed.
        if (currAdSourceName == adSource) {
            return true
        }
        return if (adSourceNames.contains(adSource)) {
            val size = adSourceNames.size
            // Makes at most one round of chooseAdSource(true) calls looking for the name.
            for (i in 0 until size) {
                chooseAdSource(true)
                if (currAdSourceName == adSource) {
                    return true
                }
            }
            false
        } else false
    }
}
