package com.quarimex.aal.ads;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * This interface is used with the {@link com.quarimex.aal.ads.base.BaseFullScreenAd} class
 * to receive ad events.
 */
@State(DevelopmentState.PRODUCTION)
public interface AdInterface {
	/**
	 * This method is called when an ad has been closed.
	 */
	public void adClosed();
	
	/**
	 * This method is called when an ad has been broken and returns information about the error.
	 * @param e Error message.
	 */
	public void adError(String e);
	
	/**
	 * This method is called when an ad fails to load and includes the error message that was generated.
	 * @param error Error message
	 */
	public void adLoadingError(String error);
	
}
