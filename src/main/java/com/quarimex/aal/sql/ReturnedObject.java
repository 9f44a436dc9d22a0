/*
 * Pairs an untyped result with its ReturnType tag for callers to check before get().
 */
package com.quarimex.aal.sql;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.UNTESTED)
public class ReturnedObject {
    private Object obj;
    private ReturnType returnType;

    public ReturnedObject(Object o, ReturnType returnType) {
        this.returnType = returnType;
        this.obj = o;
    }

    /**
     * The cast is unchecked, so a wrong T fails at the caller's assignment.
     */
    public <T> T get() {
        return (T)obj;
    }

    public ReturnType getType() {
        return returnType;
    }
}
