package com.velvonex.plugin.jhlogin.utils;

public class StrUtil {

    /**
     * Also true for "null", because callers pass String.valueOf of values that may be null.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || str.equals("null");
    }

    public static boolean isNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }

    public static boolean isMobileNO(String str) {
        return str != null && str.matches("1[0-9]{10}");
    }

    /**
     * Account names: 6 to 16 letters or digits, starting with a letter.
     */
    public static boolean isAccordWith(String str) {
        return str != null && str.matches("[a-zA-Z][a-zA-Z0-9]{5,15}");
    }

    /**
     * Passwords: 6 to 16 letters or digits, with at least one of each.
     */
    public static boolean isTallyWith(String str) {
        return str != null && str.matches("(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{6,16}");
    }
}
