/*
 * A lazily created singleton that loads four raw sounds into one SoundPool and plays them by
 * MusicType.
 */
package com.dalvino.Tool;

import android.media.AudioManager;
import android.media.SoundPool;

import base.config.AppSettings;

import com.dalvino.DangBeiStoreApplication;
import com.jushi.dalvino.R;

/**
 * The key sounds, silent while AppSettings.mute is set.
 */
public class Music {
	public enum MusicType {
		Fanhui, Queding, Bianyuan, Fangxinag
	}

	private static Music instance;
	private SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private int[] sounds = new int[4];

	private Music() {
		// This order must match MusicType, because play indexes sounds by ordinal: Bianyuan,
		// ordinal 2, plays the third sound loaded.
		int[] raw = { R.raw.fanhui, R.raw.queding, R.raw.bianyuan, R.raw.fangxiang };
		for (int i = 0; i < raw.length; i++) {
			// Loading needs the application instance, so getInstance must not be called before
			// Application.onCreate has run.
			sounds[i] = soundPool.load(DangBeiStoreApplication.getInstance(), raw[i], 1);
		}
	}

	public static synchronized Music getInstance() {
		if (instance == null) {
			instance = new Music();
		}
		return instance;
	}

	public void play(MusicType type) {
		if (!AppSettings.mute) {
			soundPool.play(sounds[type.ordinal()], 1, 1, 0, 0, 1);
		}
	}
}
