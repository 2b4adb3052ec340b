package app.callback;

/**
 * A value that a Callbacks.Callback receives once it is there.
 */
public interface Value<T> {
    /**
     * get() takes no input, so the value must be held or computed by the implementing object.
     */
    T get();
}
