package com.quarimex.aal.media;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Callbacks a SoundPlayer reports through: its SoundErrors, whether initialization succeeded, and
 * the stream id of each loaded sound.
 */
@State(DevelopmentState.UNTESTED)
public interface SoundCallbacks {

	void onError(SoundPlayer.SoundErrors error);
	void onInitialized(boolean success);
	void onSoundLoaded(int streamId);
	
}
