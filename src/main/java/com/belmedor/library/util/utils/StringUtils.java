/*
 * String helpers for emptiness checks, locale-fixed number formatting and mobile-number
 * validation. The phone pattern is compiled once and reused by every call.
 */
package com.belmedor.library.util.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、数字格式化、手机号校验。
 */
public class StringUtils {

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位。 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 为 null 或长度为 0 时为空。
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 按 DecimalFormat 的格式输出数字，如 ("0.00", 12.5) 得 "12.50"，("#", 1.0) 得 "1"。
     */
    public static String getFomartNumber(double number, String pattern) {
        // US symbols keep the decimal separator a dot whatever the device locale. DecimalFormat's
        // default HALF_EVEN rounding applies, so ("0.0", 0.25) gives "0.2".
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }

    /**
     * 手机号格式是否正确。
     */
    public static boolean isPhoneValidate(String phone) {
        // matches() requires the whole string to fit the pattern, so surrounding spaces or a
        // country prefix fail.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
