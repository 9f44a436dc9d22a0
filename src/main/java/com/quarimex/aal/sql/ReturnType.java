/*
 * Tags which kind of value a ReturnedObject holds, guiding the receiver's cast.
 */
package com.quarimex.aal.sql;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.UNTESTED)
public enum ReturnType {
    BOOLEAN,
    INT,
    LONG,
    ARRAYLIST_STRING,
    ARRAYLIST_DBOBJECT,
    CURSOR,
    UNKNOWN
}
