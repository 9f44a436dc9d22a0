package com.quarimex.aal.annotations;

import java.lang.annotation.Documented;

/**
 * This is used for telling what exactly the component requires from the
 * activity that uses it. Below is an example
 * usage. In this example, the component needs to make sure the onCreate, onResume,
 * onPause, and onDestroy methods of the activity get passed down to the 
 * component so that it can initialize and clean up it's object when required.
 * <p/>&#064;LifeCycle(
 * <br/>{<br/>LifeCycleMethod.ON_CREATE,
 * <br/>LifeCycleMethod.ON_RESUME,
 * <br/>LifeCycleMethod.ON_PAUSE,
 * <br/>LifeCycleMethod.ON_DESTROY
 * <br/>}<br/>)
 */

@Documented
public @interface LifeCycle {
	
	LifeCycleMethod[] value();

}
