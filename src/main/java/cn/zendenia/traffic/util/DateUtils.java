/*
 * Date helpers built on SimpleDateFormat and Calendar, using the default time zone and locale.
 * They format the current time, second-based timestamps and dates, convert a date to Unix seconds,
 * describe a time relative to now, and count the minutes between two date strings. Every method
 * builds its own formatter, so no formatter instance is shared between calls or threads.
 */
package cn.zendenia.traffic.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 日期工具类
 */
public class DateUtils
{

    /**
     * 返回时间是第几周
     * 
     * @return
     */
    public static int getWeekOfYear()
    {
        // The week number follows the default locale's rules for the first day of the week.
        Calendar c = Calendar.getInstance();
        int weeks = c.get(Calendar.WEEK_OF_YEAR);
        return weeks;
    }

    /**
     * 获取现在时间
     * 
     * @return 按给定格式返回的字符串
     */
    public static String formatNow(String pattern)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    /**
     * 格式化日期时间
     * 
     * @param strTimestamp 秒级时间戳
     * @param pattern
     * @return
     */
    public static String formatTimestamp(String strTimestamp, String pattern)
    {
        if (TextUtils.isEmpty(strTimestamp))
        {
            return null;
        }
        // The string holds seconds, and multiplying by 1000 gives the milliseconds Date expects,
        // so "1" formats as one second past the epoch. A non-numeric string throws
        // NumberFormatException.
        Long timestamp = Long.parseLong(strTimestamp) * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * 将日期转换为秒级时间戳字符串
     *
     * @param _date   _date
     * @param pattern 未使用
     * @return String
     * @throws ParseException
     */
    public static String toUnixSeconds(Date _date, String pattern) throws ParseException
    {
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Formatting and then parsing with a pattern that stops at seconds drops the milliseconds,
        // so 12:00:00.750 comes back as 12:00:00.000.
        Date dt2 = sdf2.parse(sdf2.format(_date));
        return (dt2.getTime() / 1000) + "";
    }

    /**
     * 获取相对当前时间
     * 
     * @param time
     * @param strFormat
     * @return 不同一天显示月日时间；同一天显示"今天"时间、分钟数或秒数
     */
    public static String formatRelativeTime(String time, String strFormat)
    {
        String resultStr = null;
        DateFormat format = new SimpleDateFormat(strFormat);
        try
        {
            Date date = format.parse(time);
            Date currentDate = new Date(System.currentTimeMillis());

            // Month and day are compared (the caller's times carry no year), so the same day of
            // another month does not count as today.
            String todayString = formatDate(currentDate, "MM-dd");
            String createTimeString = formatDate(date, "MM-dd");

            // diff is in seconds; hours is the remainder within a day and minutes is the remainder
            // within an hour. For a time earlier the same day, 3700 s gives hours 1 and returns
            // "今天HH:mm", while 90 s gives minutes 1 and returns "1分钟之前".
            long diff = (currentDate.getTime() - date.getTime()) / 1000;
            long days = diff / (24 * 3600);
            long hours = diff % (24 * 3600) / 3600;
            long minutes = diff % 3600 / 60;
            long seconds = diff % 60;
            // 不同一天显示月日时间
            if (!todayString.equals(createTimeString))
            {
                resultStr = formatDate(date, "MM-dd HH:mm");
            }
            else if (hours > 0)
            {
                // 当同一天显示小时
                resultStr = "今天" + formatDate(date, "HH:mm");
            }
            else if (minutes > 0)
            {
                // 当同一天显示分钟
                resultStr = minutes + "分钟之前";
            }
            else
            {
                resultStr = seconds + "秒之前";
            }
        }
        catch (Exception e)
        {
            // A time that does not parse with strFormat leaves resultStr null, and that null is
            // returned.
            e.printStackTrace();
        }
        return resultStr;
    }

    /**
     * 格式化日期
     * 
     * @param paramDate
     * @param paramString
     * @return
     */
    public static String formatDate(Date paramDate, String paramString)
    {
        return new SimpleDateFormat(paramString).format(paramDate);
    }

    /**
     * 字符串的日期格式的计算
     */
    public static String minutesBetween(String s1,String s2) throws ParseException
    {
        // Both strings must match this pattern or ParseException is thrown. The result is negative
        // when s1 is earlier than s2, and leftover seconds are dropped, so times 90 seconds apart
        // give "1".
        SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        Date d1= sdf.parse(s1);
        Date d2 =sdf.parse(s2);
        // Returns the total minutes of s1 minus s2: 1 h 5 min apart gives "65".
        long diff = d1.getTime() - d2.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = ( diff - days * (1000 * 60 * 60 * 24))/ (1000* 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours* (1000 * 60 * 60))/(1000* 60);
        long ss = (diff - days * (1000 * 60 * 60 * 24) - hours* (1000 * 60 * 60)-minutes*(1000 * 60))/(1000);
        return (days * 24 * 60 + hours * 60 + minutes)+"";
    }
}
