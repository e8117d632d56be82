/*
 * Zero-pads integers: padNumber(7, 3) gives "007" and padNumber(-5, 3) gives "-05"; values longer
 * than width are not cut.
 */
package app.common;

public class NumberFormatter {
    public static String padNumber(int val, int width) {
        return String.format("%0" + width + "d", val);
    }
}
