/*
 * Identifies an ad source by its network name and its position ID.
 */
package com.xm.cmycontrol.adsource;

public interface IBaseAd {
    String getADSourceName();

    String getPosId();
}
