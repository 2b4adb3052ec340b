/*
 * Nested callback types: one accepts a Value, the other a CallbackEvent.
 */
package app.callback;

import callbacks.CallbackEvent;

public interface Callbacks<T> {
    interface Callback<T> {
        void accept(Value<T> value);
    }

    interface Listener {
        void onEvent(CallbackEvent event);
    }
}
