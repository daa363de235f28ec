/*
 * Pairs an error code with its description in snake_case fields, both printed by toString.
 */
package app.hunting.payload;

public class OAuthError
{
	public String error;
	public String error_description;

	@Override
	public String toString()
	{
		return String.format("error: %s | error_description: %s", error, error_description);
	}
}
