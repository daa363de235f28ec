/*
 * Holds one update: its time, a message, float coordinates, a notification flag and an optional
 * shot/observed id. The constructor sets every field.
 */
package app.hunting.payload;

public class UpdateNotice
{
	public long updated;
	public String message;
	public float latitude;
	public float longitude;
	public boolean isNotification;
	/**
	 * Boxed Long, so unlike the primitive fields it can be null.
	 */
	public Long shootObservedId;

	public UpdateNotice(long updated, String message, float latitude, float longitude, boolean isNotification, Long shootObservedId)
	{
		this.updated = updated;
		this.message = message;
		this.latitude = latitude;
		this.longitude = longitude;
		this.isNotification = isNotification;
		this.shootObservedId = shootObservedId;
	}
}
