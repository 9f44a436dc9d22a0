/*
 * Marks a Service driven by ServiceManager and exposes that manager.
 */
package com.quarimex.aal.context;

public interface IAalService {
	ServiceManager getManager();
}
