/*
 * Converts between epoch timestamps and display strings, parses clock-style durations, and
 * compares two stored log timestamps. formatTimestamp, parseTimestamp and formatDuration work in
 * milliseconds, while formatDate, formatChineseDate, formatDateTime, formatRelativeDate and
 * dateToSeconds work in seconds, so callers must pass the matching unit. Every method builds a new
 * SimpleDateFormat, so no formatter is shared, and all formatting uses the default time zone.
 */
package com.evlador.music.utils;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * 日期格式化 timestamp为时间戳
     *
     * @param timestamp
     * @param containTime true 包括时间
     * @return
     */
    public static String formatTimestamp(long timestamp, boolean containTime) {
        // Takes milliseconds. With containTime true the pattern adds HH:mm.
        return formatWithPattern(timestamp, getDatePattern(containTime));
    }

    private static String formatWithPattern(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    public static long parseTimestamp(String cstTime, boolean containTime) {
        return parseWithPattern(cstTime, getDatePattern(containTime));
    }

    private static long parseWithPattern(String cstTime, String pattern) {
        long timestamp = 0;
        try {
            // Any failure, including unparsable or null input, is swallowed and yields 0, which
            // cannot be told apart from the epoch itself.
            Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(cstTime);
            timestamp = d.getTime();
        } catch (Throwable ignored) {
        }
        return timestamp;
    }

    public static String formatDate(long timestamp) {
        // Input is seconds and is multiplied by 1000 for Date.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp * 1000L));
    }

    public static String formatChineseDate(long timestamp) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(timestamp * 1000L));
    }

    public static String formatDateTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp * 1000L));
    }

    /**
     * 日期转换成时间戳(秒)
     *
     * @param string 2015-08-17
     * @return
     */
    public static int dateToSeconds(String string) {
        Date d = null;
        try {
            d = new SimpleDateFormat("yyyy-MM-dd").parse(string);
            // Returns seconds at local midnight of that day; an unparsable string returns 0.
            long seconds = d.getTime() / 1000;
            int result = (int) seconds;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * @param date
     * @param isTime
     * @return 今天/昨天 加 HH:mm，否则为日期
     *
     * isTime 是否需要 时间 10:00
     */
    public static String formatRelativeDate(long date, boolean isTime) {
        // Compares the year and day-of-year of the seconds input with the current time. Within the
        // same year, a gap of 0 days gives 今天 and a gap of 1 gives 昨天. Across a year boundary, 昨天
        // applies only when today is day 1 and the input is the last day of the previous year: day
        // 365, or day 366 by the leap rule. A labelled result always gets HH:mm, so isTime only
        // picks the fallback format. Future days fall back to the full date.
        Date notice = new Date(date * 1000L);
        String formatAlpha = "";
        SimpleDateFormat formatMiddle = new SimpleDateFormat("yyyy");
        String newsString = formatMiddle.format(notice);
        int cTime = Integer.valueOf(newsString);
        // 一年中的第几天
        SimpleDateFormat sdf1 = new SimpleDateFormat("D");
        String newsString1 = sdf1.format(notice);
        int cTime1 = Integer.valueOf(newsString1);
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat formatNow = new SimpleDateFormat("yyyy");
        String nowString = formatNow.format(now);
        int nTime = Integer.valueOf(nowString);
        SimpleDateFormat sdf = new SimpleDateFormat("D");
        String nowString1 = sdf.format(now);
        int nTime1 = Integer.valueOf(nowString1);

        if (nTime - cTime == 1) {//前一年
            if (nTime1 == 1) {
                int newYear = 365;
                if ((cTime % 4 == 0 && cTime % 100 != 0) || (cTime % 400 == 0)) {
                    newYear = 366;
                }
                if (cTime1 == newYear) {
                    formatAlpha = "昨天";
                }
            }
        } else if (nTime == cTime) {//同一年
            int dayCha = nTime1 - cTime1;
            if (dayCha == 1) {
                formatAlpha = "昨天";
            }
            if (dayCha == 0) {
                formatAlpha = "今天";
            }
        }

        if (TextUtils.isEmpty(formatAlpha)) {
            SimpleDateFormat noticeFormat;
            if (isTime) {
                noticeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            } else {
                noticeFormat = new SimpleDateFormat("yyyy-MM-dd");
            }
            return noticeFormat.format(notice);
        } else {
            SimpleDateFormat formatFull = new SimpleDateFormat("HH:mm");
            return formatAlpha + " " + formatFull.format(notice);
        }
    }

    /**
     * 03:17:06 转 秒
     * @param timeDes
     * @return
     */
    public static  int parseDurationSeconds(String timeDes) {
        // Three parts mean hours, minutes and seconds: 03:17:06 gives 10800 + 1020 + 6 = 11826.
        // Two parts mean minutes and seconds: 04:55 gives 295. Four or more parts return 0.
        // Without a colon, ss[1] throws ArrayIndexOutOfBoundsException.
        int seconds = 0;
        String[] ss = timeDes.split(":");
        int hh = Integer.parseInt(ss[0]);
        int mm = Integer.parseInt(ss[1]);
        int ss2 = ss.length > 2 ? Integer.parseInt(ss[2]) : 0;
        if (ss.length == 3) {
            seconds = (hh * 3600) + (mm * 60) + (ss2 *100 / 100);
        } else if (ss.length == 2) {
            seconds = (hh * 60) + (mm * 100 / 100);
        }
        return seconds;
    }

    /**
     * 00:04:55 去掉为 00 的小时部分
     * @param timeDes
     * @return
     */
    public static String stripZeroHours(String timeDes) {
        String[] ss = timeDes.split(":");
        // When the first part is 00 the string needs three parts: 00:04:55 becomes 04:55. Any
        // other first part returns the input unchanged.
        if ("00".equals(ss[0])){
            return ss[1]+":"+ss[2];
        }else{
            return timeDes;
        }
    }
    /**
     * 毫秒 转 字符串 %02d:%02d:%02d
     * @param milliSecond
     * @return
     */
    public static String formatDuration(long milliSecond){
        // For example, 3725000 ms is 1 h, 2 min and 5 s and gives 01:02:05. 65000 ms has no hours
        // and gives 01:05.
        int hour = (int) (milliSecond  / (60*60*1000));
        int minute = (int) (milliSecond % (60*60*1000) / (60*1000));
        int second = (int) ((milliSecond % (60*60*1000)) % (60*1000)) / (1000);
        String time ;
        if(hour==0){
            time = String.format("%02d:%02d", minute, second);
        }else{
            time = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return time;
    }
    public static String  getCurrentDate(){
        Date date = new Date();
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }
    public static String getCurrentDateTime() {
        Date date = new Date();
        return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
    }
    // 获取时间戳
    public static int getCurrentTimestamp(){
        Date now = new Date();
        String time1=String.valueOf(now.getTime());
        int length=time1.length();
        // Current epoch milliseconds have 13 digits, so dropping the last three gives seconds.
        if(length==13){
            length-=3;
            return Integer.valueOf(time1.substring(0, length));
        }else if(length==10){
            return Integer.valueOf(time1);
        }else{
            return 0;
        }
    }
    /**
     * @return
     * @方法功能 比较收日志  时间戳 判断 日志时间是否新
     */
    public static boolean isSlogNewer() {
        // Both values default to 0 when missing. The result is true only when both are set and the
        // latest value is strictly greater than the local one.
        int getTime = SPUtils.getInstance().getInt("sp_slog_latest_timestamp", 0);
        int getLocalTime = SPUtils.getInstance().getInt("sp_slog_local_timestamp", 0);
        Log.e("time_compareTo", "getTime == " + getTime);
        Log.e("time_compareTo", "localTime == " + getLocalTime);
        if (getTime == 0 || getLocalTime == 0) {
            return false;
        }
        int cha = getTime - getLocalTime;
        return cha > 0;
    }
    private static String getDatePattern(boolean containTime) {
        return containTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
    }

}
