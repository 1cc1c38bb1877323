/*
 * Sets YMSDK.mainappref before reading ydk, because getParams opens the assets through it.
 */
package com.ym.sdk;

import android.app.Application;

public class YMApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        YMSDK.mainappref = this;
        YMSDK.ydk = YMSDK.getParams("ydk");
    }
}
