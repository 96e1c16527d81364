// Stand-in for Blankj AndroidUtilCode's RegexUtils: e-mail and mainland mobile number checks.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {
    public static boolean isEmail(CharSequence input) {
        return input != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", input);
    }

    public static boolean isMobileExact(CharSequence input) {
        return input != null && Pattern.matches("1[3-9]\\d{9}", input);
    }
}
