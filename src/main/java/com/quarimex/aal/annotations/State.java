package com.quarimex.aal.annotations;

import java.lang.annotation.Documented;

/**
 * Used to annotate components to indicate the state of
 * development of that component.
 */
@Documented
public @interface State {
	
	/**
	 * State Of development for the component
	 */
	DevelopmentState value();
	
	/**
	 * A note associated with the state of development.
	 */
	String note() default "";
}
