package com.velnevio.mydefaultpname.service;

import android.media.MediaPlayer;

/** The intro has played to its end: the intro audio service stops. */
public class IntroAudioCompletionListener implements MediaPlayer.OnCompletionListener {

	private final IntroAudioService service;

	public IntroAudioCompletionListener(IntroAudioService service) {
		this.service = service;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// stopSelf with no start id stops the service even if later starts are pending.
		service.stopSelf();
	}
}
