/*
 * Formats epoch-millisecond timestamps into the strings shown for chat times. The two public
 * relative formatters compare a timestamp with local midnight and with the current year to pick
 * one of several shapes: clock only, yesterday, weekday, month-day or full date. When LocaleUtils
 * reports a Chinese locale, the helpers compose the text from localized date patterns, a
 * day-period word and a 12-hour clock. Otherwise they use fixed US patterns. SimpleDateFormat
 * instances are shared statics that keep internal state, so each format call holds that format
 * object's lock.
 */
package com.kuaishou.athena.business.im.chattask;

import android.content.Context;
import android.content.res.Resources;

import com.kuaishou.athena.KwaiApp;
import com.galvivo.uget.R;
import com.velbeno.utility.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <p/>
 * 和时间格式相关的一些方法， 定制的
 *
 */
public final class TimeFormatter {
    /**
     * 2016-01-01 18:01:03
     */
    private static final SimpleDateFormat FULL_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * 2016/01/01 PM 6:01
     */
    private static final SimpleDateFormat SLASH_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy/MM/dd a h:mm", Locale.US);

    /**
     * 02/28 PM 6:01
     */
    private static final SimpleDateFormat SHORT_DATE_TIME_FORMAT = new SimpleDateFormat("MM/dd a h:mm", Locale.US);
    /**
     * 11:09
     */
    private static final SimpleDateFormat CLOCK_FORMAT = new SimpleDateFormat("h:mm");

    /**
     * 星期天
     */
    private static final SimpleDateFormat WEEKDAY_FORMAT = new SimpleDateFormat("EEEE");

    /**
     * Used only for non-Chinese locales, where the AM/PM marker comes from the pattern itself.
     */
    private static final SimpleDateFormat WEEKDAY_TIME_FORMAT = new SimpleDateFormat("EEEE a h:mm", Locale.US);

    /**
     * 星期天
     */
    private static final SimpleDateFormat WEEKDAY_ONLY_FORMAT = new SimpleDateFormat("EEEE");

    /**
     * 2016/01/01
     */
    private static final SimpleDateFormat SLASH_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

    private static final SimpleDateFormat DOT_DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd", Locale.US);

    /**
     * 02/28
     */
    private static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM/dd", Locale.US);
    /**
     * Built on first use from year, month and day resource strings under the SLASH_DATE_FORMAT
     * lock; falls back to SLASH_DATE_FORMAT if construction throws.
     */
    private static SimpleDateFormat localizedYearMonthDayFormat;

    private static SimpleDateFormat localizedMonthDayFormat;

    /**
     * Returns a 24-hour "yyyy-MM-dd HH:mm:ss" string in the default time zone.
     */
    public static String formatFullDateTime(long time) {
        synchronized (FULL_DATE_TIME_FORMAT) {
            return FULL_DATE_TIME_FORMAT.format(new Date(time));
        }
    }

    /**
     * format "MM/dd [上/下]午 h:mm" e.g. 02/28 上午 12:03
     */
    private static String formatMonthDayTime(long time) {
        // The Chinese branch joins localized month-day, day-period word and h:mm with single
        // spaces. The helpers take the MONTH_DAY_FORMAT and CLOCK_FORMAT locks while this one is
        // held.
        synchronized (SHORT_DATE_TIME_FORMAT) {
            if (LocaleUtils.isChineseLocale()) {
                return formatLocalizedMonthDayTime(time) + " "
                        + getDayPeriodText(time) + " " + formatClock(time);
            } else {
                return SHORT_DATE_TIME_FORMAT.format(new Date(time));
            }
        }
    }


    /**
     * format "yyyy/MM/dd [上/下]午 h:mm" e.g. 2016/02/28 上午 12:03
     */
    private static String formatYearMonthDayTime(long time) {
        synchronized (SLASH_DATE_TIME_FORMAT) {
            if (LocaleUtils.isChineseLocale()) {
                return formatLocalizedYearDate(time) + " "
                        + getDayPeriodText(time) + " " + formatClock(time);
            } else {
                return SLASH_DATE_TIME_FORMAT.format(new Date(time));
            }
        }
    }

    /**
     * format "h:mm" e.g. 1:12
     */
    private static String formatClock(long time) {
        synchronized (CLOCK_FORMAT) {
            return CLOCK_FORMAT.format(new Date(time));
        }
    }

