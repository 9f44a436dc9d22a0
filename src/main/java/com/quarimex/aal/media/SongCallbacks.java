/*
 * Receives SongPlayer failures as SongErrors values through a single callback.
 */
package com.quarimex.aal.media;

public interface SongCallbacks {

	void onError(SongPlayer.SongErrors error);
	
	
}
