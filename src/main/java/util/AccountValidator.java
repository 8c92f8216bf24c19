/*
 * Static regular-expression checks used to reject account names.
 */
package util;

import java.util.regex.Pattern;

public class AccountValidator {
    public static boolean containsChinese(String text) {
        // Matches any character in the CJK Unified Ideographs range U+4E00 to U+9FA5, and find()
        // succeeds on the first such character anywhere in text.
        return Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text).find();
    }

    /** Anything but letters, digits and underscore is special. */
    public static boolean containsSpecialChar(String text) {
        return Pattern.compile("\\W").matcher(text).find();
    }
}
