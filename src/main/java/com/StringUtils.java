package com;

/**
 * Builds the path and label strings of the screens.
 */
public class StringUtils {

    /**
     * Joins the parts' string forms, e.g. a folder builder, a name and an extension.
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
