/*
 * Keeps one lazily created instance around a single looping MediaPlayer. createMediaPlayer swaps
 * in a new track, start and pause act only when the play state differs, and release frees the
 * player.
 */
package com.ym.crackgame;

import android.content.Context;
import android.media.MediaPlayer;

import com.ym.sdk.utils.LogUtil;

/**
 * 循环播放的背景音乐，播放器创建失败时各操作不做处理
 */
public class BGMManager {

    private static final String TAG = "BGM";
    private static BGMManager instance;
    private MediaPlayer mediaPlayer;

    public static BGMManager getInstance() {
        if (instance == null) {
            instance = new BGMManager();
        }
        return instance;
    }

    public void createMediaPlayer(Context context, int rawId) {
        // Frees any earlier player first, so switching tracks does not leave two players running.
        release();
        mediaPlayer = MediaPlayer.create(context, rawId);
        if (mediaPlayer == null) {
            LogUtil.e(TAG, "背景音乐创建失败");
            return;
        }
        mediaPlayer.setLooping(true);
    }

    public void start() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled so that start, pause and release do nothing until a new player is created.
            mediaPlayer = null;
        }
    }
}
