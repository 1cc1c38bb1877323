/*
 * Writes every message at error level, whatever its importance.
 */
package com.xm.smallprograminterface;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
