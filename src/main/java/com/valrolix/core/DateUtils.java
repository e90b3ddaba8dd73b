package com.valrolix.core;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/***
 * Utils class for valrolix.
 * Contains static helper methods for work with date and convert it to needed type.
 *
 */
public class DateUtils {
    /**
     * Four-digit year, two-digit month, two-digit day, joined by dashes.
     */
    private static final String FORMAT_DATE_API = "yyyy-MM-dd";
    public static enum HoroscopeTime
    {HD_YESTERDAY, HD_TODAY, HD_TOMORROW, HD_AFTERTOMORROW, HD_PREVWEEK, HD_THISWEEK, HD_NEXTWEEK, HD_MONTH, HD_YEAR}

    /**
     * Set as the short month names, so "MMM" prints these full names instead of the locale's
     * abbreviations.
     */
    private static final String [] monthNamesForDaily = {"January","February","March","April","May","June","July","August","September","October","November","December"};
    private static final String [] monthNames = {"January","February","March","April","May","June","July","August","September","October","November","December"};

    /***
     * Convert date time format to string date
     * for request on the API server.
     *
     * @param time - date and time.
     * @return string date representation
     */
    public static String makeDate(HoroscopeTime time) {
        String date = "";
        switch (time) {
            case HD_YESTERDAY:
                date = encodeDate(-1);
                break;
            case HD_TODAY:
                date = encodeDate(0);
                break;
            case HD_TOMORROW:
                date = encodeDate(1);
                break;
            case HD_AFTERTOMORROW:
                date = encodeDate(2);
                break;
            case HD_PREVWEEK:
                // A 7-day shift lands in the neighbouring week. The result is a week-of-year
                // number, not a date.
                date = encodeWeek(-7);
                break;
            case HD_THISWEEK:
                date = encodeWeek(0);
                break;
            case HD_NEXTWEEK:
                date = encodeWeek(7);
                break;
            case HD_MONTH:
                date = encodeMonth();
                break;
            case HD_YEAR:
                date = encodeYear();
                break;
        }
        return date;
    }

    /***
     * Return type of horoscope by time.
     * For the daily all horoscope have the type daily,
     * week - weekly, month - monthly.
     * Year have the yearly type.
     *
     * @param time - date and time
     *
     * @return abstract horoscope type
     */
    public static Constants.HoroscopeType getTypeByDate(HoroscopeTime time) {
        Constants.HoroscopeType result = Constants.HoroscopeType.daily;
        switch (time) {
            case HD_YESTERDAY:
            case HD_TODAY:
            case HD_TOMORROW:
            case HD_AFTERTOMORROW:
                result = Constants.HoroscopeType.daily;
                break;
            case HD_PREVWEEK:
            case HD_THISWEEK:
            case HD_NEXTWEEK:
                result = Constants.HoroscopeType.weekly;
                break;
            case HD_MONTH:
                result = Constants.HoroscopeType.monthly;
                break;
            case HD_YEAR:
                result = Constants.HoroscopeType.year;
                break;
        }
        return result;
    }

    /***
     * Make string representation of date by needed type.
     * It returns the range of the previous, current or next week for the week types.
     *
     * @param time - horoscope time
     * @return string representation of date.
     */
    public static String getDateString(HoroscopeTime time) {
        String date = "";
        switch (time) {
            case HD_YESTERDAY:
                date = encodeDateString(-1);
                break;
            case HD_TODAY:
                date = encodeDateString(0);
                break;
            case HD_TOMORROW:
                date = encodeDateString(1);
                break;
            case HD_AFTERTOMORROW:
                date = encodeDateString(2);
                break;
            case HD_PREVWEEK:
                date = encodeWeekString(-7);
                break;
            case HD_THISWEEK:
                date = encodeWeekString(0);
                break;
            case HD_NEXTWEEK:
                date = encodeWeekString(7);
                break;
            case HD_MONTH:
                date = encodeMonthString();
                break;
            case HD_YEAR:
                // The year label reuses the API year string, four digits.
                date = encodeYear();
                break;
            default:
                date = encodeDateString(0);
        }
        return date;
    }

