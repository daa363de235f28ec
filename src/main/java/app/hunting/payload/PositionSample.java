/*
 * One timestamped position with speed; the boxed fields let any value be null.
 */
package app.hunting.payload;

public class PositionSample
{
	public Long updated;
	public Double latitude;
	public Double longitude;
	public Float speed;
}
