package com.quarimex.aal.util;

import android.os.Build;

public class VersionUtil {

    private VersionUtil() {}

    public static boolean isLollipop() {
        // Any later level also returns true.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }
}
