// Stand-in for a Google datatransport internal, named by dead code; nothing runs through it.
package transforms;

/** Turns one value into another. */
public interface ValueTransformer {
    Object apply(Object value);
}
