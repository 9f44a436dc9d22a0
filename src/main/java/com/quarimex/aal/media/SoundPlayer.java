package com.quarimex.aal.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.LifeCycle;
import com.quarimex.aal.annotations.LifeCycleMethod;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.context.CoreLifecycleListener;
import com.quarimex.aal.context.CoreServiceLifecycleListener;
import com.quarimex.aal.context.LifecycleListener;
import com.quarimex.aal.context.ServiceLifecycleListener;
import com.quarimex.aal.internal.ComponentRunner;
import com.quarimex.aal.internal.NonDisplayComponent;
import com.quarimex.aal.util.LollipopUtil;
import com.quarimex.aal.util.TextUtil;
import com.quarimex.aal.util.ThreadManager;
import com.quarimex.aal.util.VersionUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@LifeCycle({LifeCycleMethod.ON_RESUME, LifeCycleMethod.ON_STOP, LifeCycleMethod.ON_DESTROY})
@State(DevelopmentState.UNTESTED)
public class SoundPlayer extends NonDisplayComponent {
    private static final int MAX_STREAMS = 10;
    private static final String TAG = "SoundPlayer";
    // SoundPool Parameters
    private static final int LOOP_MODE_NO_LOOP = 0;
    private static final float PLAYBACK_RATE_NORMAL = 1.0f;
    private static final float VOLUME_FULL = 1.0f;

    private SoundPool soundPool;
    private ThreadManager tMan;

    // Holds the id from the most recent SoundPool.load call. A nonzero value tells play() that at
    // least one load has been issued.
    private AtomicInteger soundId = new AtomicInteger(0);
    // Holds the most recent stream id from play(). It is only ever set to a nonzero value, so once
    // something has played it stays nonzero. stop(), dispose() and the pause/resume listeners use
    // it as a gate.
    private AtomicInteger streamId = new AtomicInteger(0);
    private AtomicInteger maxStreams = new AtomicInteger(MAX_STREAMS);

    // SoundPool Audio attributes, might not be able to control on older
    // android versions
    private int usage = AudioAttributes.USAGE_GAME;
    private int contentType = AudioAttributes.CONTENT_TYPE_UNKNOWN;

    public enum SoundErrors {
        UNABLE_TO_PLAY_SOUND, SOUND_NOT_LOADED
    }

    private AtomicBoolean initialized = new AtomicBoolean(false);
    private boolean autoPause = true;
    // Shared scratch slot: play(), stop() and stopAll() all overwrite it.
    private Sound playId;
    private SoundCallbacks soundCallbacks;
    // Maps resource id to SoundPool sound id. It is filled on the worker thread and read on the
    // caller's thread.
    private Map<Integer, Integer> soundMap = new ConcurrentHashMap<Integer, Integer>();
    // Resource ids queued before initialization and loaded by InitializeRunner.
    private Set<Integer> resIds = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    // Sound has no equals or hashCode, so each play() adds a separate entry, even for a repeated
    // resource id.
    private Set<Sound> streamIds = Collections.newSetFromMap(new ConcurrentHashMap<Sound, Boolean>());
    // Holds the pending initializer and load runners so dispose() can pull them from tMan. Each
    // runner removes itself in finished().
    private Set<ComponentRunner> runners = Collections.newSetFromMap(new ConcurrentHashMap<ComponentRunner, Boolean>());

    private InitializeRunner initializer = new InitializeRunner();

    public SoundPlayer(Context c) {
        super(c);
    }

