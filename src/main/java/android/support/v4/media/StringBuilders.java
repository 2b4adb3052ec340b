package android.support.v4.media;

/**
 * String builder helper shared by the app's adapters and listeners.
 */
public final class StringBuilders {
    /** A new builder that starts with the given text. */
    public static StringBuilder startingWith(String start) {
        // A null start throws NullPointerException, and the builder's initial capacity is the
        // text's length plus sixteen.
        return new StringBuilder(start);
    }
}
