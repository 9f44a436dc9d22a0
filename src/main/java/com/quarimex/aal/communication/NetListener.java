package com.quarimex.aal.communication;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Gets the response of a Net request; a request that fails gets a null response.
 */
@State(DevelopmentState.ALPHA)
public interface NetListener {
	
	public abstract void onResponse(String response);
	
	public abstract void onResponse(byte[] response);
	
	/**
	 * If this returns true, the onResponse methods will be called on the
	 * UI thread.
	 */
	public abstract boolean returnOnUI();
}
