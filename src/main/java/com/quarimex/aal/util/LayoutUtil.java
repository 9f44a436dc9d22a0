package com.quarimex.aal.util;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Only static factories; the private constructor keeps the class from being instantiated.
 */
public final class LayoutUtil {

    private LayoutUtil() {}

    public static final LinearLayout.LayoutParams newLinear(LayoutSize size) {
        // A null size throws NullPointerException at this switch. Any size not matched falls
        // through to WRAP_WRAP.
        switch (size) {
            // Creates the 4 basic Layout params used
            // for LinearLayouts
            case MATCH_MATCH: return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            case WRAP_MATCH: return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            case MATCH_WRAP: return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            default: return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Width and height are passed as given, so pixel sizes and the MATCH_PARENT or WRAP_CONTENT
     * constants both work.
     */
    public static final LinearLayout.LayoutParams newLinear(int width, int height) {
        // Creates the a LayoutParam that is a fixed dimension
        // used for LinearLayouts.
        return new LinearLayout.LayoutParams(width, height);
    }

    public static final RelativeLayout.LayoutParams newRelative(LayoutSize size) {
        switch (size) {
            // Creates the 4 basic Layout params used
            // for RelativeLayouts
            case MATCH_MATCH: return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            case WRAP_MATCH: return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            case MATCH_WRAP: return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            default: return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static final RelativeLayout.LayoutParams newRelative(int width, int height) {
        // Creates the a LayoutParam that is a fixed dimension
        // used for RelativeLayouts
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static final FrameLayout.LayoutParams newFrame(LayoutSize size) {
        switch (size) {
            // Creates the 4 basic Layout params used
            // for FrameLayouts
            case MATCH_MATCH: return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            case WRAP_MATCH: return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            case MATCH_WRAP: return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            default: return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static final FrameLayout.LayoutParams newFrame(int width, int height) {
        // Creates the a LayoutParam that is a fixed dimension
        // used for FrameLayouts
        return new FrameLayout.LayoutParams(width, height);
    }

    public static final ViewGroup.LayoutParams newViewGroup(LayoutSize size) {
        switch (size) {
            // Creates the 4 basic Layout params used for
            // any custom ViewGroup
            case MATCH_MATCH: return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            case WRAP_MATCH: return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            case MATCH_WRAP: return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            default: return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static final ViewGroup.LayoutParams newViewGroup(int width, int height) {
        // Creates the a LayoutParam that is a fixed dimension
        // used for any ViewGroup
        return new ViewGroup.LayoutParams(width, height);
    }

    /**
     * The return type is inferred from the caller's variable and cast unchecked. Asking for
     * RelativeLayout.LayoutParams with type LINEAR fails with ClassCastException at the caller's
     * assignment, not here.
     */
    public static final <T extends ViewGroup.LayoutParams> T newParams(LayoutType type, LayoutSize size) {
        // Lets you create any layout params for Layouts predefined
        // by this lib.
        switch (type) {
            case FRAME: return (T) newFrame(size);
            case LINEAR: return (T) newLinear(size);
            case RELATIVE: return (T) newRelative(size);
            // VIEWGROUP, and any type not listed above, gets plain ViewGroup.LayoutParams, which
            // carry no margins.
            default: return (T) newViewGroup(size);
        }
    }

    /**
     * Follows the same type mapping and unchecked cast as the LayoutSize version, but uses the
     * given width and height.
     */
    public static final <T extends ViewGroup.LayoutParams> T newParams(LayoutType type, int width, int height) {
        // Lets you create any layout params
        // of fixed size for Layouts predefined
        // by this lib.
        switch (type) {
            case FRAME: return (T) newFrame(width, height);
            case LINEAR: return (T) newLinear(width, height);
            case RELATIVE: return (T) newRelative(width, height);
            default: return (T) newViewGroup(width, height);
        }
    }
}
