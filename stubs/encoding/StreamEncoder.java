// Stand-in for a Google datatransport internal, named by dead code; nothing runs through it.
package encoding;

import java.io.IOException;
import java.io.OutputStream;

/** Writes an object to a stream. */
public interface StreamEncoder {
    void encode(Object value, OutputStream out) throws IOException;
}
