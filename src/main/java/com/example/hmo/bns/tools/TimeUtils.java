/*
 * Formats timestamps as localized relative-time strings (now, seconds, minutes, hours, yesterday
 * or days), each with an optional short form. ago handles past times. inTime handles future ones
 * with the same buckets and hands past ones to ago. Both accept seconds or milliseconds.
 */
package com.example.hmo.bns.tools;

import android.content.Context;

import ma.safe.bnflash.R;

public class TimeUtils {

    /**
     * All are int; the largest product used, 48 hours, is 172,800,000 and fits in an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;

    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    public static String ago(long time, Context ctx, Boolean isshort) {
        // Values below 10^12 are taken as seconds, so 1,700,000,000 becomes 1,700,000,000,000.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // More than a minute in the future, or not positive, gives an empty string; up to a minute
        // ahead is reported as now.
        if (time > now + MINUTE_MILLIS || time <= 0) {
            return "";
        }

        if (time > now) {
            return ctx.getString(R.string.now);
        }

        final long diff = now - time;

        // Integer division floors each count. Under 2000 ms is now, 2 to 10 s uses the singular
        // seconds string and 11 to 59 s the plural one; both share one short form.
        if (diff < MINUTE_MILLIS) {
            if (diff/1000 <= 1) {
                return ctx.getString(R.string.now);
            } else if (diff / SECOND_MILLIS < 11) {
                return diff / SECOND_MILLIS + (isshort ? ctx.getString(R.string.second_ago_short) : ctx.getString(R.string.second_ago));
            } else {
                return diff / SECOND_MILLIS + (isshort ? ctx.getString(R.string.second_ago_short) : ctx.getString(R.string.seconds_ago));
            }
        } else if (diff < 2 * MINUTE_MILLIS) {
            return (isshort ? ctx.getString(R.string.one_minute_ago_short) :  ctx.getString(R.string.one_minute_ago));
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + ctx.getString(isshort ? R.string.minutes_ago_short : R.string.minutes_ago);
        } else if (diff < 90 * MINUTE_MILLIS) {
            return ctx.getString(isshort ? R.string.one_hour_ago_short : R.string.one_hour_ago);
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + ctx.getString(isshort ? R.string.hours_ago_short : R.string.hours_ago);
        } else if (diff < 48 * HOUR_MILLIS) {
            return ctx.getString(isshort ? R.string.Yesterday_short : R.string.Yesterday);
        } else {
            return diff / DAY_MILLIS + ctx.getString(isshort ? R.string.days_ago_short : R.string.days_ago);
        }
    }

    /**
     * Expects time in seconds and returns the elapsed seconds, which is negative for a future
     * time.
     */
    public static long agoInSeconds(long time, Context context) {
        return System.currentTimeMillis() / 1000 - time;
    }

    public static String inTime(long time, Context ctx, Boolean isshort) {
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // Unlike ago, there is no upper bound on future times; only non-positive input gives an
        // empty string.
        if (time <= 0) {
            return "";
        }

        // Present and past times go through ago and follow its rules, including its one-minute
        // future limit.
        if (time <= now) {
            return ago(time, ctx, isshort);
        }

        // Future gaps use the same buckets and the same past-tense strings as ago, so 3 hours
        // ahead yields 3 followed by the hours string.
        final long diff =  time - now;

        if (diff < MINUTE_MILLIS) {
            if (diff/1000 <= 1) {
                return ctx.getString(R.string.now);
            } else if (diff / SECOND_MILLIS < 11) {
                return diff / SECOND_MILLIS + (isshort ? ctx.getString(R.string.second_ago_short) : ctx.getString(R.string.second_ago));
            } else {
                return diff / SECOND_MILLIS + (isshort ? ctx.getString(R.string.second_ago_short) : ctx.getString(R.string.seconds_ago));
            }
        } else if (diff < 2 * MINUTE_MILLIS) {
            return (isshort ? ctx.getString(R.string.one_minute_ago_short) :  ctx.getString(R.string.one_minute_ago));
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + ctx.getString(isshort ? R.string.minutes_ago_short : R.string.minutes_ago);
        } else if (diff < 90 * MINUTE_MILLIS) {
            return ctx.getString(isshort ? R.string.one_hour_ago_short : R.string.one_hour_ago);
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + ctx.getString(isshort ? R.string.hours_ago_short : R.string.hours_ago);
        } else if (diff < 48 * HOUR_MILLIS) {
            return ctx.getString(isshort ? R.string.Yesterday_short : R.string.Yesterday);
        } else {
            return diff / DAY_MILLIS + ctx.getString(isshort ? R.string.days_ago_short : R.string.days_ago);
        }
    }
}
