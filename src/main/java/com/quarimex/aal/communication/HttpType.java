/*
 * Selects which HTTP client a NetRequest is sent with.
 */
package com.quarimex.aal.communication;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.ALPHA)
public enum HttpType {
	
	APACHE,
	URL_CONNECTION

}
