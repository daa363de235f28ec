package com.application.hunting.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Times the server sends are epoch seconds; calendar days without a zone of their
 * own (the "AsLocal" values, the date pickers) are midnight UTC, so they print and parse in UTC.
 */
public class EHDateUtils {

    /**
     * The zone in which the server counts calendar days.
     */
    public static final DateTimeZone serverTimeZone = DateTimeZone.forID("Europe/Stockholm");

    public static final DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd");
    public static final DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm");
    public static final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");

    /**
     * Map notes are removed this long after they were written.
     */
    public static final long NOTE_LIFETIME_MILLIS = 24 * 60 * 60 * 1000L;

    public static DateTimeZone getTimeZone() {
        return DateTimeZone.getDefault();
    }

    public static DateTimeZone getDateTimeZone() {
        return getTimeZone();
    }

    public static DateTimeZone getDefaultTimeZone() {
        return getTimeZone();
    }

    public static DateTimeZone h() {
        return getTimeZone();
    }

    public static DateTimeZone getLocalTimeZone() {
        return DateTimeZone.UTC;
    }

    public static Locale locale() {
        return Locale.getDefault();
    }

    public static DateTimeFormatter getDateFormatter() {
        return format;
    }

    public static DateTimeFormatter getFormatter() {
        return format;
    }

    public static DateTimeFormatter getDateTimeFormatter() {
        return dateTimeFormatter;
    }

    public static String formatDate(DateTime dateTime) {
        return format.print(dateTime);
    }

    public static String formatDate(DateTime dateTime, DateTimeFormatter formatter) {
        return formatter.print(dateTime);
    }

    /**
     * A calendar day given as milliseconds of its UTC midnight; null gives "".
     */
    public static String formatDate(Long localMillis) {
        return localMillis != null ? format.withZone(getLocalTimeZone()).print(localMillis) : "";
    }

    public static String n(Long localMillis) {
        return formatDate(localMillis);
    }

    public static String e(Long localMillis) {
        return formatDate(localMillis);
    }

    public static String formatLocalDateTime(Long localMillis) {
        return localMillis != null ? dateTimeFormatter.withZone(getLocalTimeZone()).print(localMillis) : "";
    }

    public static String formatDateTime(DateTime dateTime) {
        return dateTimeFormatter.print(dateTime);
    }

    public static String formatDateTime(long millis) {
        return dateTimeFormatter.withZone(getTimeZone()).print(millis);
    }

    public static String formatDateTime(DateTime dateTime, DateTimeFormatter formatter) {
        return formatter.print(dateTime);
    }

    public static String format(DateTime dateTime, DateTimeFormatter formatter) {
        return formatter.print(dateTime);
    }

    public static String d(Long millis) {
        return millis != null ? formatDateTime(millis) : "";
    }

    public static String getCurrentTimeString() {
        return timeFormatter.withZone(getTimeZone()).print(DateTime.now());
    }

    public static DateTime parseDate(String text) {
        return format.withZone(getLocalTimeZone()).parseDateTime(text);
    }

    /** A cleared field (empty text) reads as no date. */
    public static DateTime parseDateTime(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return dateTimeFormatter.withZone(getLocalTimeZone()).parseDateTime(text);
    }

    public static DateTime toStartOfDay(DateTime dateTime) {
        return dateTime.withTimeAtStartOfDay();
    }

    /**
     * The same wall-clock time, read in one zone and placed in another.
     */
    public static DateTime convertZone(DateTime dateTime, DateTimeZone from, DateTimeZone to) {
        return dateTime.withZone(from).withZoneRetainFields(to);
    }

    public static Long toTimestamp(DateTime dateTime) {
        return dateTime != null ? dateTime.getMillis() / 1000L : null;
    }

    /**
     * The wall-clock time of dateTime taken as server time, in epoch seconds.
     */
    public static Long toServerSeconds(DateTime dateTime) {
        return dateTime != null ? dateTime.withZoneRetainFields(serverTimeZone).getMillis() / 1000L : null;
    }

    /**
     * Milliseconds until a map note written at updatedSeconds is removed; negative once expired.
     */
    public static long timeLeftMillis(Long updatedSeconds) {
        return updatedSeconds * 1000L + NOTE_LIFETIME_MILLIS - DateTime.now().getMillis();
    }

    /**
     * The time left as hours and minutes, or "" once expired.
     */
    public static String formatTimeLeft(Long updatedSeconds) {
        long left = timeLeftMillis(updatedSeconds);
        if (left < 0) {
            return "";
        }
        long minutes = left / 60000L;
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * A day chosen in the calendar, kept across configuration changes; it may be unset.
     */
    public static class FixedLocalDate implements Serializable {
        public Date date;

        public Date get() {
            return date;
        }

        public void set(Date date) {
            this.date = date;
        }

        public boolean isNull() {
            return date == null;
        }
    }
}
