/*
 * Holds one global, mutable pay-state flag.
 */
package com.ym.sdk.constant;

public class Constants {
    /** 没有进行中的支付时为 true */
    public static boolean payover = true;
}