    /**
     * format "星期天 [上/下]午 h:mm" e.g. 星期天 上午 12:10
     */
    private static String formatWeekdayTime(long time) {
        // In the Chinese branch WEEKDAY_FORMAT is used under the WEEKDAY_TIME_FORMAT lock rather
        // than its own.
        synchronized (WEEKDAY_TIME_FORMAT) {
            if (LocaleUtils.isChineseLocale()) {
                Date date = new Date(time);
                return WEEKDAY_FORMAT.format(date) + " " + getDayPeriodText(time) + " "
                        + formatClock(time);
            } else {
                return WEEKDAY_TIME_FORMAT.format(new Date(time));
            }
        }
    }

    /**
     * The Chinese branch re-enters the SLASH_DATE_FORMAT lock inside
     * getLocalizedYearMonthDayFormat. Java monitors are reentrant, so this nesting is fine, and it
     * also covers the fallback where the localized format is SLASH_DATE_FORMAT itself.
     */
    private static String formatLocalizedYearDate(long time) {
        synchronized (SLASH_DATE_FORMAT) {
            if (LocaleUtils.isChineseLocale()) {
                return getLocalizedYearMonthDayFormat().format(new Date(time));
            } else {
                return SLASH_DATE_FORMAT.format(new Date(time));
            }
        }
    }

    private static String formatLocalizedMonthDayTime(long time) {
        synchronized (MONTH_DAY_FORMAT) {
            if (LocaleUtils.isChineseLocale()) {
                return getLocalizedMonthDayFormat().format(new Date(time));
            } else {
                return MONTH_DAY_FORMAT.format(new Date(time));
            }
        }
    }

    private static String formatWeekday(long time) {
        synchronized (WEEKDAY_ONLY_FORMAT) {
            return WEEKDAY_ONLY_FORMAT.format(new Date(time));
        }
    }

    /**
     * Resource text is spliced between the yyyy, MM and dd pattern letters. Any exception, such as
     * IllegalArgumentException for an invalid pattern, caches the slash pattern instead, so
     * construction is not attempted again.
     */
    private static SimpleDateFormat getLocalizedYearMonthDayFormat() {
        synchronized (SLASH_DATE_FORMAT) {
            if (localizedYearMonthDayFormat == null) {
                try {
                    localizedYearMonthDayFormat =
                            new SimpleDateFormat(
                                    "yyyy"
                                            + KwaiApp.getInstance().getResources()
                                            .getString(R.string.time_year)
                                            + "MM"
                                            + KwaiApp.getInstance().getResources()
                                            .getString(R.string.time_month)
                                            + "dd"
                                            + KwaiApp.getInstance().getResources()
                                            .getString(R.string.time_day));
                } catch (Exception e) {
                    localizedYearMonthDayFormat = SLASH_DATE_FORMAT;
                }
            }
        }
        return localizedYearMonthDayFormat;
    }

    private static SimpleDateFormat getLocalizedMonthDayFormat() {
        synchronized (MONTH_DAY_FORMAT) {
            if (localizedMonthDayFormat == null) {
                try {
                    localizedMonthDayFormat =
                            new SimpleDateFormat(
                                    "MM"
                                            + KwaiApp.getInstance().getResources()
                                            .getString(R.string.time_month)
                                            + "dd"
                                            + KwaiApp.getInstance().getResources()
                                            .getString(R.string.time_day));
                } catch (Exception e) {
                    localizedMonthDayFormat = MONTH_DAY_FORMAT;
                }
            }
        }
        return localizedMonthDayFormat;
    }

    /**
     * 判断2个时间点是否在同一自然年内
     */
    private static boolean isSameYear(long time1, long time2) {
        // Compares calendar years in the default time zone; 23:59 on Dec 31 and 00:01 on Jan 1
        // count as different years.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time1);
        int year1 = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(time2);
        int year2 = calendar.get(Calendar.YEAR);
        return year1 == year2;
    }

    /**
     * 获取一天中的时间段的文字表示 e.g. 凌晨，上午，下午
     *
     * @param timestamp 13位的unix timestamp
     */
    private static String getDayPeriodText(long timestamp) {
        // Calendar.HOUR runs 0 to 11. 05:30 is AM with hour 5, giving the before-dawn text; 09:00
        // gives the forenoon text; any PM time, including 12:15 (hour 0), gives the afternoon
        // text.
        Resources res = KwaiApp.getInstance().getResources();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int amOrPm = calendar.get(Calendar.AM_PM);
        int hour = calendar.get(Calendar.HOUR);
        if (amOrPm == Calendar.AM) {
            if (hour < 6) {
                return res.getString(R.string.before_dawn);
            } else {
                return res.getString(R.string.forenoon);
            }
        }
        return res.getString(R.string.afternoon);
    }

