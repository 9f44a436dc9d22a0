package com.quarimex.aal.internal;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * This class cannot be instantiated.
 */
@State(DevelopmentState.ALPHA)
public class ApacheHttpUtil {
	
	/**
	 * This private constructor is what enforces the no-instance rule.
	 */
	private ApacheHttpUtil() {}

}
