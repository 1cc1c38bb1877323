/*
 * showAd needs both the activity and the container it draws into; IBaseAd supplies the name and
 * position ID.
 */
package com.xm.cmycontrol.adsource;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 原生广告和横幅广告：在容器中展示，hideAd 移除
 */
public interface INativeAd extends IBaseAd {
    void showAd(Activity activity, ViewGroup adContainer);

    void hideAd();
}
