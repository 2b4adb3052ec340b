/*
 * Splits a UTF-8 byte stream into lines ending in \n or \r\n and returns each line without its
 * terminator. Bytes are read into an 8192-byte buffer, where pos..end marks the unread part. A
 * line that runs past the end of the buffer is gathered in a growing byte stream. readLine and
 * close both lock on the stream, so close cannot drop the buffer in the middle of a read.
 */
package io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    
    public final InputStream in;
    public final Charset charset;
    
    public byte[] buffer;
    public int pos;
    public int end;
    
    public LineReader(InputStream in, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        } else if (!charset.equals(IoUtils.UTF_8)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        
        this.in = in;
        this.charset = charset;
        buffer = new byte[8192];
    }
    
    public final void fillBuffer() throws IOException {
        int result = in.read(buffer, 0, buffer.length);
        
        // End of stream shows up as an EOFException, so a last line with no terminator is never
        // returned.
        if (result == -1)
            throw new EOFException();
        pos = 0;
        end = result;
    }
    
    public final String readLine() throws IOException {
        synchronized (in) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= end) {
                fillBuffer();
            }
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            
            // A carriage return that ends one buffer while its line feed starts the next is
            // stripped here: buffered bytes a, b, CR followed by LF give "ab".
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            
            while (true) {
                out.write(buffer, pos, end - pos);
                // The buffer is marked as used before the refill, so if fillBuffer throws, the
                // next call starts with a fresh read instead of returning these bytes again.
                end = -1;
                fillBuffer();
                
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != pos) out.write(buffer, pos, i - pos);
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
    
    @Override
    public final void close() throws IOException {
        synchronized (in) {
            if (buffer != null) {
                buffer = null;
                in.close();
            }
        }
    }
}
