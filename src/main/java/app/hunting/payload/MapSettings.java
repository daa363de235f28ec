/*
 * Per-team map display settings; toString leaves out pbAvailable.
 */
package app.hunting.payload;

public class MapSettings
{
	public int teamId;
	public String typeStandShow;
	/**
	 * Boxed Boolean, so it can be null as well as true or false.
	 */
	public Boolean pbAvailable;

	@Override
	public String toString()
	{
		return String.format("teamId: %s | typeStandShow: %s", teamId, typeStandShow);
	}
}
