/*
 * Holds one shared AudioPlayer and the per-slide audio URIs of the current presentation in static
 * fields, so other classes can reach the player. onCreate builds the player. onStartCommand looks
 * up the presentation from the eventID and presentationID extras and collects one URI per slide.
 * onDestroy stops, resets and releases the player and drops the list.
 */
package com.velnevio.mydefaultpname.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.media.AudioPlayer;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;

import java.util.ArrayList;

public class PlayerService extends Service{

	private	static ArrayList<String>		slideAudioUris;
	public static AudioPlayer				player;
	private static Presentation				currentPresentation;
	private static boolean					updatedSlides;

	public void onDestroy()
	{
		super.onDestroy();
		if (player != null){
			try{
				if (player.isPrepared() && player.isPlaying()){
					player.stop();
				}
				player.reset();
				
			}catch(Exception e){}
			
			player.release();
		}
		slideAudioUris = null;
		currentPresentation = null;
	}
	
	public void onCreate()
	{
		super.onCreate();
		
		AudioPlayer newPlayer = new AudioPlayer("CurrentPlayer");
		newPlayer.reset();
		newPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player = newPlayer;
		
		slideAudioUris = new ArrayList<String>();
	}
	public int onStartCommand(Intent intent, int flags, int startId){
		if (intent != null){
			PresentationDao presentationDao = new PresentationDao(
				getApplicationContext(),
				Conference.getConference(intent.getStringExtra("eventID")));
			Presentation presentation = presentationDao.getPresentation(intent.getStringExtra("presentationID"));
			updatedSlides = intent.getBooleanExtra("updatedSlides", false);
			currentPresentation = presentation;
			if (presentation != null){
  			// Slides are numbered from 1 to getSlidesCount inclusive, and the list is appended to,
  			// never cleared, so each later start adds more URIs until onDestroy.
  			for (int d = 1; d <= currentPresentation.getSlidesCount(updatedSlides); d++)
  			{
  				final String audioFile = currentPresentation.getSlideAudioURI(
  					d, updatedSlides, 0);
  				slideAudioUris.add(audioFile);
  			}
			}
		}
		// START_STICKY can restart the service with a null intent, which the check above skips.
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

}
