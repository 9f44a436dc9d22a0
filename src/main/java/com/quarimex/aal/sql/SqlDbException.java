/*
 * Unchecked exception that can be built with or without a message.
 */
package com.quarimex.aal.sql;

public class SqlDbException extends RuntimeException {

	public SqlDbException() {
		
	}
	
	public SqlDbException(String message) {
		super(message);
	}
}
