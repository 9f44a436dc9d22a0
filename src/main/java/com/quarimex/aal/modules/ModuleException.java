/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.quarimex.aal.modules;

public class ModuleException extends RuntimeException {
    public ModuleException(String msg) {
        super(msg);
    }
}
