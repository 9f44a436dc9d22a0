package com.quarimex.aal.util;

/**
 * Container types that correspond with the original ViewGroup containers
 * except for VIEWGROUP which corresponds with any custom ViewGroup.
 *
 */
public enum LayoutType {
    /**
     * LayoutUtil.newParams picks the matching params class for each of these types.
     */
    RELATIVE,
    LINEAR,
    FRAME,
    VIEWGROUP;  // used if your ViewGroup doesn't conform to any other types
}
