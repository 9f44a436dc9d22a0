package com.quarimex.aal.gaming.services;

/**
 * An achievement as GameServiceListener.onAchievementsReceived hands it on.
 */
public class Achievement {
}
