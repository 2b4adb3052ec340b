package stylish.font;

/**
 * The 44 alphabets of the text styler. Each row holds the styled forms of a to z, so index 0 is
 * the form of 'a'; every entry is a String because most forms lie outside the BMP or carry a
 * combining mark.
 */
public final class FontTable {
    public static final String[][] alphabets;

    /**
     * First code point of each run of 26 styled letters: the mathematical alphanumeric styles,
     * small then capital, then the enclosed and fullwidth letters.
     */
    private static final int[] RUNS = {
            0x1D41A, // bold
            0x1D44E, // italic
            0x1D482, // bold italic
            0x1D4B6, // script
            0x1D4EA, // bold script
            0x1D51E, // fraktur
            0x1D552, // double-struck
            0x1D586, // bold fraktur
            0x1D5BA, // sans-serif
            0x1D5EE, // sans-serif bold
            0x1D622, // sans-serif italic
            0x1D656, // sans-serif bold italic
            0x1D68A, // monospace
            0x1D400, // bold capitals
            0x1D434, // italic capitals
            0x1D468, // bold italic capitals
            0x1D49C, // script capitals
            0x1D4D0, // bold script capitals
            0x1D504, // fraktur capitals
            0x1D538, // double-struck capitals
            0x1D56C, // bold fraktur capitals
            0x1D5A0, // sans-serif capitals
            0x1D5D4, // sans-serif bold capitals
            0x1D608, // sans-serif italic capitals
            0x1D63C, // sans-serif bold italic capitals
            0x1D670, // monospace capitals
            0x24D0,  // circled
            0x24B6,  // circled capitals
            0x249C,  // parenthesized
            0xFF41,  // fullwidth
            0xFF21,  // fullwidth capitals
            0x1F130, // squared capitals
            0x1F150, // negative circled capitals
            0x1F170  // negative squared capitals
    };

    /**
     * Letters the mathematical block leaves unassigned because the Letterlike Symbols block had
     * them already: {unassigned code point, letterlike code point}.
     */
    private static final int[][] LETTERLIKE = {
            {0x1D455, 0x210E}, // italic h
            {0x1D4BA, 0x212F}, {0x1D4BC, 0x210A}, {0x1D4C4, 0x2134}, // script e g o
            {0x1D49D, 0x212C}, {0x1D4A0, 0x2130}, {0x1D4A1, 0x2131}, {0x1D4A3, 0x210B},
            {0x1D4A4, 0x2110}, {0x1D4A7, 0x2112}, {0x1D4A8, 0x2133}, {0x1D4AD, 0x211B}, // script B E F H I L M R
            {0x1D506, 0x212D}, {0x1D50B, 0x210C}, {0x1D50C, 0x2111}, {0x1D515, 0x211C},
            {0x1D51D, 0x2128}, // fraktur C H I R Z
            {0x1D53A, 0x2102}, {0x1D53F, 0x210D}, {0x1D545, 0x2115}, {0x1D547, 0x2119},
            {0x1D548, 0x211A}, {0x1D549, 0x211D}, {0x1D551, 0x2124} // double-struck C H N P Q R Z
    };

    /** Alphabets with no run of their own: small capitals, superscript, upside down. */
    private static final String[] LISTED = {
            "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ",
            "ᵃᵇᶜᵈᵉᶠᵍʰⁱʲᵏˡᵐⁿᵒᵖqʳˢᵗᵘᵛʷˣʸᶻ",
            "ɐqɔpǝɟƃɥᴉɾʞlɯuodbɹsʇnʌʍxʎz"
    };

    /**
     * Combining marks put after each plain letter: long stroke, short stroke, low line, double low
     * line, long solidus, overline, tilde overlay.
     */
    private static final char[] MARKS = {'\u0336', '\u0335', '\u0332', '\u0333', '\u0338', '\u0305', '\u0334'};

    static {
        // Rows come in this order: 34 runs, then 3 listed alphabets, then 7 marked ones, 44 in
        // all. A style's row number is its index, so inserting a row shifts every later style.
        alphabets = new String[RUNS.length + LISTED.length + MARKS.length][];
        int row = 0;
        for (int first : RUNS) {
            alphabets[row++] = run(first);
        }
        for (String letters : LISTED) {
            alphabets[row++] = listed(letters);
        }
        for (char mark : MARKS) {
            alphabets[row++] = marked(mark);
        }
    }

    private FontTable() {
    }

    /** The 26 letters from first on, each gap filled from the Letterlike Symbols block. */
    private static String[] run(int first) {
        String[] letters = new String[26];
        for (int i = 0; i < 26; i++) {
            // Example: italic starts at 0x1D44E, so i = 7 ('h') gives 0x1D455, which LETTERLIKE
            // replaces with 0x210E.
            int codePoint = first + i;
            // Each unassigned code point appears once, and no replacement is itself in the table,
            // so at most one swap takes place.
            for (int[] pair : LETTERLIKE) {
                if (pair[0] == codePoint) {
                    codePoint = pair[1];
                }
            }
            // Above 0xFFFF, toChars gives a surrogate pair, so a letter can be two chars long.
            letters[i] = new String(Character.toChars(codePoint));
        }
        return letters;
    }

    /** Splits a listed alphabet of 26 code points into its letters. */
    private static String[] listed(String alphabet) {
        String[] letters = new String[26];
        for (int i = 0, at = 0; i < 26; i++) {
            // Steps by code point, because a listed letter may be a surrogate pair. A string with
            // fewer than 26 code points makes this throw.
            int end = alphabet.offsetByCodePoints(at, 1);
            letters[i] = alphabet.substring(at, end);
            at = end;
        }
        return letters;
    }

    /** Each plain letter a to z followed by the combining mark. */
    private static String[] marked(char mark) {
        String[] letters = new String[26];
        for (int i = 0; i < 26; i++) {
            // The leading "" makes + build a String instead of adding the two chars as numbers.
            letters[i] = "" + (char) ('a' + i) + mark;
        }
        return letters;
    }
}
