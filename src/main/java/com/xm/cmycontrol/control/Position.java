/*
 * Turns a gravity, four margins and a width into FrameLayout params; the height is always wrap
 * content.
 */
package com.xm.cmycontrol.control;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 广告容器在游戏界面上的位置
 */
public class Position {

    private final int gravity;
    private final int[] margins;
    private final int width;

    /**
     * @param margins 左、上、右、下边距
     */
    public Position(int gravity, int[] margins, int width) {
        this.gravity = gravity;
        this.margins = margins;
        this.width = width;
    }

    public FrameLayout.LayoutParams toLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // margins needs at least four entries, read as left, top, right, bottom. Fewer entries
        // throw ArrayIndexOutOfBoundsException.
        params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        return params;
    }
}
