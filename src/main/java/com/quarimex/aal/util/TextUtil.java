package com.quarimex.aal.util;

public final class TextUtil {

    private TextUtil() {}

    /**
     * Joins the parts' string forms, for example string("id '", 5, "'") gives "id '5'".
     */
    public static String string(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
