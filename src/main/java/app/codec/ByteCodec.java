package app.codec;

import i5.d_2;

import o5.c_2;

public final class ByteCodec {
    public final o5.b_2 codec;

    public ByteCodec() {
        codec = new o5.b_2(o5.a_2.o);
    }

    // Runs error correction over the selected codewords (all, or every second one) and writes the corrected data back
    public final void process(byte[] buf, int ofs, int end, int codeSize, int nBits) throws d_2 {
        // Example: end 10, codeSize 4, nBits 1 gives 14 / 2 = 7 codewords from the even positions.
        int nBytes = (end + codeSize) / (nBits == 0 ? 1 : 2);
        int[] data = new int[nBytes];
        for (int i = 0; i < (end + codeSize); i++) {
            if (nBits == 0 || (i % 2) == (nBits - 1)) {
                data[i / (nBits == 0 ? 1 : 2)] = buf[i + ofs] & 0xFF;
            }
        }

        try {
            // Correction symbol count is halved the same way when only interleaved positions are
            // taken.
            codec.a(data, (codeSize) / (nBits == 0 ? 1 : 2));
        } catch (c_2 e) {
            // Decoder failure is rethrown as d_2 so callers see a single exception type.
            throw d_2.a();
        }

        // Only the first end positions are written back; trailing correction bytes in buf are left
        // untouched.
        for (int i = 0; i < end; i++) {
            if (nBits == 0 || (i % 2) == (nBits - 1)) {
                buf[i + ofs] = (byte) data[i / (nBits == 0 ? 1 : 2)];
            }
        }
    }
}
