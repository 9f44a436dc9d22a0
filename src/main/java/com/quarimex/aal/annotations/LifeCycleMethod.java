/*
 * Names the activity callbacks a LifeCycle annotation says a component needs.
 */
package com.quarimex.aal.annotations;

public enum LifeCycleMethod {
	
	ON_CREATE,
	ON_ACTIVITY_RESULT,
	ON_NEW_INTENT,
	ON_RESUME,
	ON_START,
	ON_PAUSE,
	ON_STOP,
	ON_DESTROY

}
