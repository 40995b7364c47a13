/*
 * Decodes a MaxiCode symbol from a bit matrix and treats the bounding box of every set pixel as
 * the symbol. It samples a 30x33 module grid, packs the modules into 144 six-bit codewords using
 * the bit numbers in p_2.d, and runs the decoder over two codeword ranges. It then builds text
 * according to the mode in the low four bits of the first codeword. Only modes 2 to 5 are
 * accepted.
 */
package maxicode;

import ac.b_2;
import ac.e_2;

import androidx.datastore.preferences.protobuf.h1_2;

import com.google.android.play.core.assetpacks.p_2;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import tb.c_2;
import tb.d_2;
import tb.j_2;
import tb.k_2;
import tb.l_2;
import tb.m_2;

public final class MaxiCodeReader
        implements j_2 {

    /**
     * Shared empty array, so each result reports no point locations.
     */
    public static final m_2[] NO_POINTS = new m_2[0];

    public final hc.a_2 decoder = new hc.a_2();

    @Override
    public final k_2 a(c_2 image, Map<d_2, ?> hints) throws ChecksumException, FormatException, NotFoundException {
        b_2 bits = image.a();
        int left = bits.c;
        int right = -1;
        int height = bits.d;
        int bottom = -1;
        int top = height;
        // find the bounding box of all set pixels
        for (int y = 0; y < height; y++) {
            int wordIndex = 0;
            while (true) {
                int rowSize = bits.e;
                if (wordIndex >= rowSize) {
                    break;
                }
                int word = bits.f[rowSize * y + wordIndex];
                if (word != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    // Each int word covers 32 columns. A word is scanned only when it could move
                    // left or right. For example, word 12 at wordIndex 2 starts at column 64, its
                    // lowest set bit gives 66 and its highest gives 67.
                    int wordStart = wordIndex << 5;
                    if (wordStart < left) {
                        int bit;
                        // The loop shifts left by 31 - bit until a set bit survives, which stops
                        // at the lowest set bit. The word is non-zero, so the loop ends.
                        for (bit = 0; word << 31 - bit == 0; bit++) {}
                        int candidate = bit + wordStart;
                        if (candidate < left) {
                            left = candidate;
                        }
                    }
                    if (wordStart + 31 > right) {
                        int bit;
                        // This scans down from bit 31 to the highest set bit.
                        for (bit = 31; word >>> bit == 0; bit--) {}
                        int candidate = wordStart + bit;
                        if (candidate > right) {
                            right = candidate;
                        }
                    }
                }
                wordIndex++;
            }
        }
        int[] rect;
        // If no pixel is set, right stays -1, which is below left, so no rectangle is built and
        // NotFoundException follows.
        if (right >= left && bottom >= top) {
            rect = new int[]{left, top, right - left + 1, bottom - top + 1};
        } else {
            rect = null;
        }
        if (rect == null) {
            throw NotFoundException.e;
        }
        int rectLeft = rect[0];
        int rectTop = rect[1];
        int rectWidth = rect[2];
        int rectHeight = rect[3];
        // sample the 30x33 grid, odd rows shifted by half a module
        b_2 matrix = new b_2(30, 33);
        for (int row = 0; row < 33; row++) {
            // Each sample sits at the centre of its cell. With a height of 66, row 0 samples y =
            // top + 1 and row 1 samples top + 3.
            int sampleY = (rectHeight / 2 + row * rectHeight) / 33 + rectTop;
            for (int column = 0; column < 30; column++) {
                int offset = rectWidth / 2 + column * rectWidth;
                // Odd rows add half the width before dividing by 30, which moves the sample half a
                // module right. The min keeps it inside the box. With a width of 60, column 0
                // samples x 1 on even rows and 2 on odd rows, and column 29 on an odd row reaches
                // 60, which is clamped to 59.
                if (bits.b(Math.min(((row & 1) * rectWidth / 2 + offset) / 30, rectWidth - 1) + rectLeft, sampleY)) {
                    matrix.h(column, row);
                }
            }
        }
        hc.a_2 decoder = this.decoder;
        byte[] codewords = new byte[144];
        for (int row = 0; row < matrix.d; row++) {
            int[] bitNumbers = p_2.d[row];
            for (int column = 0; column < matrix.c; column++) {
                int bit = bitNumbers[column];
                if (bit >= 0 && matrix.b(column, row)) {
                    // Each codeword holds 6 bits, first bit highest. For example, bit 13 goes to
                    // codeword 2 with mask 1 << 4 = 16. Negative table entries are skipped.
                    int index = bit / 6;
                    byte current = codewords[index];
                    codewords[index] = (byte) ((byte) (1 << 5 - bit % 6) | current);
                }
            }
        }
        // 10 + 10 covers codewords 0 to 19. In both branches below, 84 + 40 and 68 + 56 each total
        // 124, covering codewords 20 to 143.
        decoder.a(codewords, 0, 10, 10, 0);
        int mode = codewords[0] & 15;
        int length;
        switch (mode) {
            case 2:
            case 3:
            case 4:
                decoder.a(codewords, 20, 84, 40, 1);
                decoder.a(codewords, 20, 84, 40, 2);
                length = 94;
                break;
            case 5:
                decoder.a(codewords, 20, 68, 56, 1);
                decoder.a(codewords, 20, 68, 56, 2);
                length = 78;
                break;
            default:
                throw FormatException.a();
        }
        // datawords keeps codewords 0 to 9 followed by length - 10 codewords from index 20, so 94
        // = 10 + 84 and 78 = 10 + 68.
        byte[] datawords = new byte[length];
        System.arraycopy(codewords, 0, datawords, 0, 10);
        System.arraycopy(codewords, 20, datawords, 10, length - 10);
        StringBuilder builder = new StringBuilder(144);
        switch (mode) {
            case 2:
            case 3:
                String leading;
                if (mode == 2) {
                    int number = h1_2.y(datawords, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
                    String pattern = "0000000000".substring(0, h1_2.y(datawords, new byte[]{39, 40, 41, 42, 31, 32}));
                    leading = new DecimalFormat(pattern).format(number);
                } else {
                    char[] chars = new char[6];
                    String[] charsets = h1_2.a;
                    chars[0] = charsets[0].charAt(h1_2.y(datawords, new byte[]{39, 40, 41, 42, 31, 32}));
                    chars[1] = charsets[0].charAt(h1_2.y(datawords, new byte[]{33, 34, 35, 36, 25, 26}));
                    chars[2] = charsets[0].charAt(h1_2.y(datawords, new byte[]{27, 28, 29, 30, 19, 20}));
                    chars[3] = charsets[0].charAt(h1_2.y(datawords, new byte[]{21, 22, 23, 24, 13, 14}));
                    chars[4] = charsets[0].charAt(h1_2.y(datawords, new byte[]{15, 16, 17, 18, 7, 8}));
                    chars[5] = charsets[0].charAt(h1_2.y(datawords, new byte[]{9, 10, 11, 12, 1, 2}));
                    leading = String.valueOf(chars);
                }
                NumberFormat threeDigits = new DecimalFormat("000");
                String firstCode = threeDigits.format(h1_2.y(datawords, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
                String secondCode = threeDigits.format(h1_2.y(datawords, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
                builder.append(h1_2.A(10, 84, datawords));
                // The prefix is 7 characters long, so when it is present the leading block goes in
                // at index 9, two characters past it. Otherwise the block goes at the start.
                if (builder.toString().startsWith("[)>\u001e01\u001d")) {
                    builder.insert(9, leading + "\u001d" + firstCode + "\u001d" + secondCode + "\u001d");
                } else {
                    builder.insert(0, leading + "\u001d" + firstCode + "\u001d" + secondCode + "\u001d");
                }
                break;
            case 4:
                // Index 0 is skipped, and 1 + 93 and 1 + 77 reach exactly the 94 and 78 datawords.
                builder.append(h1_2.A(1, 93, datawords));
                break;
            case 5:
                builder.append(h1_2.A(1, 77, datawords));
                break;
            default:
                break;
        }
        String text = builder.toString();
        e_2 decoded = new e_2(datawords, text, null, String.valueOf(mode));
        k_2 result = new k_2(decoded.c, decoded.a, NO_POINTS, tb.a_2.MAXICODE);
        String errorCorrectionLevel = decoded.e;
        if (errorCorrectionLevel != null) {
            result.b(l_2.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
        }
        return result;
    }

    @Override
    public final k_2 b(c_2 image) throws ChecksumException, FormatException, NotFoundException {
        return a(image, null);
    }

    @Override
    public final void reset() {
    }
}
