/*
 * Builds a checked profile from a login response. The constructor copies the id, username, email
 * and image name, picks the country code with a fallback, and rejects a missing id or username.
 * getImageUrl derives the picture URL from the id and file name.
 */
package app.hunting.payload;

import android.text.TextUtils;

import com.application.hunting.network.model.Login$Response;

import app.image.util.ShareUtils;

public class UserProfile
{
	public Long id;
	public String username;
	public String email;
	public String countryIsoCode; // User.countryIsoCode has preference over User.address.countryIsoCode
	public String imageFilename;

	public UserProfile(Login$Response response)
	{
		/*** NOTE: this constructor throws IllegalArgumentException ***/
		
		Long id = response.id;
		String username = response.username;
		String email = response.email;
		
		String countryIsoCode = null;
		// An empty or null top-level code falls back to the address. For example, "" with address
		// code "SE" yields "SE", and with no address the value stays null.
		if (!TextUtils.isEmpty(response.countryIsoCode)) // attribute 'countryIsoCode' has preference
			countryIsoCode = response.countryIsoCode;
		else if (response.address != null)
			countryIsoCode = response.address.countryIsoCode;
		
		String imageFilename = response.imageFilename;

		// The check runs after every read, so a null response fails earlier with
		// NullPointerException. Fields are only assigned once the check passes.
		if ((id == null) || TextUtils.isEmpty(username))
			throw new IllegalArgumentException("Arguments 'id' and 'username' cannot be empty");

		this.id = id;
		this.username = username;
		this.email = email;
		this.countryIsoCode = countryIsoCode;
		this.imageFilename = imageFilename;
	}

	public String getImageUrl()
	{
		return ShareUtils.buildUserImageUrl(id, imageFilename);
	}

	@Override
	public String toString()
	{
		return String.format("id: %s | username: %s | email: %s | countryIsoCode: %s | imageFilename: %s", id, username, email, countryIsoCode, imageFilename);
	}
}
