/*
 * Parses a comma-separated margin parameter read from YMSDK into a four-element int array.
 */
package com.ym.sdk.ymad.utils;

import com.ym.sdk.YMSDK;

public class AppUtil {

    /**
     * 读取 "左,上,右,下" 格式的边距配置，缺少或不是数字的一项为 0
     */
    public static int[] getMarginArray(String paramKey) {
        int[] margins = new int[4];
        String[] values = YMSDK.getParams(paramKey).split(",");
        // Values past the fourth are ignored, and fewer values leave trailing zeros; for example,
        // "5, x" gives [5,0,0,0].
        for (int i = 0; i < values.length && i < margins.length; i++) {
            try {
                margins[i] = Integer.parseInt(values[i].trim());
            } catch (NumberFormatException e) {
                margins[i] = 0;
            }
        }
        return margins;
    }
}
