/*
 * Holds two access token strings in public fields; toString prints both values on one
 * pipe-separated line.
 */
package app.hunting.payload;

public class AccessTokens
{
	public String zendeskAccessToken;
	public String mapboxAccessToken;

	@Override
	public String toString()
	{
		return String.format("zendeskAccessToken: %s | mapboxAccessToken: %s", zendeskAccessToken, mapboxAccessToken);
	}
}
