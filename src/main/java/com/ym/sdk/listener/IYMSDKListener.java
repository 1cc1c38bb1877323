/*
 * Receives each result YMSDK reports, as a numeric code and a message.
 */
package com.ym.sdk.listener;

public interface IYMSDKListener {
    void onResult(int code, String msg);
}
