package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.velnevio.mydefaultpname.network.NetworkStatus;

import java.io.File;
import java.io.IOException;

/**
 * Prepares an intro audio stream on the "uriExtra" intent and plays it on a later "playMe" intent.
 */
public class IntroAudioService extends BaseService
{

	public static final int NO_FLAGS = 0;

	private MediaPlayer	mediaPlayer;
	/** The current player has been prepared. */
	private boolean prepared;
	/** "playMe" has come for the current player. */
	private boolean playRequested;

	/**
	 * Creates and returns a playback object for the given uri, preparing in the background.
	 */
	private MediaPlayer createPlayer(String uri) throws IllegalArgumentException, SecurityException, IllegalStateException,
			IOException
	{
		MediaPlayer player = new MediaPlayer();
		// prepareAsync() returns at once; the player plays once it is prepared and "playMe" has come.
		player.reset();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setDataSource(this, Uri.parse(uri));
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				if (playRequested) {
					mp.start();
					mp.setOnCompletionListener(new IntroAudioCompletionListener(IntroAudioService.this));
				}
			}
		});
		player.prepareAsync();
		return player;
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (this.mediaPlayer != null)
		{
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, flags, startId);
		if (intent == null)
			return START_STICKY;
		
		if (intent.getStringExtra("uriExtra")!=null){
		
			final String uri = intent.getStringExtra("uriExtra");
			// The file name is everything after the last '/'; a URI ending in '/' gives an empty
			// name.
			final String fileName = uri.substring(uri.lastIndexOf('/') + 1, uri.length());
			// The local copy is downloaded in parallel and is not used for playback, which streams
			// from the URI.
			new Thread(
					new Runnable() {
						public void run() {
							NetworkStatus.downloadFile(uri,
									new File(getFilesDir(), fileName).getAbsolutePath());
						}
					}).start();
				
		    	
				try
				{
					// A failed setup leaves mediaPlayer unchanged, so a following "playMe" does
					// nothing or replays an older player.
					MediaPlayer player = createPlayer(intent.getStringExtra("uriExtra"));
					if (this.mediaPlayer != null)
						this.mediaPlayer.release();
					this.mediaPlayer = player;
					prepared = false;
					playRequested = false;
				} catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				} catch (SecurityException e)
				{
					e.printStackTrace();
				} catch (IllegalStateException e)
				{
					e.printStackTrace();
				} catch (IOException e)
				{
					e.printStackTrace();
				}

		}else if (intent.getStringExtra("playMe")!=null){
			// "playMe" with no player is ignored; before the player is prepared, it plays once it is.
			playRequested = true;
			if (mediaPlayer != null && prepared){
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new IntroAudioCompletionListener(this));
			}
		}
		return START_STICKY;
	}
}
