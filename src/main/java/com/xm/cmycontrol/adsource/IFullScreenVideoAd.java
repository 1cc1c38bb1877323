/*
 * A full-screen video source: loadAd fetches an ad and showAd plays it.
 */
package com.xm.cmycontrol.adsource;

public interface IFullScreenVideoAd extends IBaseAd {
    void loadAd();

    void showAd();
}
