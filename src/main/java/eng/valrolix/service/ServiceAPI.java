/*
 * Declares the horoscope and luck requests, each returning an int request id.
 */
package eng.valrolix.service;

public interface ServiceAPI {
	public int getHoroscopes();
	public int getLuck();
}
