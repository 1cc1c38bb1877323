/*
 * The OPPO channel implementation builds an AdParameter carrying the OPPO and KS app IDs and hands
 * it to the CMY singleton's init.
 */
package com.ym.sdk.ymad.control.cmyControl;

import android.content.Context;

import com.xm.cmycontrol.AdParameter;
import com.xm.cmycontrol.callback.AdSchemeCallBack;
import com.ym.sdk.ymad.CMY;
import com.ym.sdk.ymad.utils.Constants;

final class CMYOPPO implements CMYControl {

    @Override
    public void loadCMY(Context activity, boolean isDebug, AdSchemeCallBack back) {
        AdParameter adParameter = AdParameter.Companion.build(builder -> {
            builder.setOppoAdParameter(Constants.OPPO_APP_ID);
            builder.setKsAdParameter(Constants.KS_APP_ID);
            // The Kotlin builder lambda must return Unit, which Java satisfies with null; the IDs
            // are set on the builder, not returned.
            return null;
        });
        CMY.getInstance().init(activity, adParameter, isDebug, back);
    }
}
