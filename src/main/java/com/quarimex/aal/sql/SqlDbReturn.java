package com.quarimex.aal.sql;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.UNTESTED)
public interface SqlDbReturn {

    /**
     * Receives the wrapped result. Check getType() before calling get() to choose the cast.
     */
    public void objectReturned(ReturnedObject o);

    /**
     * Determines if the return should be on a ui thread
     *
     * @return
     */
    public boolean returnOnUIThread();
}
