package com.zenvovia.utils;

/**
 * Zodiac sign of a birth date.
 */
public class XingZuo {

    private static final String[] NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    // First day of the next sign in each month: Jan 20 starts 水瓶座, Feb 19 双鱼座, ...
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** date is yyyy-MM-dd; returns "" when it cannot be read. */
    public static String calculateConstellation(String date) {
        try {
            String[] parts = date.trim().split("-");
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            if (month < 1 || month > 12) {
                return "";
            }
            return day < START_DAYS[month - 1] ? NAMES[month - 1] : NAMES[month];
        } catch (RuntimeException e) {
            return "";
        }
    }
}