    /**
     * Return String representation of Month.
     *
     * @return string representation of month.
     */
    public static String encodeMonthString() {
        Calendar cal = Calendar.getInstance();                // get current time

        DateFormatSymbols symbol = new DateFormatSymbols();

        // set Short names of the months
        symbol.setShortMonths(monthNames);

        // get current month with short month name
        return new SimpleDateFormat("MMM yyyy",symbol).format(cal.getTime());
    }

    /**
     * Make string representation of week.
     * Return string in format "INT String - INT String".
     * For example "1 January - 7 January".
     *
     * @param pos - days offset from today
     * @return string representation of week.
     */
    public static String encodeWeekString(int pos) {

        DateFormatSymbols symbol = new DateFormatSymbols();

        // set Short names of the months
        symbol.setShortMonths(monthNamesForDaily);

        String firstDay = new SimpleDateFormat("dd MMM",symbol).format(new Date(getFirstDayOfWeek(pos)));
        // "dd" pads to two digits; dropping the leading zero turns "07 March" into "7 March".
        if(firstDay.charAt(0) == '0'){
            firstDay = firstDay.substring(1, firstDay.length());
        }

        String lastDay = new SimpleDateFormat("dd MMM",symbol).format(new Date(getLastDayOfWeek(pos)));
        if(lastDay.charAt(0) == '0'){
            lastDay = lastDay.substring(1, lastDay.length());
        }

        return firstDay.concat(" - ").concat(lastDay);
    }

    /**
     * @param pos - days offset from today
     * @return Get First Date of Week in millisecond.
     */
    public static long getFirstDayOfWeek(int pos) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, pos);
        // The week starts on Monday whatever the locale's default first day is.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.clear(Calendar.HOUR_OF_DAY);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);

        // Steps back one day at a time, at most six times, and not at all on a Monday.
        while (cal.get(Calendar.DAY_OF_WEEK) != cal.getFirstDayOfWeek()) {
            cal.add(Calendar.DATE, -1);
        }

        return cal.getTimeInMillis();
    }

    /**
     * @param pos - days offset from today
     * @return Get Last Date of Week in millisecond
     */
    public static long getLastDayOfWeek(int pos) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getFirstDayOfWeek(pos));
        // Six days after Monday is the Sunday of the same week.
        cal.add(Calendar.DATE, 6);

        return cal.getTimeInMillis();
    }

    /**
     * Make string date with month name, shifted from today.
     *
     * @param pos - days offset from today
     * @return string representation of date
     */
    private static String encodeDateString(int pos) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, pos);

        DateFormatSymbols symbol = new DateFormatSymbols();

        // set Short names of the months
        symbol.setShortMonths(monthNamesForDaily);

        String date = new SimpleDateFormat("dd MMM yyyy",symbol).format(calendar.getTime());

        // Same leading-zero strip as for weeks, e.g. "03 May" becomes "3 May".
        if(date.charAt(0) == '0'){
            date = date.substring(1, date.length());
        }

        return date;
    }

    /**
     * Make string date in API format, shifted from today.
     *
     * @param pos - days offset from today
     * @return string representation of date
     */
    private static String encodeDate(int pos) {
        return encodeDate(pos, FORMAT_DATE_API);
    }

    /**
     * Make string date in needed format, shifted from today.
     *
     * @param pos    - days offset from today
     * @param format date format
     * @return string representation of date in needed format
     */
    private static String encodeDate(int pos, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, pos);
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    /**
     * Create string representation of week number.
     *
     * @param pos - days offset from today
     * @return string representation of week
     */
    private static String encodeWeek(int pos) {
        Calendar calendar = Calendar.getInstance();
        if (pos != 0) {
            calendar.add(Calendar.DATE, pos);
        }
        // "w" is the week of year by the default locale's week rules, without zero padding (e.g.
        // "5"). It does not use the Monday start set in getFirstDayOfWeek.
        return new SimpleDateFormat("w").format(calendar.getTime());
    }

    /**
     * Create string representation of month.
     *
     * @return string representation of month
     */
    private static String encodeMonth() {
        // "MM" is the two-digit month, e.g. "03" for March.
        return new SimpleDateFormat("MM").format(Calendar.getInstance().getTime());
    }

    /**
     * Create string representation of year.
     *
     * @return string representation of year
     */
    private static String encodeYear() {
        return new SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime());
    }
}
