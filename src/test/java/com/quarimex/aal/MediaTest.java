/*
 * Tests SongPlayer and SoundPlayer on top of Robolectric's MediaPlayer and SoundPool shadows. It
 * covers loading, playback, pausing, seeking, stopping, error callbacks and disposal when the
 * owning activity is destroyed. Song positions come from the shadow's simulated clock, which moves
 * only while the main looper is idled for a given time. SoundPlayer's private soundPool field is
 * read by reflection, both to ask the shadow which resources were played and to see that destroy
 * clears it.
 */
package com.quarimex.aal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;

import com.quarimex.aal.media.SongCallbacks;
import com.quarimex.aal.media.SongPlayer;
import com.quarimex.aal.media.SoundCallbacks;
import com.quarimex.aal.media.SoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

	// Resource ids as an app hands them in; Robolectric's media shadows stand in for the files.
	private static final int SONG = 0x7f0f0001, OTHER = 0x7f0f0002;
	/**
	 * Callback results in arrival order. JUnit gives every test a new instance, so each test
	 * starts with an empty list.
	 */
	private final List<Object> events = new ArrayList<Object>();

	@Test
	public void songPlayerLoadsPlaysSeeksAndIsDisposedWithItsActivity() {
		// Registers a 60000 ms clip with no preparation delay for the resource URI built from
		// SONG. OTHER gets no entry, which is how the error test obtains FAILED_TO_LOAD_PLAYER.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.branelix.madscientist/" + SONG),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<AalActivity> controller = Robolectric.buildActivity(AalActivity.class).setup();
		SongPlayer song = new SongPlayer(controller.get());
		song.setSoundResource(SONG);
		song.load();
		assertTrue(song.canPlay());
		song.play();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		// getPosition reports whole seconds, so 3500 ms of playback reads as 3.
		assertEquals(3, song.getPosition());
		song.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The clock moves on while paused, but the position stays at 3.
		assertEquals(3, song.getPosition());
		song.seekTo(10);
		shadowOf(Looper.getMainLooper()).idle();
		// seekTo takes seconds, so 10 reads back as 10000 from getPositionMs.
		assertEquals(10000, song.getPositionMs());
		song.stop();
		// After stop the player can still play; only the activity's destroy below releases it.
		assertTrue(song.canPlay());
		controller.pause().stop().destroy();
		assertFalse(song.canPlay());
		// A disposed player reports its position as -1.
		assertEquals(-1, song.getPosition());
		assertTrue(song.isDisposed());
	}

	@Test
	public void songPlayerReportsErrorsToItsCallbacks() {
		SongPlayer song = new SongPlayer(Robolectric.buildActivity(AalActivity.class).setup().get());
		song.setSongCallbacks(new SongCallbacks() {
			@Override public void onError(SongPlayer.SongErrors error) { events.add(error); }
		});
		// Three calls give three errors in order: load with no resource set, play with nothing
		// loaded, and load of OTHER, which has no media info.
		song.load();
		song.play();
		song.setSoundResource(OTHER);
		song.load();
		assertEquals(Arrays.<Object>asList(SongPlayer.SongErrors.NO_RESOURCE_SPECIFIED,
				SongPlayer.SongErrors.SONG_NOT_LOADED, SongPlayer.SongErrors.FAILED_TO_LOAD_PLAYER), events);
	}

	/**
	 * Reads the private soundPool field so the test can reach the shadow of the pool SoundPlayer
	 * currently holds.
	 */
	private static SoundPool pool(SoundPlayer sounds) throws Exception {
		Field field = SoundPlayer.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return (SoundPool) field.get(sounds);
	}

	@Test
	public void soundPlayerLoadsPlaysAndUnloadsSounds() throws Exception {
		ActivityController<AalActivity> controller = Robolectric.buildActivity(AalActivity.class).setup();
		SoundPlayer sounds = new SoundPlayer(controller.get());
		sounds.setSoundCallbacks(new SoundCallbacks() {
			@Override public void onError(SoundPlayer.SoundErrors error) { events.add(error); }
			@Override public void onInitialized(boolean success) { events.add("initialized " + success); }
			@Override public void onSoundLoaded(int resId) { events.add(resId); }
		});
		// Playing a sound that was never added reports SOUND_NOT_LOADED and does nothing else.
		sounds.play(SONG);
		assertEquals(Arrays.<Object>asList(SoundPlayer.SoundErrors.SOUND_NOT_LOADED), events);

		sounds.addSound(SONG);
		// A sound added before initialize waits for the pool and is not loaded yet.
		assertFalse(sounds.isLoaded(SONG));
		sounds.initialize();
		ThreadingTest.await(() -> events.size() == 2);
		// The sound loaded during initialize shows up only as the initialized callback. A sound
		// added afterwards reports its resource id instead.
		assertEquals("initialized true", events.get(1));
		assertTrue(sounds.isLoaded(SONG));
		sounds.addSound(OTHER);
		ThreadingTest.await(() -> events.size() == 3);
		assertEquals(OTHER, events.get(2));
		// A new maximum rebuilds the pool, with the loaded sounds in it.
		sounds.setMaxStreams(4);

		sounds.play(SONG);
		sounds.play(OTHER);
		// The pool is fetched again after setMaxStreams, since that call rebuilds the pool.
		assertTrue(shadowOf(pool(sounds)).wasResourcePlayed(SONG));
		assertTrue(shadowOf(pool(sounds)).wasResourcePlayed(OTHER));
		sounds.stop(SONG);
		sounds.stopAll();
		sounds.unload(SONG);
		assertFalse(sounds.isLoaded(SONG));
		sounds.play(SONG);
		assertEquals(SoundPlayer.SoundErrors.SOUND_NOT_LOADED, events.get(3));
		// Stopping and unloading report nothing. The only new entry is the failed play, for a
		// total of four.
		assertEquals(4, events.size());

		controller.pause().stop();
		// A full stop-and-start cycle runs before destroy, and the pool is checked for null only
		// after destroy.
		controller.start().resume();
		controller.pause().stop().destroy();
		assertNull(pool(sounds));
		assertTrue(sounds.isDisposed());
	}
}
