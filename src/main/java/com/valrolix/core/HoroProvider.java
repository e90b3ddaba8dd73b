/*
 * Source of horoscope and luck data for one zodiac sign and period: set sign and time first, then
 * fetch.
 */
package com.valrolix.core;

import com.valrolix.data.Horoscope;
import com.valrolix.data.Luck;

import java.util.List;

/**
 * Interface to get horoscope and luck data.
 */
public interface HoroProvider {

    void setSign(ZodiacSign sign);

    void setTime(DateUtils.HoroscopeTime time);

    ZodiacSign getSign();

    Luck getLuck();

    List<Horoscope> getHoroscopes();

    String getTimeString();

    DateUtils.HoroscopeTime getTypeTime();

}
