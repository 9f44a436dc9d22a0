package com.quarimex.aal.util;

import android.os.Build;

public class VersionUtil {

    private VersionUtil() {}

    public static boolean isLollipop() {
        // API level 21 is Lollipop; any later level also returns true.
        return (Build.VERSION.SDK_INT >= 21);
    }
}
