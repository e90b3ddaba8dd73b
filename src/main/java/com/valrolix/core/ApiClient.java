package com.valrolix.core;

import android.text.Html;
import android.util.Log;

import com.valrolix.data.Horoscope;
import com.valrolix.data.Luck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementation of main API of Valrolix.
 * Send method for execution and parse it data.
 */
public class ApiClient implements HoroProvider {
    private final static String TAG = "{ApiClient}";

    private final HttpResolver client;
    private ZodiacSign sign;
    private DateUtils.HoroscopeTime time;
    /**
     * Last failure code. It starts at 0 and is only written on failure paths, so a later
     * successful call does not clear it.
     */
    private int error;

    /**
     * Create object for work with api of Valrolix.
     *
     * @param sign - sign of zodiac for what need get horoscope
     */
    public ApiClient(ZodiacSign sign) {
        client = new HttpResolver();
        this.sign = sign;
        time = DateUtils.HoroscopeTime.HD_TODAY;
        error = 0;
    }

    /**
     * Method for make request on Valrolix api.
     *
     * @param time - time of horoscope (day, week, month, year)
     * @return json string of url content
     */
    private String getHoroscopes(DateUtils.HoroscopeTime time) {
        // The API type is derived from the time here, so this overload never produces an
        // incompatible type and time pair.
        String date = DateUtils.makeDate(time);
        String url = makeUrl(DateUtils.getTypeByDate(time), date);
        Log.w(TAG, "Cause url: " + url);
        return client.getUrlContent(url);
    }

    /**
     * Method for make request on Valrolix api, for set type of horoscope.
     *
     * @param typeHoroscope - type of horoscope (day, week, month, year)
     * @param time          - time of horoscope data (day, week, month, year)
     * @return json string of url content, or json error if type and time are incompatible
     */
    private String getHoroscopes(Constants.HoroscopeType typeHoroscope, DateUtils.HoroscopeTime time) {
        // A mismatched pair returns a JSON error body without any request, so callers handle it
        // like an error sent by the server.
        if (!compareTypeDate(typeHoroscope, time)) {
            return Utils.getJsonError(Constants.ERROR_INCOMPATIBLE_DATE_TYPE);
        }
        String date = DateUtils.makeDate(time);
        String url = makeUrl(typeHoroscope, date);
        return client.getUrlContent(url);
    }

    /**
     * Method make url for http request on valrolix API.
     *
     * @param typeHoroscope - type of horoscope (day, week, month, year)
     * @param date          - date of horoscope (for day type)
     * @return url
     */
    private String makeUrl(Constants.HoroscopeType typeHoroscope, String date) {
        // Gives e.g. API_SERVER + "weekly/sign/" + sign + "/week/23". The enum names are written
        // into the path as they stand.
        String url = Constants.API_SERVER + typeHoroscope + "/sign/" + sign;

        switch (typeHoroscope) {
            case daily:
                url += "/date/" + date;
                break;
            case weekly:
                url += "/week/" + date;
                break;
            case monthly:
                url += "/month/" + date;
                break;
            case year:
                // The year form carries no value, so the date argument is ignored.
                url += "/year/";
                break;
            case luck:
                url += "/date/" + date;
                break;
            default:
                // Only reached if HoroscopeType gains a value not handled above; the URL is then
                // the bare server root.
                url = Constants.API_SERVER;
        }
        return url;
    }

    /**
     * Method compare request horoscope type, and current date type.
     *
     * @param typeHoroscope - type of horoscope (day, week, month, year)
     * @param time          - type of date (day, week, month, year)
     * @return true if horoscope type compatible with date type, false otherwise.
     */
    private boolean compareTypeDate(Constants.HoroscopeType typeHoroscope, DateUtils.HoroscopeTime time) {
        boolean ok = false;
        switch (typeHoroscope) {
            case daily:
                if (time == DateUtils.HoroscopeTime.HD_YESTERDAY
                        || time == DateUtils.HoroscopeTime.HD_TODAY
                        || time == DateUtils.HoroscopeTime.HD_TOMORROW
                        || time == DateUtils.HoroscopeTime.HD_AFTERTOMORROW) {
                    ok = true;
                }
                break;
            case weekly:
                if (time == DateUtils.HoroscopeTime.HD_PREVWEEK
                        || time == DateUtils.HoroscopeTime.HD_THISWEEK
                        || time == DateUtils.HoroscopeTime.HD_NEXTWEEK) {
                    ok = true;
                }
                break;
            case monthly:
                if (time == DateUtils.HoroscopeTime.HD_MONTH) {
                    ok = true;
                }
                break;
            case year:
                if (time == DateUtils.HoroscopeTime.HD_YEAR) {
                    ok = true;
                }
                break;
            // Luck accepts the same four day times as daily.
            case luck:
                if (time == DateUtils.HoroscopeTime.HD_YESTERDAY
                        || time == DateUtils.HoroscopeTime.HD_TODAY
                        || time == DateUtils.HoroscopeTime.HD_TOMORROW
                        || time == DateUtils.HoroscopeTime.HD_AFTERTOMORROW) {
                    ok = true;
                }
                break;
        }

        return ok;
    }

