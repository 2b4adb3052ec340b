// Stand-in for an SDK event type named by dead code (app.callback.Callbacks.Listener); nothing runs through it.
package callbacks;

/** An event handed to a listener. */
public final class CallbackEvent {
}
