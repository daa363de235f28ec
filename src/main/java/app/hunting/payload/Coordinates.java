/*
 * Mutable latitude/longitude pair of doubles, set together by the constructor.
 */
package app.hunting.payload;

public class Coordinates
{
	public double latitude;
	public double longitude;

	public Coordinates(double latitude, double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
