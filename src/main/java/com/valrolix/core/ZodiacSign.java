package com.valrolix.core;

/**
 * Represents of Zodiac signs to application
 */
public enum ZodiacSign {
	
	/**
	 * Utils numbers these explicitly, aries 1 through pisces 12.
	 */
	aries,		/* Aries */
	taurus,		/* Taurus */
	gemini,		/* Gemini */
	cancer,		/* Cancer */
	leo,		/* Leo */
	virgo,		/* Virgo */
	libra,		/* Libra */
	scorpio,	/* Scorpio */
	sagittarius,/* Sagittarius */
	capricorn,	/* Capricorn */
	aquarius,	/* Aquarius */
	pisces;		/* Pisces */
}
