/*
 * Wraps one ErrorDetail with three string fields; the outer toString prefixes "Error: " and hands
 * off to the detail's own toString.
 */
package app.hunting.payload;

import app.util.CommonUtils;

public class ErrorResponse
{
	public static class ErrorDetail
	{
		public String statusCode;
		public String errorMessage;
		public String exception;

		@Override
		public String toString()
		{
			return CommonUtils.newBuilder("Exception: ").append(exception).append(" | ")
					.append("Error Message: ").append(errorMessage).append(" | ")
					.append("Status Code: ").append(statusCode).toString();
		}
	}

	public ErrorDetail error;

	@Override
	public String toString()
	{
		// Dereferences error, so a response that has no detail throws NullPointerException here.
		return CommonUtils.newBuilder("Error: ")
				.append(error.toString())
				.toString();
	}
}
