package com.velnevio.mydefaultpname.media;

import android.media.MediaPlayer;

import java.io.IOException;

/** A named MediaPlayer that knows whether it holds a prepared source (MediaPlayer can't say). */
public class AudioPlayer extends MediaPlayer {

	private final String name;
	private boolean prepared;

	public AudioPlayer(String name) {
		this.name = name;
		// Covers prepareAsync(), whose end comes through this listener instead of a return.
		setOnPreparedListener(player -> prepared = true);
	}

	@Override
	public void prepare() throws IOException, IllegalStateException {
		super.prepare();
		prepared = true;
	}

	@Override
	public void reset() {
		super.reset();
		// reset() puts the player back to idle, so it needs preparing again before it plays.
		prepared = false;
	}

	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public String toString() {
		return name;
	}
}
