package io;

import java.nio.charset.Charset;

/**
 * Charsets shared by the stream readers.
 */
public final class IoUtils {
    /**
     * Every Java platform must support UTF-8, so this lookup cannot fail.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
