/*
 * Callbacks a game-services client reports through: sign-in outcome, fetched achievements, a
 * leaderboard score with rank, and errors.
 */
package com.quarimex.aal.gaming.services;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

import java.util.List;

@State(DevelopmentState.PRODUCTION)
public interface GameServiceListener {
	void onSignInSuccess();
	void onSignInFail();
	void onAchievementsReceived(List<Achievement> achievements);
	void onScoreReceived(String leaderboardId, int score, long rank);
	void onError(String error);
}
