/*
 * Plays one sound resource through a MediaPlayer, tracked by a three-state machine: UNPREPARED
 * until load succeeds, PREPARED after load or stop, and ACTIVE after play. Callers set a resource
 * id, call load, then play, pause, seek or stop. Failures go to an optional SongCallbacks and,
 * when logging is on, to the log. Through the Component base it registers with the host activity's
 * or service's manager, whose onDestroy disposes the player.
 */
package com.quarimex.aal.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.LifeCycle;
import com.quarimex.aal.annotations.LifeCycleMethod;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.context.CoreLifecycleListener;
import com.quarimex.aal.context.CoreServiceLifecycleListener;
import com.quarimex.aal.context.LifecycleListener;
import com.quarimex.aal.context.ServiceLifecycleListener;
import com.quarimex.aal.internal.NonDisplayComponent;
import com.quarimex.aal.util.TextUtil;

import java.io.IOException;

@LifeCycle(LifeCycleMethod.ON_DESTROY)
@State(DevelopmentState.UNTESTED)
public class SongPlayer extends NonDisplayComponent {
	
	private enum PlayerState { UNPREPARED, PREPARED, ACTIVE }
	
	/**
	 * UNPREPARED also covers a null player, so methods that touch player first check this state or
	 * test player for null.
	 */
	private PlayerState playerState;
	/**
	 * -1 means no resource has been chosen; load and canPlay test for it.
	 */
	private int soundRes;
	private MediaPlayer player;
	private boolean loop;
		
	private SongCallbacks listener;
	private static final String TAG = "SongPlayer";
	
	public enum SongErrors {
		NO_RESOURCE_SPECIFIED, UNABLE_TO_PLAY_SONG, FAILED_TO_LOAD_PLAYER, UNABLE_TO_LOAD_SONG, SONG_NOT_LOADED
	}
	
	public SongPlayer(Context context) {
		super(context);
		playerState = PlayerState.UNPREPARED;
		soundRes = -1;
		loop = false;
	}
	
	/**
	 * Sets the callback that receives this player's errors.
	 */
	public void setSongCallbacks(SongCallbacks callback) {
		listener = callback;
	}
	
	public void setSoundResource(int resId) {
		soundRes = resId;
	}
	
	public int getSoundResourceId() {
		return soundRes;
	}
	
	public void setLooping(boolean looping) {
		// The flag is kept even before loading because load applies it to every new MediaPlayer.
		loop = looping;
		if (playerState != PlayerState.UNPREPARED) {
			player.setLooping(looping);
		}
	}
	
	public boolean isLooping() {
		return loop;
	}
	
	public void load() {
		if (soundRes != -1) {
			// Any existing player is stopped and released first, so calling load after
			// setSoundResource swaps songs; MediaPlayer.create returns an already prepared player
			// or null, which is why no prepare call follows.
			if (playerState != PlayerState.UNPREPARED) {
				if (isLoggingEnabled()) Log.d(TAG, "Backing MediaPlayer previously prepared, stopping it to recreate.");
				player.stop();
			}
			playerState = PlayerState.UNPREPARED;
			if (player != null) {
				player.release();
				player = null;
			}
			player = MediaPlayer.create(getContext(), soundRes);
			if (player == null) {
				if (isLoggingEnabled()) Log.e(TAG, "Failed to load player.");
				if (listener != null) listener.onError(SongErrors.FAILED_TO_LOAD_PLAYER);
			} else {
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.setLooping(loop);
				playerState = PlayerState.PREPARED;
				if (isLoggingEnabled()) Log.d(TAG, "Backing MediaPlayer loaded, and prepared with song resource.");
			}
		} else {
			if (isLoggingEnabled()) Log.e(TAG, "No resource specified! Player NOT loaded/prepared.");
			if (listener != null) listener.onError(SongErrors.NO_RESOURCE_SPECIFIED);
		}
	}
	
	public void seekTo(int seconds) {
		if (playerState != PlayerState.UNPREPARED) {
			// Seconds become milliseconds, for example 90 becomes 90000; the product fits in an
			// int only up to 2147483 seconds.
			int ms = seconds * 1000;
			player.seekTo(ms);
		}
	}
	
	public void seekToMs(int milliseconds) {
		if (playerState != PlayerState.UNPREPARED) {
			player.seekTo(milliseconds);
		}
	}
	
	public int getPosition() {
		// Integer division truncates, for example 61500 ms reads as 61; -1 means there is no
		// player because it was never loaded, was disposed, or failed to prepare again.
		return player != null ? player.getCurrentPosition() / 1000 : -1;
	}
	
	public int getPositionMs() {
		return player != null ? player.getCurrentPosition() : -1;
	}
	
	public boolean canPlay() {
		return (soundRes != -1) && (playerState != PlayerState.UNPREPARED);
	}
	
	public void play() {
		// pause leaves the state ACTIVE, so a later play resumes by calling start again.
		if (playerState != PlayerState.UNPREPARED) {
			if (isLoggingEnabled()) Log.d(TAG, TextUtil.string("Playing song with resource id '", soundRes, "'."));
			player.start();
			playerState = PlayerState.ACTIVE;
		} else {
			if (isLoggingEnabled()) Log.d(TAG, "Song has not been loaded! Please call load(), then call play().");
			if (listener != null) listener.onError(SongErrors.SONG_NOT_LOADED);
		}
	}
	
	public void pause() {
		if (playerState == PlayerState.ACTIVE) {
			player.pause();
			if (isLoggingEnabled()) Log.d(TAG, "Player has paused.");
		}
	}
	
	public void stop() {
		// A stopped MediaPlayer must be prepared before it can start again; prepare sets the state
		// back to PREPARED, or drops the player to UNPREPARED on IOException.
		if (playerState != PlayerState.UNPREPARED) {
			player.stop();
			prepare();
			if (isLoggingEnabled()) Log.d(TAG, "Player has been stopped, and prepared and is ready to play again.");
		}
	}
	
	public void dispose() {
		if (player != null) {
			player.stop();
			player.release();
			playerState = PlayerState.UNPREPARED;
			player = null;
			if (isLoggingEnabled()) Log.d(TAG, "Disposed of resource objects.");
		}
		// The component is marked disposed even when no player existed; a later load still works
		// by creating a fresh player, since player is null.
		setDisposed();
	}
	
	private void prepare() {
		try {
			player.prepare();
			playerState = PlayerState.PREPARED;
			if (isLoggingEnabled()) Log.d(TAG, "Player has successfully prepared.");
		} catch (IOException e) {
			e.printStackTrace();
			player.release();
			player = null;
			playerState = PlayerState.UNPREPARED;
			if (listener != null) listener.onError(SongErrors.UNABLE_TO_LOAD_SONG);
			if (isLoggingEnabled()) Log.e(TAG, TextUtil.string("Unable to load song! Exception message: ", e.getMessage()));
		}
	}
	
	@Override
	protected CoreLifecycleListener getLifecycleListener() {
		// The Component constructor calls this before this class's fields are set, so it only
		// builds the listener; overriding onDestroy alone ties disposal to the activity's
		// destruction.
		return new LifecycleListener() {
			@Override
			public void onDestroy() {
				dispose();
			}
		};
	}

	@Override
	protected CoreServiceLifecycleListener getServiceLifecycleListener() {
		// The same disposal hook, for a player created inside a service.
		return new ServiceLifecycleListener() {
			@Override
			public void onDestroy() {
				dispose();
			}
		};
	}

}
