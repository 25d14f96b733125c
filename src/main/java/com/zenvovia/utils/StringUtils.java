package com.zenvovia.utils;

import java.util.regex.Pattern;

/**
 * String checks used by the screens. Null and whitespace-only text count as empty, since the
 * callers pass the raw text of input fields.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    // Mainland mobile numbers: 11 digits, 1 then 3-9.
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean isMobileNO(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }
}
