package app.codec;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

/**
 * Reed-Solomon error correction over the 64-element MaxiCode field.
 */
public final class MaxiCodeErrorCorrector {
    public final ReedSolomonDecoder codec;

    public MaxiCodeErrorCorrector() {
        codec = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
    }

    // Runs error correction over the selected codewords (all, or every second one) and writes the corrected data back
    public final void correctErrors(byte[] buf, int ofs, int end, int codeSize, int nBits) throws ChecksumException {
        // Example: end 10, codeSize 4, nBits 1 gives 14 / 2 = 7 codewords from the even positions.
        int nBytes = (end + codeSize) / (nBits == 0 ? 1 : 2);
        // buf must hold at least ofs + end + codeSize bytes, or the read below throws
        // ArrayIndexOutOfBoundsException.
        int[] data = new int[nBytes];
        for (int i = 0; i < (end + codeSize); i++) {
            // nBits 1 keeps the even positions (i % 2 == 0) and nBits 2 keeps the odd ones.
            if (nBits == 0 || (i % 2) == (nBits - 1)) {
                // Masking with 0xFF reads each byte as 0 to 255 instead of a negative number.
                data[i / (nBits == 0 ? 1 : 2)] = buf[i + ofs] & 0xFF;
            }
        }

        try {
            // Correction symbol count is halved the same way when only interleaved positions are
            // taken.
            codec.decode(data, (codeSize) / (nBits == 0 ? 1 : 2));
        } catch (ReedSolomonException e) {
            // Decoder failure is rethrown as ChecksumException so callers see a single exception type.
            throw ChecksumException.getChecksumInstance();
        }

        // Only the first end positions are written back; trailing correction bytes in buf are left
        // untouched.
        for (int i = 0; i < end; i++) {
            if (nBits == 0 || (i % 2) == (nBits - 1)) {
                // The cast back to byte loses nothing, because the field's symbols are below 64.
                buf[i + ofs] = (byte) data[i / (nBits == 0 ? 1 : 2)];
            }
        }
    }
}
