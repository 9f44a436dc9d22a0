package com.quarimex.aal.util;

public enum LayoutSize {
    /**
     * The first half of each name sets width, the second half height.
     */
    MATCH_MATCH, // fill parent horizontally and vertically
    WRAP_MATCH, // wrap content horizontally, fill parent vertically
    MATCH_WRAP, // fill parent horizontally, wrap content vertically
    WRAP_WRAP;  // wrap content horizontally and vertically
}
