/*
 * Reports how many processors the Java runtime can use when called.
 */
package com.quarimex.aal.util;

public final class DeviceUtil {

    private DeviceUtil() {}

    public static int getNumberOfCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
