/*
 * Declares a single no-argument callback, onResult, which passes no result value.
 */
package app.chat;

public interface LoadListener {

    void onResult();
}
