// Stand-in for a Google datatransport internal, named by dead code; nothing runs through it.
package serialization;

import encoding.StreamEncoder;

import java.nio.charset.StandardCharsets;

public final class EventSerializer {
    /** Shared encoder: writes the event's text form as UTF-8. */
    public static final StreamEncoder encoder = (value, out) -> out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
}
