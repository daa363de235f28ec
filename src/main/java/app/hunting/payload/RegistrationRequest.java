/*
 * Carries sign-up fields set once by the constructor; toString prints all five.
 */
package app.hunting.payload;

public class RegistrationRequest
{
	public String email;
	public String password;
	public String firstName;
	public String lastName;
	/**
	 * Filled from the constructor's language argument, so the field name and the parameter name
	 * differ.
	 */
	public String lang;

	public RegistrationRequest(String email, String password, String firstName, String lastName, String language)
	{
		this.email = email;
		this.password = password;
		this.firstName = firstName;
		this.lastName = lastName;
		this.lang = language;
	}

	@Override
	public String toString()
	{
		return String.format("email: %s | password: %s | firstName: %s | lastName: %s | lang: %s", email, password, firstName, lastName, lang);
	}
}
