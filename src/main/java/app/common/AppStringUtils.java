/*
 * Static helpers for text: copying to the clipboard with a toast, spotting characters outside an
 * allowed code-point set, styling or shrinking text with spans, and turning possibly empty strings
 * into numbers. None of the methods keeps state between calls, and the parsing helpers turn null
 * or empty input into zero instead of throwing.
 */
package app.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @desc：String-Utils
 */

public class AppStringUtils {

    /**
     * @param context        The context needed to get the ClipboardService
     * @param src            The copied item
     * @param toastHintValue Copy completed prompt message
     */
    public static void copyToClipboard(Context context, String src, String toastHintValue) {
        // The label "rqb" only names the clip. The pasted content is src with its leading and
        // trailing whitespace removed, so a null src throws before anything is copied.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //noinspection ConstantConditions
        cmb.setPrimaryClip(ClipData.newPlainText("rqb", src.trim()));
        Toast.makeText(context, toastHintValue, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true at the first character that isInvalidChar rejects, and an empty string gives
     * false. Each UTF-16 unit is checked on its own, so a surrogate pair such as an emoji is
     * reported as invalid.
     */
    public static boolean hasInvalidChars(String name) {
        int count = name.length();
        for (int i = 0; i < count; i++) {
            if (isInvalidChar(name.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInvalidChar(char c) {
        return !(c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF));
    }

    /**
     * SpannableStringBuilder Set the text size of the substring
     *
     * @param src
     * @param textSize
     * @param textColor
     * @param startPos
     * @param endPos
     * @return
     */
    public static SpannableStringBuilder buildSizedColoredText(String src, int textSize, int textColor, int startPos, int endPos) {
        // Size and colour cover the same range [startPos, endPos). The colour span is
        // EXCLUSIVE_INCLUSIVE, so text later inserted at endPos takes the colour, while the size
        // span does not grow. textSize is in pixels, as in AbsoluteSizeSpan's int constructor.
        SpannableStringBuilder style = new SpannableStringBuilder(src);
        style.setSpan(new AbsoluteSizeSpan(textSize), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(textColor), startPos, endPos, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Shrinks the text so that it fits the TextView width
     *
     * @param textView
     * @param content
     */
    public static void autoScaleText(TextView textView, String content) {
        // The usable width is the laid-out width minus horizontal padding, keeping 2% spare. For
        // example, 300px with 10px padding on each side gives 280 × 0.98 = 274.4. The view must
        // already be laid out for getWidth to be meaningful.
        float textViewWidth = (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight()) * 0.98f;
        float textViewTextSize = textView.getPaint().measureText(content);
        float ratio = textViewWidth / textViewTextSize;
        // The ratio scales the current text size and is capped at 1, so text never grows. Text
        // measuring 343px gives 274.4 / 343 = 0.8. Text measuring 200px gives 1.37, which is
        // clamped to 1.
        float fitTextSize = ratio > 1.0f ? 1.0f : ratio;
        SpannableString spanString = new SpannableString(content);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(fitTextSize);
        spanString.setSpan(sizeSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spanString);
    }


    //方法一，高精度
    public static BigDecimal toBigDecimal(String value, int newScale, int roundingMode) {
        // Null or empty becomes zero at the requested scale, so ("", 2, ROUND_HALF_UP) gives 0.00.
        // roundingMode is one of BigDecimal's int rounding constants, and a non-numeric string
        // throws NumberFormatException.
        if (TextUtils.isEmpty(value)) return new BigDecimal(0).setScale(newScale, roundingMode);
        return new BigDecimal(value).setScale(newScale, roundingMode);
    }

    /**
     * Rounds an amount computed in doubles to cents, so "9.9" × 3 gives 29.7 rather than
     * 29.700000000000003.
     */
    public static double roundToCents(double value) {
        // valueOf goes through the double's shortest decimal string, so rounding acts on the
        // digits a person would see. For example, 2.345 becomes 2.35 with HALF_UP.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    //方法二，屏蔽空
    public static double toDouble(String value) {
        // Only null and empty map to 0. Any other non-numeric text, whitespace-only text included,
        // throws NumberFormatException.
        if (TextUtils.isEmpty(value)) return 0;
        return Double.valueOf(value);
    }

    //方法二，屏蔽空
    public static int toInt(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        // A value outside the int range throws NumberFormatException instead of wrapping.
        return Integer.valueOf(value);
    }

    //方法二，屏蔽空
    public static long toLong(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        // Follows the same empty-to-zero rule as toInt, with the wider long range.
        return Long.valueOf(value);
    }


}
