/*
 * Lists the development stages a State annotation can mark components with.
 */
package com.quarimex.aal.annotations;

public enum DevelopmentState {
	
	ALPHA,
	BETA,
	UNTESTED,
	PRODUCTION
}
