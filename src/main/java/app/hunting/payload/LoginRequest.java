/*
 * Builds a login body for one of two methods, taking the language from app preferences and the
 * other fields from positional params in a fixed order.
 */
package app.hunting.payload;

import app.core.AppPreferences;

public class LoginRequest
{
	public String language;
	public String username;
	public String password;
	public String deviceId;
	public String fbAccessToken;

	/**
	 * transient keeps the method selector out of Java serialization; it only steers the
	 * constructor and toString.
	 */
	public transient int loginMethod; // 0: username and password, 1: Facebook access token

	public LoginRequest(int loginMethod, String... params)
	{
		this.loginMethod = loginMethod;

		language = AppPreferences.getAppLanguage();

		// Method 0 expects username, password, deviceId in that order, and method 1 expects token
		// then deviceId. Any other value leaves every credential field null, and too few params
		// throws ArrayIndexOutOfBoundsException.
		if (loginMethod == 0)
		{
			username = params[0];
			password = params[1];
			deviceId = params[2];
		}
		else if (loginMethod == 1)
		{
			fbAccessToken = params[0];
			deviceId = params[1];
		}
	}

	@Override
	public String toString()
	{
		// Any method other than 0 prints the token form.
		if (loginMethod == 0)
		{
			return String.format("username: %s | password: %s | deviceId: %s", username, password, deviceId);
		}
		else
			return String.format("fbAccessToken: %s | deviceId: %s", fbAccessToken, deviceId);
	}
}
