/*
 * Carries the single string that one row of the font list displays.
 */
package stylish.font;

public final class FontItem {
    public String text;
}