    /**
     * It check, we have the implementation for luck time.
     * Now it available only for day type.
     *
     * @return true if implementation for luck time and current time are parallels
     */
    private boolean isLuckTime() {
        // Luck exists only for day times, so for week, month or year getLuck returns null without
        // a request.
        return compareTypeDate(Constants.HoroscopeType.luck, time);
    }

    @Override
    public void setSign(ZodiacSign sign) {
        this.sign = sign;
    }

    @Override
    public void setTime(DateUtils.HoroscopeTime time) {
        this.time = time;
    }

    @Override
    public ZodiacSign getSign() {
        return sign;
    }

    @Override
    public Luck getLuck() {
        // Stays null for non-day times, for an error response, for a body Luck.isCorrectJson
        // rejects, and for any exception.
        Luck result = null;
        if (isLuckTime()) {
            String data = getHoroscopes(Constants.HoroscopeType.luck, time);
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has(Constants.JH_KEY_ERROR)) {
                    error = jsonObject.getInt(Constants.JH_KEY_ERROR);
                } else if (Luck.isCorrectJson(jsonObject)) {
                    result = new Luck(jsonObject);
                }
            } catch (Exception e) {
                error = Constants.ERROR_RESPONSE_IS_NOT_JSON;
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public List<Horoscope> getHoroscopes() {
        List<Horoscope> result;
        // After an HTTP failure this placeholder fails to parse, so the catch below runs and error
        // ends as ERROR_RESPONSE_IS_NOT_JSON rather than ERROR_HTTP_IO.
        String json = "empty";
        try {
            json = getHoroscopes(time);
        } catch (Exception e) {
            e.printStackTrace();
            error = Constants.ERROR_HTTP_IO;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            // With fewer than two keys the capacity is negative. ArrayList then throws, and the
            // catch returns an empty list.
            result = new ArrayList<Horoscope>(jsonObject.length() - 2);
            // Page order follows the key list, not the response. Listed keys missing from the
            // response are skipped, and response keys not listed are ignored.
            for (String key : getKeyOrderList()) {
                if (jsonObject.has(key)) {
                    // Html.fromHtml turns the markup and entities into plain text.
                    result.add(new Horoscope(key, Html.fromHtml(jsonObject.getString(key)).toString()));
                }
            }
        } catch (Exception e) {
            error = Constants.ERROR_RESPONSE_IS_NOT_JSON;
            e.printStackTrace();
            // The empty list is immutable, so callers must not add to it.
            result = Collections.emptyList();
        }

        return result;
    }

    @Override
    public String getTimeString() {
        return DateUtils.getDateString(time);
    }

    @Override
    public DateUtils.HoroscopeTime getTypeTime() {
        return time;
    }

    public int getLastError() {
        return error;
    }

    private List<String> getKeyOrderList() {
        ArrayList<String> result = null;
        switch (DateUtils.getTypeByDate(time)) {
            case daily:
                result = Constants.HK_ORDERLIST_DAILY;
                break;
            case weekly:
                result = Constants.HK_ORDERLIST_WEEKLY;
                break;
            case monthly:
                result = Constants.HK_ORDERLIST_MONTHLY;
                break;
            case year:
                result = Constants.HK_ORDERLIST_YEARLY;
                break;
            default:
                // Not reached by current getTypeByDate values; an empty order list yields no
                // horoscopes.
                result = new ArrayList<String>(0);
        }
        return result;
    }

    public int getDrawableId() {
        return Utils.getDrawableResBySign(sign);
    }

}
