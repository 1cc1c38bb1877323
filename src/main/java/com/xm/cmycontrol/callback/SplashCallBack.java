/*
 * Reports the three end states of a splash ad: shown, closed or failed.
 */
package com.xm.cmycontrol.callback;

public interface SplashCallBack {
    void onAdShow();

    void onAdClose();

    void onAdFailed();
}
