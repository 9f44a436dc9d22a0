package com.quarimex.aal;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.UNTESTED)
public enum AalVersion {
	VERSION_1_0,
	/**
	 * Add new versions after this one, because getCurrentVersion returns the last declared
	 * constant.
	 */
	VERSION_1_1;
	
	/**
	 * Returns the current AAL version, which is the last declared constant.
	 */
	public static AalVersion getCurrentVersion() {
		final int max = values().length-1;
		return AalVersion.values()[max];
	}
}
