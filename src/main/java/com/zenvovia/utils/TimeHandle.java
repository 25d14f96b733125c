package com.zenvovia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text for the rows, and date comparison.
 */
public class TimeHandle {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * The server's time ("yyyy-MM-dd HH:mm:ss", or seconds since 1970) as the rows show it:
     * 刚刚, N分钟前, N小时前, N天前, then the date. Text it cannot read is shown as it is.
     */
    public static String getStandardDate(String serverTime) {
        if (StringUtils.isEmpty(serverTime)) {
            return "";
        }
        Date date = parse(serverTime.trim());
        if (date == null) {
            return serverTime;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (time.matches("\\d{9,13}")) {
            long value = Long.parseLong(time);
            return new Date(time.length() > 10 ? value : value * 1000);
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(time);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /** Compares two yyyy-MM-dd dates: -1 when the first is earlier, 1 when later, 0 when equal or unreadable. */
    public static int compare_date(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);
            if (d1.getTime() < d2.getTime()) {
                return -1;
            } else if (d1.getTime() > d2.getTime()) {
                return 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