    /**
     * Sets the maximum number of streams that can play simultaneously. If already
     * initialized, this releases your sound pool and creates a new one with the
     * new maximum
     *
     * @param maximum
     */
    public void setMaxStreams(int maximum) {
        // Setting the current value is a no-op, so the pool is not rebuilt.
        if (maximum != maxStreams.get()) {
            maxStreams.set(maximum);
            if (initialized.get()) {
                // Releasing drops every sound and stream of the old pool, so the loaded sounds are
                // loaded again into the new one. The new pool takes the current usage and content
                // type.
                soundPool.release();
                soundPool = loadSoundPool(maxStreams.get(), usage, contentType);
                streamIds.clear();
                for (Map.Entry<Integer, Integer> sound : soundMap.entrySet()) {
                    sound.setValue(soundPool.load(getContext(), sound.getKey(), 1));
                }
                if (isLoggingEnabled()) {
                    Log.d(TAG, "Reloaded backing soundpool to adjust maximum streams.");
                }
            } else {
                if (isLoggingEnabled()) {
                    Log.d(TAG, "Max streams set. Will take effect upon initialization.");
                }
            }
        }
    }

    public int getMaxStreams() {
        return maxStreams.get();
    }

    /**
     * Sets a callback for this class
     *
     * @see SoundCallbacks
     *
     * @param callback
     */
    public void setSoundCallbacks(SoundCallbacks callback) {
        soundCallbacks = callback;
    }

