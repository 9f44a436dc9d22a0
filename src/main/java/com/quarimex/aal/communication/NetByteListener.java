/*
 * Base for listeners wanting only byte responses; String responses are ignored.
 */
package com.quarimex.aal.communication;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.ALPHA)
public abstract class NetByteListener implements NetListener {

	@Override
	public void onResponse(String response) {
	}

}
