// Stand-in for a Google datatransport internal, named by dead code; nothing runs through it.
package events;

/** An event logged for transport. */
public final class LoggedEvent {
}