    /**
     * The audio attributes of this sound. This can only be set <b>BEFORE</b>
     * initialization
     * Values are:
     *
     * <ul>
     * <li>AudioAttributes.USAGE_UNKNOWN</li>
     * <li>AudioAttributes.USAGE_MEDIA</li>
     * <li>AudioAttributes.USAGE_VOICE_COMMUNICATION</li>
     * <li>AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING</li>
     * <li>AudioAttributes.USAGE_ALARM</li>
     * <li>AudioAttributes.USAGE_NOTIFICATION</li>
     * <li>AudioAttributes.USAGE_NOTIFICATION_RINGTONE</li>
     * <li>AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST</li>
     * <li>AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT</li>
     * <li>AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_DELAYED</li>
     * <li>AudioAttributes.USAGE_NOTIFICATION_EVENT</li>
     * <li>AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY</li>
     * <li>AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE</li>
     * <li>AudioAttributes.USAGE_ASSISTANCE_SONIFICATION</li>
     * <li>AudioAttributes.USAGE_GAME</li>
     * <li>AudioAttributes.USAGE_VIRTUAL_SOURCE</li>
     * </ul>
     *
     * @param usage
     */
    public void setUsage(int usage) {
        this.usage = usage;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * Adds this sound to a temporary set. Once {@link #initialize()} is called,
     * it
     * asynchronously loads all resources into your {@link SoundPool}. Sounds added after
     * initialization are loaded asynchronously right away
     *
     * @param resId
     */
    public void addSound(int resId) {
        // Before initialization, sounds are only queued. Afterwards they load on tMan, which
        // initialize() sets.
        if (!initialized.get()) {
            resIds.add(resId);
            if (isLoggingEnabled()) {
                Log.d(TAG, TextUtil.string("Sound with resource Id '", resId,
                        "' added to load queue and will be loaded on initialization."));
            }
        } else {
            LoadSoundRunner run = new LoadSoundRunner(resId);
            runners.add(run);
            tMan.execute(run);
        }
    }

    /**
     * Asynchronously initializes all of your added sounds before you can play
     * them
     */
    public void initialize() {
        // With an empty queue this does nothing, so tMan stays null and later addSound calls keep
        // queuing. A set tMan means initialization has already begun.
        if (!initialized.get() && tMan == null && resIds.size() > 0) {
            if (isLoggingEnabled()) {
                Log.d(TAG, "Starting initialization...");
            }
            tMan = ThreadManager.getInstance(true);
            runners.add(initializer);
            tMan.execute(initializer);
        }
    }

    /**
     * Plays a sound that has been added to the sound pool
     *
     * @param resId
     */
    public void play(int resId) {
        // containsKey is true once a load has been issued. The sound is not necessarily decoded
        // yet.
        if (soundId.get() != 0 && soundMap.containsKey(resId)) {
            int sId = soundPool.play(soundMap.get(resId), VOLUME_FULL, VOLUME_FULL,
                    0, LOOP_MODE_NO_LOOP, PLAYBACK_RATE_NORMAL);

            // SoundPool.play returns 0 when it could not start a stream.
            if (sId == 0) {
                if (soundCallbacks != null) {
                    soundCallbacks.onError(SoundErrors.UNABLE_TO_PLAY_SOUND);
                }
            } else {
                if (isLoggingEnabled()) {
                    Log.d(TAG, TextUtil.string("Playing sound with resource Id '",
                            resId, "'..."));
                }
                playId = new Sound(resId, sId);
                streamIds.add(playId);
                streamId.set(sId);
            }
        } else {
            if (soundCallbacks != null) {
                soundCallbacks.onError(SoundErrors.SOUND_NOT_LOADED);
            }
        }
    }

    /**
     * Stops a playing sound
     *
     * @param resId
     */
    public void stop(int resId) {
        if (streamId.get() != 0) {
            Iterator<Sound> it = streamIds.iterator();
            while (it.hasNext()) {
                playId = it.next();
                // Only the first matching stream is stopped. Other streams of the same resource
                // keep playing.
                if (playId.resId == resId) {
                    soundPool.stop(playId.streamId);

                    if (isLoggingEnabled()) {
                        Log.d(TAG, TextUtil.string("Sound with resource Id '", resId, "' stopped."));
                    }
                    it.remove();
                    return;
                }
            }
        }
    }

    /**
     * Stops all playing sounds
     */
    public void stopAll() {
        if (streamIds.size() > 0) {
            Iterator<Sound> it = streamIds.iterator();
            while (it.hasNext()) {
                playId = it.next();
                soundPool.stop(playId.streamId);
                // Removing through the iterator is allowed on the concurrent-map-backed set.
                it.remove();
            }
            if (isLoggingEnabled()) {
                Log.d(TAG, "All sounds stopped.");
            }
        }
    }

    /**
     * Unloads a previously loaded sound from memory
     *
     * @param resId
     */
    public void unload(int resId) {
        if (soundMap.containsKey(resId)) {
            soundPool.unload(soundMap.get(resId));
            soundMap.remove(resId);
            if (isLoggingEnabled()) {
                Log.d(TAG, TextUtil.string("Sound with resource Id '", resId, "' unloaded."));
            }
        }
    }

    /**
     * Unloads all previously loaded sounds
     */
    public void unloadAll() {
        if (soundMap.size() > 0) {
            for (Integer res : soundMap.keySet()) {
                soundPool.unload(soundMap.get(res));
            }
            soundMap.clear();
            if (isLoggingEnabled()) {
                Log.d(TAG, "All sounds unloaded.");
            }
        }
    }

    /**
     * Checks if a sound is loaded
     *
     * @param resId
     * @return
     */
    public boolean isLoaded(int resId) {
        // True once a load has been issued for this resource, not once decoding finishes.
        return soundMap.get(resId) != null;
    }

    /**
     * Cancels pending loads, stops and unloads loaded sounds if any have been played,
     * and releases the {@link SoundPool}. Called automatically when the owning
     * activity or service is destroyed
     */
    public void dispose() {
        // runners is non-empty only once initialize() has set tMan. The empty check in
        // clearRunners keeps a null tMan from being used.
        clearRunners(runners, tMan);
        if (streamId.get() != 0) {
            stopAll();
            for (Integer resId : soundMap.keySet()) {
                soundPool.unload(soundMap.get(resId));
            }
            soundMap.clear();
            streamIds.clear();
        }
        // Requires a pool. The lifecycle listeners call dispose() only while soundPool is
        // non-null.
        soundPool.release();
        // Null marks this player as disposed. The listeners check it before touching the pool.
        soundPool = null;
        setDisposed();
        if (isLoggingEnabled()) {
            Log.d(TAG, "All objects disposed.");
        }
    }

    // Only the Lollipop path applies usage and contentType. The older constructor uses
    // STREAM_MUSIC with srcQuality 0.
    private static SoundPool loadSoundPool(int maxStreams, int usage, int contentType) {
        if (VersionUtil.isLollipop()) {
            return LollipopUtil.newPool(maxStreams, usage, contentType);
        } else {
            return new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }
    }

    private static void clearRunners(Set<ComponentRunner> runners, ThreadManager tMan) {
        if (runners.size() > 0) {
            for (ComponentRunner run : runners) {
                tMan.remove(run);
            }
        }
    }

    @Override
    protected CoreLifecycleListener getLifecycleListener() {
        return new LifecycleListener() {
            @Override
            public void onResume() {
                // autoPause starts true and is never reassigned. Resuming only happens after
                // something has played.
                if (autoPause && soundPool != null && streamId.get() != 0) {
                    soundPool.autoResume();
                }
            }

            @Override
            public void onStop() {
                if (autoPause && soundPool != null && streamId.get() != 0) {
                    soundPool.autoPause();
                }
            }

            @Override
            public void onDestroy() {
                // Inside a service, disposal is left to the service listener's onDestroy. Before the
                // pool exists, only the pending initializer is cancelled.
                if (!inService() && soundPool != null) {
                    dispose();
                } else if (!inService()) {
                    clearRunners(runners, tMan);
                }
                outOfActivity();
            }
        };
    }

    @Override
    protected CoreServiceLifecycleListener getServiceLifecycleListener() {
        return new ServiceLifecycleListener() {
            @Override
            public void onDestroy() {
                if (soundPool != null) {
                    dispose();
                } else {
                    clearRunners(runners, tMan);
                }
                outOfService();
            }
        };
    }

    // Pairs a resource id with the stream it started. Identity equality lets two plays of one
    // resource coexist in streamIds.
    private static class Sound {
        private int resId;
        private int streamId;

        public Sound(int resId, int streamId) {
            this.resId = resId;
            this.streamId = streamId;
        }
    }

    private class InitializeRunner extends ComponentRunner {
        @Override
        public void onRun() {
            // Runs on a worker thread. The pool takes usage and contentType as they are at this
            // moment.
            soundPool = loadSoundPool(maxStreams.get(), usage, contentType);
            for (Integer id : resIds) {
                // Loads with priority 1. After the loop, soundId holds the id from the last load.
                int sId = soundPool.load(getContext(), id, 1);
                soundMap.put(id, sId);
                soundId.set(sId);
            }
            initialized.set(true);
            if (isLoggingEnabled()) {
                Log.d(TAG, "Initialization complete.");
            }
            // The callback is posted to the main-thread handler. onInitialized receives true on
            // this path.
            ThreadManager.getHandler().post(getUIAction());
        }

        @Override
        public Runnable getUIAction() {
            return new Runnable() {
                @Override
                public void run() {
                    if (soundCallbacks != null) {
                        soundCallbacks.onInitialized(initialized.get());
                    }
                }
            };
        }

        @Override
        public void finished() {
            // Dropping finished runners keeps dispose() from removing work that has already
            // completed.
            runners.remove(this);
        }
    }

    private class LoadSoundRunner extends ComponentRunner {
        private final int resId;

        public LoadSoundRunner(int resId) {
            this.resId = resId;
        }

        @Override
        public void onRun() {
            int sId = soundPool.load(getContext(), resId, 1);
            soundMap.put(resId, sId);
            soundId.set(sId);
            if (isLoggingEnabled()) {
                Log.d(TAG, TextUtil.string("Sound with resource Id '", resId, "' loaded."));
            }
            ThreadManager.getHandler().post(getUIAction());
        }

        @Override
        public Runnable getUIAction() {
            // No UI action is built when no callback is set at load time. The inner check covers a
            // callback cleared before the post runs.
            return soundCallbacks != null ? new Runnable() {
                @Override
                public void run() {
                    if (soundCallbacks != null) {
                        soundCallbacks.onSoundLoaded(resId);
                    }
                }
            } : null;
        }

        @Override
        public void finished() {
            runners.remove(this);
        }
    }
}
