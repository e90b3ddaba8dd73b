/*
 * Shared constants for the horoscope API client: the base server address, the horoscope type
 * names, JSON keys, numeric error codes with a JSON error template, and ordered key lists for each
 * period. The static block fills four working lists, then copies each into a public ArrayList
 * field. ApiClient picks one of those copies by period and turns only the listed keys into
 * horoscope entries, in list order. Keys that appear in no list, such as shop or car, are skipped.
 */
package com.valrolix.core;

import java.util.ArrayList;
import java.util.List;

/***
 * Contains constants of Valrolix, keys for access data in JSON and other.
 */
public class Constants {
    /**
     * ApiClient concatenates these constant names into the request path, so renaming one changes
     * the URL that is requested.
     */
    public enum HoroscopeType {daily, weekly, monthly, year, luck}

    /**
     * ApiClient appends the type and sign path segments to this base.
     */
    public static final String API_SERVER = "http://horoscope-api.example/manage/index.php/enginterface/";

    /**
     * A response holding this key is treated as an error; ApiClient reads its value as an int.
     */
    public static final String JH_KEY_ERROR = "error";

    public static final String JH_KEY_DATE = "date";
    public static final String JH_KEY_COMMON = "common";
    public static final String JH_KEY_LOVE = "love";
    public static final String JH_KEY_BUSINESS = "business";
    public static final String JH_KEY_TRAVEL = "travel";
    public static final String JH_KEY_FLIRT = "flirt";
    public static final String JH_KEY_CAREER = "career";
    public static final String JH_KEY_SHOP = "shop";
    public static final String JH_KEY_ROMANTIC = "romantic";
    public static final String JH_KEY_FAMILY = "family";
    public static final String JH_KEY_ANTI = "anti";
    public static final String JH_KEY_COUPLES = "couples";
    public static final String JH_KEY_GOLD = "gold";
    public static final String JH_KEY_COOK = "cook";
    public static final String JH_KEY_EROTIC = "erotic";
    public static final String JH_KEY_QUICKIE = "quickie";
    public static final String JH_KEY_FOOD = "food";
    public static final String JH_KEY_MOBILE = "mobile";
    public static final String JH_KEY_FINANCE = "finance";
    public static final String JH_KEY_BEAUTY = "beauty";
    public static final String JH_KEY_CAR = "car";
    public static final String JH_KEY_FITNESS = "fitness";

    /**
     * These codes end up in ApiClient's error field and are compared as whole values, not as bit
     * flags.
     */
    public static final int ERROR_RESPONSE_IS_NOT_JSON = 0x1;
    public static final int ERROR_HTTP_IO = 0x3;
    public static final int ERROR_EMPTY_RESPONSE = 0x5;
    public static final int ERROR_INCOMPATIBLE_DATE_TYPE = 0x2;
    public static final int ERROR_INCORRECT_REQUEST = 0xD;
    public static final int ERROR_HOROSCOPE_NOT_FOUND = 0x194;
    /**
     * Holds a literal {error_id} placeholder inside a quoted error value.
     */
    public final static String ERROR_JSON_TEMPLATE = "{\"error\":\"{error_id}\"}";

    /**
     * The constructor argument is only an initial capacity; each list holds exactly the keys the
     * static block adds.
     */
    public final static List<String> HK_ORDERLIST_WEEK = new ArrayList<String>(9);
    public final static List<String> HK_ORDERLIST_DAY = new ArrayList<String>(8);
    public final static List<String> HK_ORDERLIST_MONTH = new ArrayList<String>(5);
    public final static List<String> HK_ORDERLIST_YEAR = new ArrayList<String>(0);

    public static ArrayList<String> HK_ORDERLIST_DAILY;
    public static ArrayList<String> HK_ORDERLIST_WEEKLY;
    public static ArrayList<String> HK_ORDERLIST_MONTHLY;
    public static ArrayList<String> HK_ORDERLIST_YEARLY;

    static {
        // The order of these add calls is the order in which entries, and so pages, appear.
        HK_ORDERLIST_WEEK.add(JH_KEY_COMMON);
        HK_ORDERLIST_WEEK.add(JH_KEY_BUSINESS);
        HK_ORDERLIST_WEEK.add(JH_KEY_TRAVEL);
        HK_ORDERLIST_WEEK.add(JH_KEY_FLIRT);
        HK_ORDERLIST_WEEK.add(JH_KEY_ROMANTIC);

        HK_ORDERLIST_DAY.add(JH_KEY_COMMON);
        HK_ORDERLIST_DAY.add(JH_KEY_LOVE);
        HK_ORDERLIST_DAY.add(JH_KEY_FINANCE);
        HK_ORDERLIST_DAY.add(JH_KEY_CAREER);
        HK_ORDERLIST_DAY.add(JH_KEY_FLIRT);
        HK_ORDERLIST_DAY.add(JH_KEY_FOOD);
        HK_ORDERLIST_DAY.add(JH_KEY_COUPLES);
        HK_ORDERLIST_DAY.add(JH_KEY_QUICKIE);

        HK_ORDERLIST_MONTH.add(JH_KEY_COMMON);
        HK_ORDERLIST_MONTH.add(JH_KEY_BUSINESS);
        HK_ORDERLIST_MONTH.add(JH_KEY_ROMANTIC);
        HK_ORDERLIST_MONTH.add(JH_KEY_FITNESS);

        HK_ORDERLIST_YEAR.add(JH_KEY_COMMON);
        HK_ORDERLIST_YEAR.add(JH_KEY_ROMANTIC);
        HK_ORDERLIST_YEAR.add(JH_KEY_CAREER);

        // The copies are taken after filling, so changing one of the paired lists later leaves the
        // other unchanged.
        HK_ORDERLIST_DAILY = new ArrayList<String>(HK_ORDERLIST_DAY);
        HK_ORDERLIST_WEEKLY = new ArrayList<String>(HK_ORDERLIST_WEEK);
        HK_ORDERLIST_MONTHLY = new ArrayList<String>(HK_ORDERLIST_MONTH);
        HK_ORDERLIST_YEARLY = new ArrayList<String>(HK_ORDERLIST_YEAR);
    }
}
