/*
 * Builds a SoundPool through its builder, capped at maxStreams streams and tagged with
 * AudioAttributes made from the given usage and content type.
 */
package com.quarimex.aal.util;

import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Calls that need API level 21 (Lollipop) or later; check VersionUtil.isLollipop() first.
 */
public final class LollipopUtil {

    private LollipopUtil() {}

    /**
     * usage and contentType go straight to the AudioAttributes builder.
     */
    public static SoundPool newPool(int maxStreams, int usage, int contentType) {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(usage)
                .setContentType(contentType)
                .build();
        return new SoundPool.Builder().setMaxStreams(maxStreams).setAudioAttributes(attributes).build();
    }
}