    /**
     * 格式化相对于此刻的时间，距离此刻相对较远的那种时间点会显示月份，近一点的就省略
     * <p/>
     * e.g. xx/xx 上午 h:mm; 星期一 上午 h:mm; 昨天 上午 h:mm; 上午 h:mm; xxxx/xx/xx 上午 h:mm
     * <p/>
     *
     * @param threadCreatedMillis 13位的unix timestamp或-1
     * @return 显示在conv cell上面的时间，时间为负时为空
     */
    public static String formatRelativeTime(Context context, long threadCreatedMillis) {
        // Any negative value, including the -1 used for a missing time, yields an empty string.
        if (threadCreatedMillis < 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        // dayStart is local midnight for today. It is derived from the zone's current UTC offset,
        // including daylight saving.
        // Example at UTC+8 (offset 28800000): at 10:00 local, (offset + now) % 86400000 is
        // 36000000, or 10 hours, so subtracting it lands on 00:00 local.
        long dayStart = now - (Calendar.getInstance().getTimeZone().getOffset(now) + now)
                % 86400000L;
        // A different calendar year goes straight to the full-date form, even when it is
        // yesterday; on Jan 1 a Dec 31 timestamp shows yyyy/MM/dd.
        if (isSameYear(now, threadCreatedMillis)) {
            Resources res = context.getResources();
            // Buckets relative to midnight D, checked in order: after D+1 day gives month-day; (D,
            // D+1 day] gives today; (D-1 day, D] gives yesterday, so exactly midnight counts as
            // yesterday; (D-6 days, D-1 day] gives weekday; anything older gives month-day.
            if (threadCreatedMillis > dayStart + 86400000L) {
                // xx/xx 上午 h:mm
                return formatMonthDayTime(threadCreatedMillis);
            } else if (threadCreatedMillis > dayStart) {
                // 上午 h:mm
                return getDayPeriodText(threadCreatedMillis) + " " + formatClock(threadCreatedMillis);
            } else if (threadCreatedMillis > dayStart - 86400000L) {
                // "昨天" 上午 h:mm
                return res.getString(R.string.yestoday) + " "
                        + getDayPeriodText(threadCreatedMillis)
                        + " " + formatClock(threadCreatedMillis);
            } else if (threadCreatedMillis > dayStart + 86400000L - 604800000L) {
                // 星期一 上午 h:mm
                return formatWeekdayTime(threadCreatedMillis);
            } else {
                // xx/xx 上午 h:mm
                return formatMonthDayTime(threadCreatedMillis);
            }
        } else {
            // xxxx/xx/xx 上午 h:mm
            return formatYearMonthDayTime(threadCreatedMillis);
        }
    }

    /**
     * 格式化相对于此刻的时间，距离此刻相对较远的那种时间点会显示月份，近一点的就省略
     * <p/>
     * e.g. xx/xx; 星期一; 昨天; 上午 h:mm; xxxx/xx/xx
     * <p/>
     *
     * @param threadCreatedMillis 13位的unix timestamp或-1
     * @return 显示在conv cell上面的时间，时间为负时为空
     */
    public static String formatRelativeTimeShort(Context context, long threadCreatedMillis) {
        if (threadCreatedMillis < 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        if (isSameYear(now, threadCreatedMillis)) {
            // Same local-midnight calculation as in formatRelativeTime, done only once the year
            // matches.
            long dayStart = now - (Calendar.getInstance().getTimeZone().getOffset(now) + now)
                    % 86400000L;
            // Same bucket boundaries as formatRelativeTime, but only today keeps a time of day.
            // The other buckets show a date, weekday or the yesterday text, and both month-day
            // buckets use the localized month-day format without a clock.
            if (threadCreatedMillis > dayStart + 86400000L) {
                // xx/xx
                return formatLocalizedMonthDayTime(threadCreatedMillis);
            } else if (threadCreatedMillis > dayStart) {
                // 上午 12:09
                return getDayPeriodText(threadCreatedMillis) + " "
                        + formatClock(threadCreatedMillis);
            } else if (threadCreatedMillis > dayStart - 86400000L) {
                // "昨天"
                return context.getResources().getString(R.string.yestoday);
            } else if (threadCreatedMillis > dayStart + 86400000L - 604800000L) {
                // 星期一
                return formatWeekday(threadCreatedMillis);
            } else {
                // xx/xx
                return formatLocalizedMonthDayTime(threadCreatedMillis);
            }
        } else {
            // xxxx/xx/xx
            return formatLocalizedYearDate(threadCreatedMillis);
        }
    }
}
